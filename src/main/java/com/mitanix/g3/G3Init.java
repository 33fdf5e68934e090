/*
 * Runs one-time setup called from G3Application.onCreate. init first loads the optional raw
 * resource named config into Config, then creates any FileUtil folders that do not yet exist.
 */
package com.mitanix.g3;

import android.content.Context;

import com.mitanix.g3.framework.util.FileUtil;

import java.io.File;

public class G3Init {

    public static void init(){
        initConfig();
        initFileDirs();
    }

    public static void initConfig(){
        Context context = G3Application.getContext();
        // getIdentifier returns 0 when no raw resource named config exists, and then Config is not
        // initialised at all.
        int configInt = context.getResources().getIdentifier("config", "raw", context.getPackageName());
        if(configInt != 0){
            Config.init(context.getResources().openRawResource(configInt));
        }
    }

    /**
     * Init our folders.
     */
    public static void initFileDirs(){
        //make sure Android have got these folders.
        String[] pathes = new String[]{FileUtil.DOWN_PATH, FileUtil.NEWFUN_DOWN_PATH,
                FileUtil.LOG_ROOT, FileUtil.CLIENT_ROOT, FileUtil.ICON_CACHE_ROOT};
        // Existing folders are skipped; mkdirs also creates missing parent folders, and its result
        // is not checked.
        for(String path : pathes){
            File f = new File(path);
            if(!f.exists()){
                f.mkdirs();
            }
        }
    }
}
