/*
 * Binds the tide fragment layout, whose root is a ScrollView. bind makes twelve nested lookups in
 * a fixed order: an ImageView, two RecyclerViews, seven MyTextViews, a HorizontalScrollView and a
 * LineChart from the charting library. It throws, naming the first missing ID. BaseFragment
 * inflates this binding through inflateBinding, and the fragment then works through the public
 * final fields.
 */
package cn.torretia.newmymvpkotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.torretia.newmymvpkotlin.R;
import cn.torretia.newmymvpkotlin.myview.MyTextView;

import com.github.mikephil.charting.charts.LineChart;

public final class FragmentTideBinding implements ViewBinding {
    public final ImageView ivMy;
    /**
     * The root is a ScrollView, so getRoot returns that type and the cast in bind expects it.
     */
    private final ScrollView rootView;
    public final RecyclerView rvPortList;
    public final RecyclerView rvTideList;
    public final MyTextView tvAll24Port;
    public final MyTextView tvAverageValue;
    public final MyTextView tvCity;
    public final MyTextView tvDayTime;
    public final MyTextView tvMy;
    public final MyTextView tvNearbyPort;
    public final MyTextView tvTideTitle;
    /**
     * Scrolls horizontally inside the vertical ScrollView root; its contents come from the layout,
     * not from this class.
     */
    public final HorizontalScrollView viewHorizontalScrollView;
    public final LineChart viewTide;

    /**
     * There are thirteen positional parameters, several of them sharing the MyTextView and
     * RecyclerView types. The call in bind must keep exactly this order, since swapping two of the
     * same type compiles but binds the wrong view.
     */
    private FragmentTideBinding(ScrollView rootView, ImageView ivMy, RecyclerView rvPortList, RecyclerView rvTideList, MyTextView tvAll24Port, MyTextView tvAverageValue, MyTextView tvCity, MyTextView tvDayTime, MyTextView tvMy, MyTextView tvNearbyPort, MyTextView tvTideTitle, HorizontalScrollView viewHorizontalScrollView, LineChart viewTide) {
        this.rootView = rootView;
        this.ivMy = ivMy;
        this.rvPortList = rvPortList;
        this.rvTideList = rvTideList;
        this.tvAll24Port = tvAll24Port;
        this.tvAverageValue = tvAverageValue;
        this.tvCity = tvCity;
        this.tvDayTime = tvDayTime;
        this.tvMy = tvMy;
        this.tvNearbyPort = tvNearbyPort;
        this.tvTideTitle = tvTideTitle;
        this.viewHorizontalScrollView = viewHorizontalScrollView;
        this.viewTide = viewTide;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * The one-argument form passes no parent, so layout_ attributes on the ScrollView root are
     * dropped during inflation.
     */
    public static FragmentTideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When BaseFragment calls this through inflateBinding, parent is the fragment's container and
     * attachToParent is false, so no addView happens here.
     */
    public static FragmentTideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_tide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTideBinding bind(View rootView) {
        // The lookup order is ivMy, rvPortList, rvTideList, then the seven MyTextViews in
        // alphabetical order of ID, then viewHorizontalScrollView and viewTide. Each step stores
        // its ID first, so if the first seven are found but tvMy is missing, id holds R.id.tvMy
        // when the nesting unwinds.
        int id = R.id.ivMy;
        ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.ivMy);
        if (imageView != null) {
            id = R.id.rvPortList;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.rvPortList);
            if (recyclerView != null) {
                id = R.id.rvTideList;
                RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, R.id.rvTideList);
                if (recyclerView2 != null) {
                    id = R.id.tvAll24Port;
                    MyTextView myTextView = ViewBindings.findChildViewById(rootView, R.id.tvAll24Port);
                    if (myTextView != null) {
                        id = R.id.tvAverageValue;
                        MyTextView myTextView2 = ViewBindings.findChildViewById(rootView, R.id.tvAverageValue);
                        if (myTextView2 != null) {
                            id = R.id.tvCity;
                            MyTextView myTextView3 = ViewBindings.findChildViewById(rootView, R.id.tvCity);
                            if (myTextView3 != null) {
                                id = R.id.tvDayTime;
                                MyTextView myTextView4 = ViewBindings.findChildViewById(rootView, R.id.tvDayTime);
                                if (myTextView4 != null) {
                                    id = R.id.tvMy;
                                    MyTextView myTextView5 = ViewBindings.findChildViewById(rootView, R.id.tvMy);
                                    if (myTextView5 != null) {
                                        id = R.id.tvNearbyPort;
                                        MyTextView myTextView6 = ViewBindings.findChildViewById(rootView, R.id.tvNearbyPort);
                                        if (myTextView6 != null) {
                                            id = R.id.tvTideTitle;
                                            MyTextView myTextView7 = ViewBindings.findChildViewById(rootView, R.id.tvTideTitle);
                                            if (myTextView7 != null) {
                                                id = R.id.viewHorizontalScrollView;
                                                HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, R.id.viewHorizontalScrollView);
                                                if (horizontalScrollView != null) {
                                                    id = R.id.viewTide;
                                                    // If the view with this ID has some other class,
                                                    // assigning the generic result to a LineChart local
                                                    // throws ClassCastException before the null check is
                                                    // reached.
                                                    LineChart lineChart = ViewBindings.findChildViewById(rootView, R.id.viewTide);
                                                    if (lineChart != null) {
                                                        // Reached only when all twelve views are non-null.
                                                        return new FragmentTideBinding((ScrollView) rootView, imageView, recyclerView, recyclerView2, myTextView, myTextView2, myTextView3, myTextView4, myTextView5, myTextView6, myTextView7, horizontalScrollView, lineChart);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Through BaseFragment's reflective inflate call, this exception is wrapped in an
        // InvocationTargetException, so the missing resource name shows up in the cause, one level
        // down the stack trace.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
