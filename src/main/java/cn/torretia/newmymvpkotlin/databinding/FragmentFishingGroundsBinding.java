/*
 * Binds the fishing grounds fragment layout: an EditText, a RecyclerView and a MyTextView under a
 * LinearLayout root. bind looks them up in that order, and the thrown exception reports the first
 * missing ID.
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

public final class FragmentFishingGroundsBinding implements ViewBinding {
    public final EditText edInput;
    private final LinearLayout rootView;
    public final RecyclerView rvAddressDataList;
    public final MyTextView tvFishingSearch;

    private FragmentFishingGroundsBinding(LinearLayout rootView, EditText edInput, RecyclerView rvAddressDataList, MyTextView tvFishingSearch) {
        this.rootView = rootView;
        this.edInput = edInput;
        this.rvAddressDataList = rvAddressDataList;
        this.tvFishingSearch = tvFishingSearch;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentFishingGroundsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * BaseFragment reaches this overload through inflateBinding, passing its container as parent
     * and false. The root gets the container's layout params but is added by the fragment system,
     * not here.
     */
    public static FragmentFishingGroundsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_fishing_grounds, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentFishingGroundsBinding bind(View rootView) {
        // id moves ahead of each lookup. With edInput found and rvAddressDataList absent, the
        // exception names R.id.rvAddressDataList, and tvFishingSearch is never checked.
        int id = R.id.edInput;
        EditText editText = ViewBindings.findChildViewById(rootView, R.id.edInput);
        if (editText != null) {
            id = R.id.rvAddressDataList;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.rvAddressDataList);
            if (recyclerView != null) {
                id = R.id.tvFishingSearch;
                MyTextView myTextView = ViewBindings.findChildViewById(rootView, R.id.tvFishingSearch);
                if (myTextView != null) {
                    // Built only after all three checks pass. The root must really be a
                    // LinearLayout, or the cast throws.
                    return new FragmentFishingGroundsBinding((LinearLayout) rootView, editText, recyclerView, myTextView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
