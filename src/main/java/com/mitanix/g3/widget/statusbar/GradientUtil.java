/*
 * Applies optional gradient drawables, found by name at runtime, to a toolbar and the system
 * status bar. If primary_gradient exists, it becomes the background of the comm_toolbar view. If
 * primarydark_gradient exists, an idle handler on the current looper paints the window's
 * status-bar background with primary_gradient once the queue goes idle, and again after every
 * decor layout change. Both overloads must run on a looper thread.
 */
package com.mitanix.g3.widget.statusbar;

import android.app.Activity;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v4.app.Fragment;
import android.view.View;

import com.mitanix.g3.widget.R;

public class GradientUtil{
    public static void setGradient(final Fragment fragment){
        final Activity activity = fragment.getActivity();
        {
            // getIdentifier returns 0 when no drawable has that name, so the positive test skips
            // the theme.
            int gradientId = activity.getResources().getIdentifier("primary_gradient", "drawable", activity.getPackageName());
            if (gradientId > 0) {
                // Needs the fragment's view to exist and to contain comm_toolbar, or this
                // dereferences null.
                View toolbar = fragment.getView().findViewById(R.id.comm_toolbar);
                toolbar.setBackgroundResource(gradientId);
            }
        }
        {
            int gradientId = activity.getResources().getIdentifier("primarydark_gradient", "drawable", activity.getPackageName());
            if (gradientId > 0) {
                // Waiting until the queue is idle lets the pending layout pass run first, so the
                // status-bar background view can be found.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle(){
                        initStatusBar(activity);
                        // Re-applied after each decor layout change, so later layout passes keep
                        // the gradient.
                        activity.getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom){
                                initStatusBar(activity);
                            }
                        });
                        // Returning false removes the idle handler after one run, so each call
                        // adds the layout listener once.
                        return false;
                    }
                });

            }
        }
    }
    /**
     * Same as the fragment overload, but the toolbar is looked up in the activity's own view tree.
     */
    public static void setGradient(final Activity activity){
        {
            int gradientId = activity.getResources().getIdentifier("primary_gradient", "drawable", activity.getPackageName());
            if (gradientId > 0) {
                View toolbar = activity.findViewById(R.id.comm_toolbar);
                toolbar.setBackgroundResource(gradientId);
            }
        }
        {
            int gradientId = activity.getResources().getIdentifier("primarydark_gradient", "drawable", activity.getPackageName());
            if (gradientId > 0) {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle(){
                        initStatusBar(activity);
                        activity.getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom){
                                initStatusBar(activity);
                            }
                        });
                        return false;
                    }
                });

            }
        }
    }
    private static void initStatusBar(Activity activity) {
        // The status-bar background is a platform view, so its id is looked up in the android
        // package. The view may be absent, which is why it is null-checked.
        int statusBarId = activity.getResources().getIdentifier("statusBarBackground", "id", "android");
        View statusBarView = activity.getWindow().findViewById(statusBarId);
        if (statusBarView != null) {
            // Paints with primary_gradient; primarydark_gradient only decides whether this step is
            // scheduled.
            int gradientId = activity.getResources().getIdentifier("primary_gradient", "drawable", activity.getPackageName());
            statusBarView.setBackgroundResource(gradientId);

        }
    }
}
