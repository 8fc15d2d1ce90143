// Stand-in for the torretia permissions library: explains, requests runtime permissions and reports whether all were granted.
package cn.torretia.permissions.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.LinkedHashSet;
import java.util.List;

public class PermissionsManager {
    public interface Callback {
        void onResult(boolean granted);
    }

    private final LinkedHashSet<String> perms = new LinkedHashSet<>();
    private String des;
    private boolean refuse;
    private Activity act;
    private Callback cb;

    public static PermissionsManager init() {
        return new PermissionsManager();
    }

    public PermissionsManager setPermissionsData(String des, List<String> permissions) {
        this.des = des;
        perms.addAll(permissions);
        return this;
    }

    public PermissionsManager setRefuseData(boolean refuse) {
        this.refuse = refuse;
        return this;
    }

    public PermissionsManager setPermissionsSdList() {
        if (Build.VERSION.SDK_INT < 33) perms.add("android.permission.READ_EXTERNAL_STORAGE");
        if (Build.VERSION.SDK_INT < 29) perms.add("android.permission.WRITE_EXTERNAL_STORAGE");
        return this;
    }

    public void request(Activity activity, Callback callback) {
        act = activity;
        cb = callback;
        perms.removeIf(p -> activity.checkSelfPermission(p) == 0);
        if (perms.isEmpty()) callback.onResult(true);
        else new AlertDialog.Builder(activity).setMessage(des).setCancelable(false)
                .setPositiveButton("确定", (d, w) -> {
                    Req f = new Req();
                    f.m = this;
                    if (act instanceof FragmentActivity fa)
                        fa.getSupportFragmentManager().beginTransaction().add(f, "permissions_req").commitAllowingStateLoss();
                    else done(false);
                })
                .setNegativeButton("取消", (d, w) -> done(false)).show();
    }

    void done(boolean granted) {
        if (!granted && refuse) Toast.makeText(act, "权限被拒绝，请在系统设置中开启", Toast.LENGTH_SHORT).show();
        cb.onResult(granted);
    }

    public static class Req extends Fragment {
        PermissionsManager m;

        @Override
        public void onCreate(Bundle state) {
            super.onCreate(state);
            setRetainInstance(true);
            if (m != null) requestPermissions(m.perms.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] p, int[] res) {
            boolean all = res.length > 0;
            for (int r : res) all &= r == 0;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (m != null) m.done(all);
            m = null;
        }
    }
}
