/*
 * Binds the web view layout: a title MyTextView, a ProgressBar and a WebView under a LinearLayout
 * root. bind checks them in that order and throws, naming the first one missing.
 */
package cn.torretia.newmymvpkotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.torretia.newmymvpkotlin.R;
import cn.torretia.newmymvpkotlin.myview.MyTextView;

public final class ActivityWebViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MyTextView tvTitle;
    public final ProgressBar pbNumber;
    public final WebView wvAgreement;

    private ActivityWebViewBinding(LinearLayout rootView, MyTextView tvTitle, ProgressBar pbNumber, WebView wvAgreement) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.pbNumber = pbNumber;
        this.wvAgreement = wvAgreement;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The one-argument form delegates with no parent and no attaching.
     */
    public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching, so the addView below adds it only on request. A
        // true attachToParent with a null parent throws.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWebViewBinding bind(View rootView) {
        // Trace: tvTitle and pbNumber are found but wvAgreement is missing, so id ends as
        // R.id.wvAgreement and control falls to the throw.
        int id = R.id.tvTitle;
        MyTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        if (tvTitle != null) {
            id = R.id.pbNumber;
            ProgressBar pbNumber = ViewBindings.findChildViewById(rootView, R.id.pbNumber);
            if (pbNumber != null) {
                id = R.id.wvAgreement;
                WebView wvAgreement = ViewBindings.findChildViewById(rootView, R.id.wvAgreement);
                if (wvAgreement != null) {
                    // The three views are gathered into the binding only here, after all of them
                    // were found.
                    return new ActivityWebViewBinding((LinearLayout) rootView, tvTitle, pbNumber, wvAgreement);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
