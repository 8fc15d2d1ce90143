/*
 * Binds the activity_my layout: a LinearLayout root holding two images, the login row, the list
 * and the user name text. inflate inflates the layout and delegates to bind, which looks up the
 * five child views in declaration order and builds the binding only when all of them are present.
 */
package cn.torretia.newmymvpkotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.torretia.newmymvpkotlin.R;
import cn.torretia.newmymvpkotlin.myview.MyTextView;

public final class ActivityMyBinding implements ViewBinding {
    public final ImageView ivGotoVip;
    public final ImageView ivUserHead;
    public final LinearLayout llLogin;
    /**
     * Kept private and exposed through getRoot, which returns the LinearLayout type rather than a
     * plain View.
     */
    private final LinearLayout rootView;
    public final RecyclerView rvMyList;
    public final MyTextView tvUserName;

    private ActivityMyBinding(LinearLayout rootView, ImageView ivGotoVip, ImageView ivUserHead, LinearLayout llLogin, RecyclerView rvMyList, MyTextView tvUserName) {
        this.rootView = rootView;
        this.ivGotoVip = ivGotoVip;
        this.ivUserHead = ivUserHead;
        this.llLogin = llLogin;
        this.rvMyList = rvMyList;
        this.tvUserName = tvUserName;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMyBinding inflate(LayoutInflater inflater) {
        // With no parent the view is not attached, and no parent layout parameters are applied to
        // the root.
        return inflate(inflater, null, false);
    }

    public static ActivityMyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_my, parent, false);
        // Adding the view after inflation, instead of passing true to the inflater, keeps the
        // returned root equal to the layout's own view, which bind requires.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMyBinding bind(View rootView) {
        // Lookups run ivGotoVip, ivUserHead, llLogin, rvMyList, tvUserName. If, say, rvMyList is
        // absent, id holds R.id.rvMyList when control falls through to the throw.
        int id = R.id.ivGotoVip;
        ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.ivGotoVip);
        if (imageView != null) {
            id = R.id.ivUserHead;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, R.id.ivUserHead);
            if (imageView2 != null) {
                id = R.id.llLogin;
                LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.llLogin);
                if (linearLayout != null) {
                    id = R.id.rvMyList;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.rvMyList);
                    if (recyclerView != null) {
                        id = R.id.tvUserName;
                        MyTextView myTextView = ViewBindings.findChildViewById(rootView, R.id.tvUserName);
                        if (myTextView != null) {
                            return new ActivityMyBinding((LinearLayout) rootView, imageView, imageView2, linearLayout, recyclerView, myTextView);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
