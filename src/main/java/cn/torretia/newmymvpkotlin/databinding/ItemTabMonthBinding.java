/*
 * Binds a layout that exposes only its LinearLayout root, with no child references. inflate
 * creates the layout from R.layout.item_tab_month and hands its root to bind.
 */
package cn.torretia.newmymvpkotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.torretia.newmymvpkotlin.R;

public final class ItemTabMonthBinding implements ViewBinding {
    private final LinearLayout rootView;

    private ItemTabMonthBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemTabMonthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTabMonthBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_tab_month, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTabMonthBinding bind(View rootView) {
        // No child lookup happens, so bind never throws the missing-view error; a root that is not
        // a LinearLayout still fails the cast.
        return new ItemTabMonthBinding((LinearLayout) rootView);
    }
}
