/*
 * Binds the activity_vip layout, whose root is a ScrollView, exposing its cbAliPay and cbWxPay
 * check boxes, three images, login block, two lists and five text views as final fields. The
 * inflate overloads funnel into bind, which resolves all thirteen children in a fixed order. It
 * either returns a fully populated binding or throws naming the first absent view, so a partial
 * binding is never returned.
 */
package cn.torretia.newmymvpkotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.torretia.newmymvpkotlin.R;
import cn.torretia.newmymvpkotlin.myview.MyTextView;

public final class ActivityVipBinding implements ViewBinding {
    public final CheckBox cbAliPay;
    public final CheckBox cbWxPay;
    public final ImageView ivIsLogin;
    public final ImageView ivUserHead;
    public final ImageView ivVipIcon;
    /**
     * llLogin is a ConstraintLayout here, unlike the LinearLayout with the same id in
     * ActivityMyBinding, so code shared between the two screens cannot treat the field as one
     * type.
     */
    public final ConstraintLayout llLogin;
    /**
     * The root is a ScrollView, so getRoot returns that type and bind casts the passed view to it.
     */
    private final ScrollView rootView;
    public final RecyclerView rvVipList;
    public final RecyclerView rvVipListType;
    public final MyTextView tvAliPay;
    public final MyTextView tvOkPay;
    public final MyTextView tvUserName;
    public final MyTextView tvVipTime;
    public final MyTextView tvWxPay;

    /**
     * Private: instances come only from bind, after every view argument has been checked non-null.
     */
    private ActivityVipBinding(ScrollView rootView, CheckBox cbAliPay, CheckBox cbWxPay, ImageView ivIsLogin, ImageView ivUserHead, ImageView ivVipIcon, ConstraintLayout llLogin, RecyclerView rvVipList, RecyclerView rvVipListType, MyTextView tvAliPay, MyTextView tvOkPay, MyTextView tvUserName, MyTextView tvVipTime, MyTextView tvWxPay) {
        this.rootView = rootView;
        this.cbAliPay = cbAliPay;
        this.cbWxPay = cbWxPay;
        this.ivIsLogin = ivIsLogin;
        this.ivUserHead = ivUserHead;
        this.ivVipIcon = ivVipIcon;
        this.llLogin = llLogin;
        this.rvVipList = rvVipList;
        this.rvVipListType = rvVipListType;
        this.tvAliPay = tvAliPay;
        this.tvOkPay = tvOkPay;
        this.tvUserName = tvUserName;
        this.tvVipTime = tvVipTime;
        this.tvWxPay = tvWxPay;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    public static ActivityVipBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the caller is responsible for placing
        // the returned root.
        return inflate(inflater, null, false);
    }

    public static ActivityVipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. When attachToParent is true the root is added
        // afterwards, which needs parent to be non-null and keeps the inflated ScrollView as the
        // view passed to bind.
        View root = inflater.inflate(R.layout.activity_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityVipBinding bind(View rootView) {
        // Each step sets id before its lookup and descends to the next level only when the view is
        // found. The nesting is thirteen levels deep, one per required child, with tvWxPay checked
        // last.
        int id = R.id.cbAliPay;
        CheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.cbAliPay);
        if (checkBox != null) {
            id = R.id.cbWxPay;
            CheckBox checkBox2 = ViewBindings.findChildViewById(rootView, R.id.cbWxPay);
            if (checkBox2 != null) {
                id = R.id.ivIsLogin;
                ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.ivIsLogin);
                if (imageView != null) {
                    id = R.id.ivUserHead;
                    ImageView imageView2 = ViewBindings.findChildViewById(rootView, R.id.ivUserHead);
                    if (imageView2 != null) {
                        id = R.id.ivVipIcon;
                        ImageView imageView3 = ViewBindings.findChildViewById(rootView, R.id.ivVipIcon);
                        // Example: if ivVipIcon is missing, the four views found before it are
                        // dropped, id still holds R.id.ivVipIcon, and the throw reports that name.
                        if (imageView3 != null) {
                            id = R.id.llLogin;
                            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, R.id.llLogin);
                            if (constraintLayout != null) {
                                id = R.id.rvVipList;
                                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.rvVipList);
                                if (recyclerView != null) {
                                    id = R.id.rvVipListType;
                                    RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, R.id.rvVipListType);
                                    if (recyclerView2 != null) {
                                        id = R.id.tvAliPay;
                                        MyTextView myTextView = ViewBindings.findChildViewById(rootView, R.id.tvAliPay);
                                        if (myTextView != null) {
                                            id = R.id.tvOkPay;
                                            MyTextView myTextView2 = ViewBindings.findChildViewById(rootView, R.id.tvOkPay);
                                            if (myTextView2 != null) {
                                                id = R.id.tvUserName;
                                                MyTextView myTextView3 = ViewBindings.findChildViewById(rootView, R.id.tvUserName);
                                                if (myTextView3 != null) {
                                                    id = R.id.tvVipTime;
                                                    MyTextView myTextView4 = ViewBindings.findChildViewById(rootView, R.id.tvVipTime);
                                                    if (myTextView4 != null) {
                                                        id = R.id.tvWxPay;
                                                        MyTextView myTextView5 = ViewBindings.findChildViewById(rootView, R.id.tvWxPay);
                                                        if (myTextView5 != null) {
                                                            // Argument order must match the constructor:
                                                            // rvVipList before rvVipListType, and the five
                                                            // MyTextViews in the order of their field
                                                            // declarations.
                                                            return new ActivityVipBinding((ScrollView) rootView, checkBox, checkBox2, imageView, imageView2, imageView3, constraintLayout, recyclerView, recyclerView2, myTextView, myTextView2, myTextView3, myTextView4, myTextView5);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. The NullPointerException carries the resource name
        // rather than the numeric id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
