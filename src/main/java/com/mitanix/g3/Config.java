package com.mitanix.g3;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Framework settings, read by G3Init from the properties file res/raw/config. A key missing there
 * keeps the default below; a system property "config.KEY" overrides the file (a server elsewhere
 * on this machine, e.g. on a free port).
 */
public class Config {
    /** Base URL of the app's own server (BusizService); ends with '/'. */
    public static String URL = "http://127.0.0.1:8089/";
    /** Connect/read timeout in milliseconds. */
    public static int HTTP_TIMEOUT = 15000;
    /** JSON document read by the upgrade kit (VerCheckTask). */
    public static String UPGRADE_URL = "http://127.0.0.1:8089/app/upgrade.json";
    public static String OSS_URL = "http://127.0.0.1:8089/oss/";
    public static String BAIDU_URL = "http://127.0.0.1:8089/baidu/";
    public static String POLICY_URL = "http://127.0.0.1:8089/static/privacypolicy.htm";

    public static void init(InputStream in) {
        Properties p = new Properties();
        try {
            p.load(new InputStreamReader(in, "UTF-8"));
            in.close();
        } catch (IOException e) {
            Log.e("Config", "config not read: " + e);
        }
        URL = get(p, "URL", URL).trim();
        HTTP_TIMEOUT = Integer.parseInt(get(p, "HTTP_TIMEOUT", String.valueOf(HTTP_TIMEOUT)).trim());
        UPGRADE_URL = get(p, "UPGRADE_URL", UPGRADE_URL).trim();
        OSS_URL = get(p, "OSS_URL", OSS_URL).trim();
        BAIDU_URL = get(p, "BAIDU_URL", BAIDU_URL).trim();
        POLICY_URL = get(p, "POLICY_URL", POLICY_URL).trim();
    }

    private static String get(Properties p, String key, String def) {
        return System.getProperty("config." + key, p.getProperty(key, def));
    }
}
