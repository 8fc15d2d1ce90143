/*
 * Maps login fields, the consent flag and a device id onto fixed keys of the given SharedPfTool;
 * every getter goes to it, with nothing held here.
 */
package cn.torretia.newmymvpkotlin.user;

import java.util.UUID;

import cn.torretia.newmymvpkotlin.tool.SharedPfTool;

/**
 * The signed-in user and the privacy consent, kept in SharedPreferences. Logged out, userid and token
 * are the text "null".
 */
public class UserData {
    private final SharedPfTool sp;

    public UserData(SharedPfTool sp) {
        this.sp = sp;
    }

    public String getUserid() {
        return sp.getDataString("userid");
    }

    public String getToken() {
        return sp.getDataString("token");
    }

    public String getStatus() {
        return sp.getDataString("status");
    }

    public String getAvatar() {
        return sp.getDataString("avatar");
    }

    public String getNickname() {
        return sp.getDataString("nickname");
    }

    public String getVipTime() {
        return sp.getDataString("vipTime");
    }

    /**
     * Login is judged by the token alone: "null", written by clearLogin or read for a never-set
     * key, means logged out; any other text, even empty, means logged in.
     */
    public boolean isLogin() {
        return !"null".equals(getToken());
    }

    public boolean isAgreement() {
        return sp.getDataBoolean("isAgreement");
    }

    public void setAgreement(boolean agreement) {
        sp.setDataBoolean("isAgreement", agreement);
    }

    public String getMy_device_id() {
        // Created on first read and stored, so later reads return the same UUID; clearLogin does
        // not touch this key.
        String id = sp.getDataString("my_device_id");
        if ("null".equals(id)) {
            id = UUID.randomUUID().toString();
            sp.setDataString("my_device_id", id);
        }
        return id;
    }

    /**
     * Each field is a separate apply, so the six values are written one by one.
     */
    public void setLogin(String userid, String token, String nickname, String avatar, String status, String vipTime) {
        sp.setDataString("userid", userid);
        sp.setDataString("token", token);
        sp.setDataString("nickname", nickname);
        sp.setDataString("avatar", avatar);
        sp.setDataString("status", status);
        sp.setDataString("vipTime", vipTime);
    }

    public void clearLogin() {
        setLogin("null", "null", "null", "null", "null", "null");
    }
}
