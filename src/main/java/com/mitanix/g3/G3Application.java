/*
 * Sets up the app process. attachBaseContext installs MultiDex before onCreate runs, then onCreate
 * stores the application context in a static WeakReference and runs G3Init, which reads that
 * context back through getContext. setContext lets other code replace the stored context.
 */
package com.mitanix.g3;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import java.lang.ref.WeakReference;

public class G3Application extends Application{
    private static final String TAG = G3Application.class.getSimpleName();
    protected static WeakReference<Context> context;

    public static Context getContext(){
        // Returns null if the referenced context has been garbage collected.
        return context.get();
    }

    @Override
    public void onCreate(){
        super.onCreate();

        Log.v(TAG, "here is run");
        // This must be set before G3Init.init, because its config step reads the context through
        // getContext.
        context = new WeakReference<Context>(getApplicationContext());

        G3Init.init();
    }

    public static void setContext(Context ctx){
        context = new WeakReference<Context>(ctx);
    }


    /**
     * Installs MultiDex support.
     *
     * @param base application context
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, right after the base context is attached, lets classes in secondary dex
        // files load during onCreate.
        MultiDex.install(this);
    }

}
