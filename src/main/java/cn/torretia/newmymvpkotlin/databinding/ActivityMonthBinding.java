/*
 * Holds typed references to the tab strip and ViewPager2 of the activity_month layout, found once
 * by bind so callers avoid repeated lookups. Both inflate overloads end in bind, which throws an
 * exception naming the first required view it cannot find.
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

public final class ActivityMonthBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    private ActivityMonthBinding(LinearLayout rootView, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMonthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMonthBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then adds the view by hand, so attachToParent true needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_month, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMonthBinding bind(View rootView) {
        // id tracks the view being looked up, so the exception below names the one that was
        // missing, for example R.id.viewPager when only the tab layout is found.
        int id = R.id.tabLayout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
        if (tabLayout != null) {
            id = R.id.viewPager;
            ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, R.id.viewPager);
            if (viewPager2 != null) {
                // The cast requires the layout root to be a LinearLayout.
                return new ActivityMonthBinding((LinearLayout) rootView, tabLayout, viewPager2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
