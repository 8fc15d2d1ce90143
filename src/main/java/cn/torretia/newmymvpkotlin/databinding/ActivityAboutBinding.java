/*
 * Binds the about layout. inflate loads it, and bind looks up its logo and six MyTextView children
 * by ID in a fixed order, failing on the first one that is absent. The result holds each child in
 * a public final field and the LinearLayout root behind getRoot.
 */
package cn.torretia.newmymvpkotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.torretia.newmymvpkotlin.R;
import cn.torretia.newmymvpkotlin.myview.MyTextView;

public final class ActivityAboutBinding implements ViewBinding {
    public final ImageView ivLogo;
    private final LinearLayout rootView;
    public final MyTextView tvAnd;
    public final MyTextView tvAppName;
    public final MyTextView tvBeiAnCode;
    public final MyTextView tvPrivateUrl;
    public final MyTextView tvServerCode;
    public final MyTextView tvUserUrl;

    private ActivityAboutBinding(LinearLayout rootView, ImageView ivLogo, MyTextView tvAnd, MyTextView tvAppName, MyTextView tvBeiAnCode, MyTextView tvPrivateUrl, MyTextView tvServerCode, MyTextView tvUserUrl) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.tvAnd = tvAnd;
        this.tvAppName = tvAppName;
        this.tvBeiAnCode = tvBeiAnCode;
        this.tvPrivateUrl = tvPrivateUrl;
        this.tvServerCode = tvServerCode;
        this.tvUserUrl = tvUserUrl;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * BaseActivity's inflateBinding finds this overload by its (LayoutInflater, ViewGroup,
     * boolean) signature through reflection, so it must stay public static with exactly these
     * parameter types.
     */
    public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; attaching is done below. A true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAboutBinding bind(View rootView) {
        // id always names the view being looked up, so if the chain stops, the exception reports
        // it. With ivLogo and tvAnd found but tvAppName absent, id holds R.id.tvAppName when
        // control falls through.
        int id = R.id.ivLogo;
        ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.ivLogo);
        if (imageView != null) {
            id = R.id.tvAnd;
            MyTextView myTextView = ViewBindings.findChildViewById(rootView, R.id.tvAnd);
            if (myTextView != null) {
                id = R.id.tvAppName;
                MyTextView myTextView2 = ViewBindings.findChildViewById(rootView, R.id.tvAppName);
                if (myTextView2 != null) {
                    id = R.id.tvBeiAnCode;
                    MyTextView myTextView3 = ViewBindings.findChildViewById(rootView, R.id.tvBeiAnCode);
                    if (myTextView3 != null) {
                        id = R.id.tvPrivateUrl;
                        MyTextView myTextView4 = ViewBindings.findChildViewById(rootView, R.id.tvPrivateUrl);
                        if (myTextView4 != null) {
                            id = R.id.tvServerCode;
                            MyTextView myTextView5 = ViewBindings.findChildViewById(rootView, R.id.tvServerCode);
                            if (myTextView5 != null) {
                                id = R.id.tvUserUrl;
                                MyTextView myTextView6 = ViewBindings.findChildViewById(rootView, R.id.tvUserUrl);
                                if (myTextView6 != null) {
                                    // The root is cast to LinearLayout, so a layout whose root is
                                    // another type fails here with a ClassCastException.
                                    return new ActivityAboutBinding((LinearLayout) rootView, imageView, myTextView, myTextView2, myTextView3, myTextView4, myTextView5, myTextView6);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the stored int into a
        // readable resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
