/*
 * Declares the binding for the travel date/time selector layout. It holds typed references to that
 * layout's clock icon and three text views, plus a nullable "travel now" flag whose setter a
 * subclass must supply. The static inflate methods build the layout through
 * ViewDataBinding.inflateInternal with R.layout.travel_plan_datetime_selector_textview. The bind
 * methods wrap a view that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.brirotra.planner.R;

@SuppressWarnings("unchecked")
public abstract class TravelPlanDatetimeSelectorTextviewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView timeIcon;
    @NonNull
    public final TextView travelDatetime;
    @NonNull
    public final TextView travelLabel;
    @NonNull
    public final TextView travelNowTv;
    /**
     * Boxed so it can be null; it stays null until setTravelNowState runs, and the getter returns
     * it as stored, null included.
     */
    protected Boolean mTravelNowState;

    /**
     * The subclass resolves the views and passes them in; _localFieldCount is the number of
     * observable local fields the base ViewDataBinding must track for this layout.
     */
    protected TravelPlanDatetimeSelectorTextviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                        ImageView timeIcon, TextView travelDatetime, TextView travelLabel, TextView travelNowTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timeIcon = timeIcon;
        this.travelDatetime = travelDatetime;
        this.travelLabel = travelLabel;
        this.travelNowTv = travelNowTv;
    }

    /**
     * Abstract so the implementing class both stores the value and schedules the views' visibility
     * update.
     */
    public abstract void setTravelNowState(@Nullable Boolean travelNowState);

    @Nullable
    public Boolean getTravelNowState() {
        return mTravelNowState;
    }

    @NonNull
    public static TravelPlanDatetimeSelectorTextviewBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TravelPlanDatetimeSelectorTextviewBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false and a non-null root, root only supplies layout parameters and
        // the caller adds the returned view itself.
        return ViewDataBinding.<TravelPlanDatetimeSelectorTextviewBinding>inflateInternal(inflater, R.layout.travel_plan_datetime_selector_textview, root, attachToRoot, component);
    }

    @NonNull
    public static TravelPlanDatetimeSelectorTextviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TravelPlanDatetimeSelectorTextviewBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable Object component) {
        // Inflated with no parent and not attached, so the caller must place the returned root
        // view into a hierarchy.
        return ViewDataBinding.<TravelPlanDatetimeSelectorTextviewBinding>inflateInternal(inflater, R.layout.travel_plan_datetime_selector_textview, null, false, component);
    }

    public static TravelPlanDatetimeSelectorTextviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TravelPlanDatetimeSelectorTextviewBinding bind(@NonNull View view,
                                                                 @Nullable Object component) {
        // ViewDataBinding.bind chooses the binding by layout id, so the cast holds only for a view
        // inflated from this same layout.
        return (TravelPlanDatetimeSelectorTextviewBinding) ViewDataBinding.bind(component, view, R.layout.travel_plan_datetime_selector_textview);
    }
}
