/*
 * Wraps a list item layout whose LinearLayout root holds one MyTextView, itemFishHomeTab. inflate
 * creates the layout and hands its root to bind, which finds the text view and builds the binding,
 * or throws naming the missing id.
 */
package cn.torretia.newmymvpkotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.torretia.newmymvpkotlin.R;
import cn.torretia.newmymvpkotlin.myview.MyTextView;

public final class ItemFishHomeBinding implements ViewBinding {
    public final MyTextView itemFishHomeTab;
    private final LinearLayout rootView;

    private ItemFishHomeBinding(LinearLayout rootView, MyTextView itemFishHomeTab) {
        this.rootView = rootView;
        this.itemFishHomeTab = itemFishHomeTab;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemFishHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemFishHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; the root is attached by addView when the flag is
        // true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.item_fish_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemFishHomeBinding bind(View rootView) {
        int id = R.id.itemFishHomeTab;
        MyTextView myTextView = ViewBindings.findChildViewById(rootView, R.id.itemFishHomeTab);
        if (myTextView != null) {
            // Throws ClassCastException if the root is not a LinearLayout.
            return new ItemFishHomeBinding((LinearLayout) rootView, myTextView);
        }
        // Reached only when itemFishHomeTab is absent from rootView's tree.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
