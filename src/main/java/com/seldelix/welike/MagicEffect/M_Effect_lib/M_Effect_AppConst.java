package com.seldelix.welike.MagicEffect.M_Effect_lib;

public class M_Effect_AppConst {

    public static int channel = 1;
    public static boolean isCreatingVideo = false;
    public static int environment = 1;
    public static String packageName = "com.newslideshownew";
    public static String baseUrl = GetBASEURL();
    public static boolean isLogEnabled = false;

    /** The one server setting: the content server stand-in (stubs/server) listens here. */
    public static String GetBASEURL() { return "http://127.0.0.1:8765/"; }
}
