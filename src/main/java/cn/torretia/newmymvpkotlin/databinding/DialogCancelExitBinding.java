/*
 * Binds the dialog_cancel_exit layout. bind looks up four MyTextView children, tvCEBreak, tvCEOk,
 * tvCancelContent and tvCancelTitle, in that order. It builds the binding only if each is present;
 * otherwise it throws, naming the first missing ID.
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

public final class DialogCancelExitBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MyTextView tvCEBreak;
    public final MyTextView tvCEOk;
    public final MyTextView tvCancelContent;
    public final MyTextView tvCancelTitle;

    /**
     * Parameters are positional, and bind passes its local views in lookup order to match this
     * signature. All four share one type, so reordering either side compiles but silently swaps
     * the fields.
     */
    private DialogCancelExitBinding(LinearLayout rootView, MyTextView tvCEBreak, MyTextView tvCEOk, MyTextView tvCancelContent, MyTextView tvCancelTitle) {
        this.rootView = rootView;
        this.tvCEBreak = tvCEBreak;
        this.tvCEOk = tvCEOk;
        this.tvCancelContent = tvCancelContent;
        this.tvCancelTitle = tvCancelTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogCancelExitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A dialog can pass a null parent with attachToParent false. A true attachToParent requires a
     * parent to add the root to.
     */
    public static DialogCancelExitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_cancel_exit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogCancelExitBinding bind(View rootView) {
        // For example, with tvCEBreak and tvCEOk present but tvCancelContent missing, id holds
        // R.id.tvCancelContent when the nested checks fall through.
        int id = R.id.tvCEBreak;
        MyTextView myTextView = ViewBindings.findChildViewById(rootView, R.id.tvCEBreak);
        if (myTextView != null) {
            id = R.id.tvCEOk;
            MyTextView myTextView2 = ViewBindings.findChildViewById(rootView, R.id.tvCEOk);
            if (myTextView2 != null) {
                id = R.id.tvCancelContent;
                MyTextView myTextView3 = ViewBindings.findChildViewById(rootView, R.id.tvCancelContent);
                if (myTextView3 != null) {
                    id = R.id.tvCancelTitle;
                    MyTextView myTextView4 = ViewBindings.findChildViewById(rootView, R.id.tvCancelTitle);
                    if (myTextView4 != null) {
                        // Casting the root to LinearLayout assumes that is the layout's root type.
                        return new DialogCancelExitBinding((LinearLayout) rootView, myTextView, myTextView2, myTextView3, myTextView4);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
