// Stand-in for the torretia permissions library: explains, requests runtime permissions and reports whether all were granted.
package cn.torretia.permissions.manager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.List;

public class PermissionsManager {
    public interface Callback {
        void onResult(boolean granted);
    }

    private String des = "";
    private final List<String> perms = new ArrayList<>();
    private boolean refuse;

    public static PermissionsManager init() {
        return new PermissionsManager();
    }

    public PermissionsManager setPermissionsData(String des, List<String> permissions) {
        this.des = des == null ? "" : des;
        for (String p : permissions) if (!perms.contains(p)) perms.add(p);
        return this;
    }

    public PermissionsManager setRefuseData(boolean refuse) {
        this.refuse = refuse;
        return this;
    }

    // READ_EXTERNAL_STORAGE is refused outright from API 33 on; the system pickers need no storage permission there.
    public PermissionsManager setPermissionsSdList() {
        List<String> sd = new ArrayList<>();
        if (Build.VERSION.SDK_INT < 33) sd.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT < 29) sd.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return setPermissionsData(des, sd);
    }

    public void request(Activity activity, Callback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            callback.onResult(true);
            return;
        }
        String[] ask = missing.toArray(new String[0]);
        new AlertDialog.Builder(activity)
                .setMessage(des)
                .setCancelable(false)
                .setPositiveButton("确定", (d, w) -> ask(activity, ask, callback))
                .setNegativeButton("取消", (d, w) -> done(activity, false, callback))
                .show();
    }

    private void ask(Activity activity, String[] ask, Callback callback) {
        if (activity instanceof FragmentActivity) {
            ReqFragment f = new ReqFragment();
            f.perms = ask;
            f.owner = this;
            f.callback = callback;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(f, "permissions_req").commitAllowingStateLoss();
            return;
        }
        // Plain activities do not forward results: the answer is read when the activity resumes after the system prompt.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private void finish(boolean granted) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                done(activity, granted, callback);
            }
            @Override public void onActivityResumed(Activity a) {
                if (a != activity) return;
                boolean all = true;
                for (String p : ask) all &= ContextCompat.checkSelfPermission(a, p) == PackageManager.PERMISSION_GRANTED;
                finish(all);
            }
            @Override public void onActivityDestroyed(Activity a) { if (a == activity) finish(false); }
            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        });
        ActivityCompat.requestPermissions(activity, ask, 7301);
    }

    private void done(Activity activity, boolean granted, Callback callback) {
        if (!granted && refuse) Toast.makeText(activity, "权限被拒绝，请在系统设置中开启", Toast.LENGTH_SHORT).show();
        callback.onResult(granted);
    }

    public static class ReqFragment extends Fragment {
        String[] perms;
        PermissionsManager owner;
        Callback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (callback == null) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            else requestPermissions(perms, 7301);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean all = grantResults.length > 0;
            for (int r : grantResults) all &= r == PackageManager.PERMISSION_GRANTED;
            Callback c = callback;
            callback = null;
            Activity a = requireActivity();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (c != null) owner.done(a, all, c);
        }
    }
}
