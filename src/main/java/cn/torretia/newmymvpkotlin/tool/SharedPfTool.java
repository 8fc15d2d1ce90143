/*
 * Reads and writes long, string and boolean values in one private preferences file named
 * tide_data, each setter saving with apply, which writes in the background; missing keys read as
 * 0, the text "null", or false.
 */
package cn.torretia.newmymvpkotlin.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPfTool {
    private final SharedPreferences sp;

    public SharedPfTool(Context context) {
        sp = context.getSharedPreferences("tide_data", Context.MODE_PRIVATE);
    }

    public long getDataLong(String key) {
        return sp.getLong(key, 0L);
    }

    public void setDataLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public String getDataString(String key) {
        return sp.getString(key, "null");
    }

    public void setDataString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getDataBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void setDataBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
