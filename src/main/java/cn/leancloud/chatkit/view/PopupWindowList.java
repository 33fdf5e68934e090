/*
 * Builds a fresh dropdown list each time show() is called, from the anchor, items and modal flag
 * set beforehand. show() dismisses any popup still open, wraps the items in an ArrayAdapter over
 * the platform's simple list row, and opens a 120 dp wide, content-high PopupWindow below the
 * anchor. Item clicks and dismissal go through wrappers that look up the stored listeners when the
 * event happens. Dimming the activity with setWindowBackgroundAlpha, and undoing it, is left to
 * the caller.
 */
package cn.leancloud.chatkit.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A list of text items (dark text on white) popped up under an anchor view. The click and dismiss
 * listeners are read when they fire, so they may be set after show().
 */
public class PopupWindowList {
    private final Context mContext;
    /**
     * Current popup, replaced on each show(); null until the first show.
     */
    private PopupWindow mPopupWindow;
    private View mAnchorView;
    private List<String> mItemData;
    /**
     * Passed as the PopupWindow focusable flag: when true the popup takes focus, so a back press
     * dismisses it instead of reaching the activity.
     */
    private boolean mModal;
    private AdapterView.OnItemClickListener mItemClickListener;
    private PopupWindow.OnDismissListener mOnDismissListener;

    public PopupWindowList(Context context) {
        mContext = context;
    }

    public void setAnchorView(View anchorView) {
        mAnchorView = anchorView;
    }

    public void setItemData(List<String> itemData) {
        mItemData = itemData;
    }

    public void setModal(boolean modal) {
        mModal = modal;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setmOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void show() {
        // Closing the previous popup first keeps at most one open; its dismiss listener still
        // fires.
        hide();
        ListView listView = new ListView(mContext);
        // The adapter reads the items list as given, so it must be set before show().
        listView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mItemData) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Dark grey text keeps the rows readable on the popup's white background.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(Color.DKGRAY);
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        // 120 dp converted to pixels: at density 3.0 the popup is 360 px wide.
        int width = (int) (120 * mContext.getResources().getDisplayMetrics().density);
        mPopupWindow = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT, mModal);
        // A background drawable is set so touches outside can dismiss the popup on older platform
        // versions too.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
        // Needs an anchor attached to a window; the list opens just below it.
        mPopupWindow.showAsDropDown(mAnchorView);
    }

    public void hide() {
        // Dismissing only a showing popup avoids a second dismiss call.
        if (isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * Dims (alpha below 1) or restores the activity window behind the popup.
     */
    public void setWindowBackgroundAlpha(Activity activity, float alpha) {
        // The new alpha stays until another call changes it; neither show() nor hide() restores
        // it.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
