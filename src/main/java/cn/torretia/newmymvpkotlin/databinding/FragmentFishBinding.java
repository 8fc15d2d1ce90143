/*
 * Binds the fragment_fish layout, giving the fragment direct access to its tab strip, its
 * ViewPager2, the ivAddCityGo image and the tvFishIngCity text view. inflate creates the view tree
 * and bind validates it. A layout edit that removes or renames one of these ids therefore surfaces
 * as an exception at bind time rather than as a null field later.
 */
package cn.torretia.newmymvpkotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.torretia.newmymvpkotlin.R;
import cn.torretia.newmymvpkotlin.myview.MyTextView;

import com.google.android.material.tabs.TabLayout;

public final class FragmentFishBinding implements ViewBinding {
    public final TabLayout homeTabLayout;
    public final ViewPager2 homeViewPager;
    public final ImageView ivAddCityGo;
    private final LinearLayout rootView;
    public final MyTextView tvFishIngCity;

    private FragmentFishBinding(LinearLayout rootView, TabLayout homeTabLayout, ViewPager2 homeViewPager, ImageView ivAddCityGo, MyTextView tvFishIngCity) {
        this.rootView = rootView;
        this.homeTabLayout = homeTabLayout;
        this.homeViewPager = homeViewPager;
        this.ivAddCityGo = ivAddCityGo;
        this.tvFishIngCity = tvFishIngCity;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentFishBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFishBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters at this point; attachment, if requested,
        // happens on the next line.
        View root = inflater.inflate(R.layout.fragment_fish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentFishBinding bind(View rootView) {
        // Lookup order is homeTabLayout, homeViewPager, ivAddCityGo, tvFishIngCity, and id always
        // names the view whose lookup is about to be checked.
        int id = R.id.homeTabLayout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.homeTabLayout);
        if (tabLayout != null) {
            id = R.id.homeViewPager;
            ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, R.id.homeViewPager);
            if (viewPager2 != null) {
                id = R.id.ivAddCityGo;
                ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.ivAddCityGo);
                if (imageView != null) {
                    id = R.id.tvFishIngCity;
                    MyTextView myTextView = ViewBindings.findChildViewById(rootView, R.id.tvFishIngCity);
                    if (myTextView != null) {
                        // The cast assumes the root is the layout's LinearLayout; a root of any
                        // other type with all four ids present throws ClassCastException here.
                        return new FragmentFishBinding((LinearLayout) rootView, tabLayout, viewPager2, imageView, myTextView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
