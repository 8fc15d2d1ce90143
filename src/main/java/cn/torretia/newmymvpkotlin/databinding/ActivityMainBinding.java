/*
 * Binds the main layout: a banner LinearLayout, a TabLayout and a ViewPager2 under a LinearLayout
 * root. bind checks them in that order and throws, naming the first one not found.
 */
package cn.torretia.newmymvpkotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.torretia.newmymvpkotlin.R;

import com.google.android.material.tabs.TabLayout;

public final class ActivityMainBinding implements ViewBinding {
    public final LinearLayout llBanner;
    private final LinearLayout rootView;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    private ActivityMainBinding(LinearLayout rootView, LinearLayout llBanner, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.llBanner = llBanner;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * BaseActivity uses this through inflateBinding with a null parent. The inflated root
     * therefore gets no parent layout params and is not attached here.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // id is advanced before each lookup. If tabLayout is absent after llBanner was found, the
        // message names R.id.tabLayout.
        int id = R.id.llBanner;
        LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.llBanner);
        if (linearLayout != null) {
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
            if (tabLayout != null) {
                id = R.id.viewPager;
                ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, R.id.viewPager);
                if (viewPager2 != null) {
                    // Passes the root cast to LinearLayout; any other root type throws
                    // ClassCastException here.
                    return new ActivityMainBinding((LinearLayout) rootView, linearLayout, tabLayout, viewPager2);
                }
            }
        }
        // When reached through inflateBinding's reflective invoke, this exception arrives wrapped
        // in an InvocationTargetException.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
