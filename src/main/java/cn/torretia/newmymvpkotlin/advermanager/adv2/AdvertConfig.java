package cn.torretia.newmymvpkotlin.advermanager.adv2;

public class AdvertConfig {
    public static FreeTimeModel freeTimeModel;
    /**
     * Advert-free time in milliseconds.
     */
    public static long advertFreeTime;
}
