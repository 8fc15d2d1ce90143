/*
 * Binds the home tab item layout: a LinearLayout root holding an ImageView and a MyTextView.
 * inflate builds the layout and passes its root to bind. bind looks up the image first and the
 * text second, then either returns a binding with both set or throws naming the first missing id.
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

public final class ItemHomeTabBinding implements ViewBinding {
    public final ImageView itemHomeImage;
    public final MyTextView itemHomeText;
    private final LinearLayout rootView;

    private ItemHomeTabBinding(LinearLayout rootView, ImageView itemHomeImage, MyTextView itemHomeText) {
        this.rootView = rootView;
        this.itemHomeImage = itemHomeImage;
        this.itemHomeText = itemHomeText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemHomeTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemHomeTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is left to addView below, so a parent can lend layout params even when
        // attachToParent is false.
        View root = inflater.inflate(R.layout.item_home_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemHomeTabBinding bind(View rootView) {
        // If the image is found but itemHomeText is not, id has moved on to R.id.itemHomeText, so
        // the message names the text view.
        int id = R.id.itemHomeImage;
        ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.itemHomeImage);
        if (imageView != null) {
            id = R.id.itemHomeText;
            MyTextView myTextView = ViewBindings.findChildViewById(rootView, R.id.itemHomeText);
            if (myTextView != null) {
                return new ItemHomeTabBinding((LinearLayout) rootView, imageView, myTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
