// Stand-in for the QQ SDK: no QQ app here, so sign-in answers only what setLoginAnswer provides (none = QQ not installed).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static JSONObject loginAnswer;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static void setLoginAnswer(JSONObject answer) {
        loginAnswer = answer;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        JSONObject answer = loginAnswer;
        if (answer != null) listener.onComplete(answer);
        else listener.onError(new UiError(-1, "QQ未安装", "no QQ app for appId " + appId));
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) return false;
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        String response = data == null ? null : data.getStringExtra("key_response");
        if (response == null) return false;
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "返回数据解析错误", response));
        }
        return true;
    }
}
