/*
 * Binds the image-and-text list item layout: a LinearLayout root with itemImage, itemText and
 * itemContent. inflate creates the layout and passes its root to bind, which checks the three
 * children in that order. An instance comes back only when all three exist; otherwise a
 * NullPointerException names the first absent one.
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

public final class ItemImageTextBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView itemImage;
    public final MyTextView itemText;
    public final MyTextView itemContent;

    private ItemImageTextBinding(LinearLayout rootView, ImageView itemImage, MyTextView itemText, MyTextView itemContent) {
        this.rootView = rootView;
        this.itemImage = itemImage;
        this.itemText = itemText;
        this.itemContent = itemContent;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemImageTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached even when a parent is given, which then only provides layout params; a
        // true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_image_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemImageTextBinding bind(View rootView) {
        // id follows each lookup in turn. With itemImage and itemText present but itemContent
        // missing, it ends as R.id.itemContent, the name put in the message.
        int id = R.id.itemImage;
        ImageView itemImage = ViewBindings.findChildViewById(rootView, R.id.itemImage);
        if (itemImage != null) {
            id = R.id.itemText;
            MyTextView itemText = ViewBindings.findChildViewById(rootView, R.id.itemText);
            if (itemText != null) {
                id = R.id.itemContent;
                MyTextView itemContent = ViewBindings.findChildViewById(rootView, R.id.itemContent);
                if (itemContent != null) {
                    // The root cast fails with ClassCastException if the view passed in is not a
                    // LinearLayout.
                    return new ItemImageTextBinding((LinearLayout) rootView, itemImage, itemText, itemContent);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
