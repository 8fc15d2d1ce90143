/*
 * Binds the login layout. bind finds an agreement CheckBox and five MyTextView children under a
 * LinearLayout root, checking each in order and throwing with the first missing ID. The views it
 * finds become public final fields.
 */
package cn.torretia.newmymvpkotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.torretia.newmymvpkotlin.R;
import cn.torretia.newmymvpkotlin.myview.MyTextView;

/**
 * The fields are declared in a different order from the constructor's parameters. bind calls the
 * constructor by position, so its arguments must stay in this order: checkBox, then ivLogoLLL,
 * tvLoginPrivate, tvLoginUser, tvQQLogin, tvWxLogin.
 */
public final class ActivityLoginBinding implements ViewBinding {
    public final CheckBox isAgreement;
    /**
     * Although its name starts with iv, this view is a MyTextView, which is the type the lookup in
     * bind requires.
     */
    public final MyTextView ivLogoLLL;
    private final LinearLayout rootView;
    public final MyTextView tvLoginPrivate;
    public final MyTextView tvLoginUser;
    public final MyTextView tvQQLogin;
    public final MyTextView tvWxLogin;

    private ActivityLoginBinding(LinearLayout rootView, CheckBox isAgreement, MyTextView ivLogoLLL, MyTextView tvLoginPrivate, MyTextView tvLoginUser, MyTextView tvQQLogin, MyTextView tvWxLogin) {
        this.rootView = rootView;
        this.isAgreement = isAgreement;
        this.ivLogoLLL = ivLogoLLL;
        this.tvLoginPrivate = tvLoginPrivate;
        this.tvLoginUser = tvLoginUser;
        this.tvQQLogin = tvQQLogin;
        this.tvWxLogin = tvWxLogin;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches directly. When attachToParent is true, the root is added with
     * addView before bind runs, and parent must then be non-null.
     */
    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLoginBinding bind(View rootView) {
        // Each step first stores the ID it is about to look up. If tvLoginUser is found but
        // tvQQLogin is not, R.id.tvQQLogin is left for the error message.
        int id = R.id.isAgreement;
        CheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.isAgreement);
        if (checkBox != null) {
            id = R.id.ivLogoLLL;
            MyTextView myTextView = ViewBindings.findChildViewById(rootView, R.id.ivLogoLLL);
            if (myTextView != null) {
                id = R.id.tvLoginPrivate;
                MyTextView myTextView2 = ViewBindings.findChildViewById(rootView, R.id.tvLoginPrivate);
                if (myTextView2 != null) {
                    id = R.id.tvLoginUser;
                    MyTextView myTextView3 = ViewBindings.findChildViewById(rootView, R.id.tvLoginUser);
                    if (myTextView3 != null) {
                        id = R.id.tvQQLogin;
                        MyTextView myTextView4 = ViewBindings.findChildViewById(rootView, R.id.tvQQLogin);
                        if (myTextView4 != null) {
                            id = R.id.tvWxLogin;
                            MyTextView myTextView5 = ViewBindings.findChildViewById(rootView, R.id.tvWxLogin);
                            if (myTextView5 != null) {
                                // Reached only once all six lookups have succeeded.
                                return new ActivityLoginBinding((LinearLayout) rootView, checkBox, myTextView, myTextView2, myTextView3, myTextView4, myTextView5);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
