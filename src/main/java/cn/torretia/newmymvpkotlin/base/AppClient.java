/*
 * Keeps app-wide state in static fields that onCreate fills once per process: the context, then a
 * SharedPfTool over it, then a UserData built from that SharedPfTool, so sharedPf must be set
 * before userData.
 */
package cn.torretia.newmymvpkotlin.base;

import android.app.Application;
import android.content.Context;

import cn.torretia.newmymvpkotlin.tool.SharedPfTool;
import cn.torretia.newmymvpkotlin.user.UserData;

public class AppClient extends Application {
    public static Context appContext;
    public static UserData userData;
    public static SharedPfTool sharedPf;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        sharedPf = new SharedPfTool(this);
        userData = new UserData(sharedPf);
    }
}
