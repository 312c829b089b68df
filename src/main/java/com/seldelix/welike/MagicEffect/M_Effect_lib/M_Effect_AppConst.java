package com.seldelix.welike.MagicEffect.M_Effect_lib;

public class M_Effect_AppConst {
    static {
        // Runs before the static field initializers below, so GetBASEURL is linked when baseUrl is
        // set; keep this block first.
        System.loadLibrary("native-lib");
    }

    public static int channel = 1;
    public static boolean isDebug = false;
    public static int environment = 1;
    public static String packageName = "com.newslideshownew";
    public static String baseUrl = GetBASEURL();
    public static boolean isLogEnabled = false;

    public static native String GetBASEURL();
}
