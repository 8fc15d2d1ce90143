package cn.torretia.newmymvpkotlin;

public final class BuildConfig {
    public static final String APPLICATION_ID = "cn.yishengnet.tide";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "huawei";
    public static final int VERSION_CODE = 328;
    public static final String VERSION_NAME = "3.4.328";
    public static final boolean isRelease = true;
}
