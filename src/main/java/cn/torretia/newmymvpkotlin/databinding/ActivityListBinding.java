/*
 * Binds the list layout under a LinearLayout root: a title, an input field, a search MyTextView
 * and a RecyclerView, all found by ID. bind throws if any of them is missing.
 */
package cn.torretia.newmymvpkotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.torretia.newmymvpkotlin.R;
import cn.torretia.newmymvpkotlin.myview.MyTextView;

public final class ActivityListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MyTextView tvTitle;
    public final EditText edInput;
    public final MyTextView tvSearch;
    public final RecyclerView rvList;

    private ActivityListBinding(LinearLayout rootView, MyTextView tvTitle, EditText edInput, MyTextView tvSearch, RecyclerView rvList) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.edInput = edInput;
        this.tvSearch = tvSearch;
        this.rvList = rvList;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * This is the overload inflateBinding reaches by reflection. The parent is whatever
     * BaseActivity or BaseFragment hands in, and attachToParent is false, so the addView branch is
     * never taken from there.
     */
    public static ActivityListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityListBinding bind(View rootView) {
        // Lookups run title, input, search, then list. The first null leaves its ID in id, so a
        // layout without rvList yields a message naming that ID even though the earlier three were
        // found.
        int id = R.id.tvTitle;
        MyTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        if (tvTitle != null) {
            id = R.id.edInput;
            EditText edInput = ViewBindings.findChildViewById(rootView, R.id.edInput);
            if (edInput != null) {
                id = R.id.tvSearch;
                MyTextView tvSearch = ViewBindings.findChildViewById(rootView, R.id.tvSearch);
                if (tvSearch != null) {
                    id = R.id.rvList;
                    RecyclerView rvList = ViewBindings.findChildViewById(rootView, R.id.rvList);
                    if (rvList != null) {
                        // The cast assumes activity_list has a LinearLayout root.
                        return new ActivityListBinding((LinearLayout) rootView, tvTitle, edInput, tvSearch, rvList);
                    }
                }
            }
        }
        // The message carries the resource name rather than the raw int.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
