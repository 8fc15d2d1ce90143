/*
 * Holds typed references to the views of the weather screen layout, found once so callers need no
 * repeated lookups. Either inflate overload creates the layout from R.layout.fragment_weather and
 * passes the root to bind. bind looks up eleven children by id in a fixed order and builds the
 * instance through the private constructor. If any child is absent, bind throws with the resource
 * name of the first missing id, so an instance exists only when every field is non-null. getRoot
 * returns the ScrollView at the top of the layout.
 */
package cn.torretia.newmymvpkotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.torretia.newmymvpkotlin.R;
import cn.torretia.newmymvpkotlin.myview.MyMultiDayView;
import cn.torretia.newmymvpkotlin.myview.MyTextView;

public final class FragmentWeatherBinding implements ViewBinding {
    /**
     * Private because callers reach the root through getRoot, which the ViewBinding interface
     * declares and this class narrows to a ScrollView return type.
     */
    private final ScrollView rootView;
    public final RecyclerView rvForecast24;
    public final RecyclerView rvLivingIndexList;
    public final MyTextView tvCity;
    public final MyTextView tvCityWeather;
    public final MyMultiDayView tvMyMultiDayView;
    public final MyTextView tvWeatherConditions;
    public final MyTextView tvWeatherTab1;
    public final MyTextView tvWeatherTab2;
    public final MyTextView tvWeatherTab3;
    public final MyTextView tvWeek;
    public final MyTextView tvWinddirect;

    private FragmentWeatherBinding(ScrollView rootView, RecyclerView rvForecast24, RecyclerView rvLivingIndexList, MyTextView tvCity, MyTextView tvCityWeather, MyMultiDayView tvMyMultiDayView, MyTextView tvWeatherConditions, MyTextView tvWeatherTab1, MyTextView tvWeatherTab2, MyTextView tvWeatherTab3, MyTextView tvWeek, MyTextView tvWinddirect) {
        this.rootView = rootView;
        this.rvForecast24 = rvForecast24;
        this.rvLivingIndexList = rvLivingIndexList;
        this.tvCity = tvCity;
        this.tvCityWeather = tvCityWeather;
        this.tvMyMultiDayView = tvMyMultiDayView;
        this.tvWeatherConditions = tvWeatherConditions;
        this.tvWeatherTab1 = tvWeatherTab1;
        this.tvWeatherTab2 = tvWeatherTab2;
        this.tvWeatherTab3 = tvWeatherTab3;
        this.tvWeek = tvWeek;
        this.tvWinddirect = tvWinddirect;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static FragmentWeatherBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentWeatherBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root from it;
        // attachment is left false here and done by hand below, so one path serves both cases.
        View root = inflater.inflate(R.layout.fragment_weather, parent, false);
        // A true flag needs a non-null parent, otherwise addView is called on null and throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWeatherBinding bind(View rootView) {
        // id always holds the id being searched for, so when a lookup fails the throw below names
        // that one. For example, if tvWeatherTab2 is missing, id was last set to
        // R.id.tvWeatherTab2 and the later lookups never run.
        int id = R.id.rvForecast24;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.rvForecast24);
        if (recyclerView != null) {
            id = R.id.rvLivingIndexList;
            RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, R.id.rvLivingIndexList);
            if (recyclerView2 != null) {
                id = R.id.tvCity;
                MyTextView myTextView = ViewBindings.findChildViewById(rootView, R.id.tvCity);
                if (myTextView != null) {
                    id = R.id.tvCityWeather;
                    MyTextView myTextView2 = ViewBindings.findChildViewById(rootView, R.id.tvCityWeather);
                    if (myTextView2 != null) {
                        id = R.id.tvMyMultiDayView;
                        MyMultiDayView myMultiDayView = ViewBindings.findChildViewById(rootView, R.id.tvMyMultiDayView);
                        if (myMultiDayView != null) {
                            id = R.id.tvWeatherConditions;
                            MyTextView myTextView3 = ViewBindings.findChildViewById(rootView, R.id.tvWeatherConditions);
                            if (myTextView3 != null) {
                                id = R.id.tvWeatherTab1;
                                MyTextView myTextView4 = ViewBindings.findChildViewById(rootView, R.id.tvWeatherTab1);
                                if (myTextView4 != null) {
                                    id = R.id.tvWeatherTab2;
                                    MyTextView myTextView5 = ViewBindings.findChildViewById(rootView, R.id.tvWeatherTab2);
                                    if (myTextView5 != null) {
                                        id = R.id.tvWeatherTab3;
                                        MyTextView myTextView6 = ViewBindings.findChildViewById(rootView, R.id.tvWeatherTab3);
                                        if (myTextView6 != null) {
                                            id = R.id.tvWeek;
                                            MyTextView myTextView7 = ViewBindings.findChildViewById(rootView, R.id.tvWeek);
                                            if (myTextView7 != null) {
                                                id = R.id.tvWinddirect;
                                                MyTextView myTextView8 = ViewBindings.findChildViewById(rootView, R.id.tvWinddirect);
                                                if (myTextView8 != null) {
                                                    // The cast throws ClassCastException when the given
                                                    // root is not a ScrollView, for instance if bind is
                                                    // handed a view from another layout.
                                                    return new FragmentWeatherBinding((ScrollView) rootView, recyclerView, recyclerView2, myTextView, myTextView2, myMultiDayView, myTextView3, myTextView4, myTextView5, myTextView6, myTextView7, myTextView8);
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
        // Reached only when some lookup returned null; getResourceName turns the int id into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
