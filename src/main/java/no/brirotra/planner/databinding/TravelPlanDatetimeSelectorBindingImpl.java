/*
 * Sets the visibility of the date-time selector's views from the travelNowState flag. Calling the
 * setter or invalidateAll marks bits in mDirtyFlags under a lock and asks ViewDataBinding to
 * rebind. executeBindings later copies and clears those bits and, when either relevant bit was
 * set, shows either the travel-now text or the date and label. The constructor maps the layout's
 * views into five slots, passes four of them to the base class, clears the binding tags, and
 * forces a first full bind through invalidateAll.
 */
package no.brirotra.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import no.brirotra.planner.R;

public class TravelPlanDatetimeSelectorBindingImpl extends TravelPlanDatetimeSelectorBinding {

    /**
     * There are no included layouts, so mapBindings needs no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only time_icon is found by id, into slot 4; mapBindings fills slots 0 to 3 from the
        // binding tags on the root and the three TextViews.
        sViewsWithIds.put(R.id.time_icon, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TravelPlanDatetimeSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: the root, the three tagged TextViews and the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TravelPlanDatetimeSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, in line with onFieldChange always returning false. Slots map to
        // fields as 4 timeIcon, 3 travelDatetime, 2 travelLabel, 1 travelNowTv.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags used to locate bound views are cleared after mapping; timeIcon is left out because
        // it was found by id.
        this.mboundView0.setTag(null);
        this.travelDatetime.setTag(null);
        this.travelLabel.setTag(null);
        this.travelNowTv.setTag(null);
        setRootTag(root);
        // Sets the initial dirty bit, so the first executeBindings applies visibility even before
        // travelNowState is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with bit 0x2 rather than ORing it in; executeBindings treats
                // 0x2 and the setter's 0x1 alike through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings clears the flags, and again after each
            // setTravelNowState.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is handled. Any other id leaves the binding untouched and returns
        // false, so the caller knows it was not applied.
        if (4 == variableId) {
            setTravelNowState((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTravelNowState(@Nullable java.lang.Boolean TravelNowState) {
        // The field is written before the dirty bit is set, so the rebind requested below reads
        // the new value.
        this.mTravelNowState = TravelNowState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 4 that setVariable accepts, telling property listeners that the value
        // changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset in one locked step, so a bit set by a later setter call
            // stays for its own rebind instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean travelNowState = mTravelNowState;
        int travelNowStateTravelDatetimeAndroidViewVisibilityTravelNowStateVisibleGone = 0;
        int travelNowStateTravelLabelAndroidViewVisibilityTravelNowStateVisibleGone = 0;
        int travelNowStateJavaLangObjectNullTravelNowStateTravelNowTvAndroidViewVisibilityTravelNowStateVisibleGone = 0;

        // Either bit 0x1 (setter) or bit 0x2 (invalidateAll) makes the visibilities recompute;
        // with neither bit set, the views are left as they are.
        if ((dirtyFlags & 0x3L) != 0) {
                // read ViewDataBinding.safeUnbox(travelNowState)
                boolean travelNowStateJavaLangObjectNullViewDataBindingSafeUnboxTravelNowState = false;
                // read (ViewDataBinding.safeUnbox(travelNowState)) ? (View.GONE) : (View.VISIBLE)
                int travelNowStateTravelDatetimeAndroidViewVisibilityTravelNowStateVisibleGone1 = 0;
                // read (ViewDataBinding.safeUnbox(travelNowState)) ? (View.GONE) : (View.VISIBLE)
                int travelNowStateTravelLabelAndroidViewVisibilityTravelNowStateVisibleGone1 = 0;
                // read (ViewDataBinding.safeUnbox(travelNowState)) ? (View.VISIBLE) : (View.GONE)
                int travelNowStateJavaLangObjectNullTravelNowStateTravelNowTvAndroidViewVisibilityTravelNowStateVisibleGone1 = 0;

                // safeUnbox maps null to false, so an unset state behaves like false.
                travelNowStateJavaLangObjectNullViewDataBindingSafeUnboxTravelNowState = androidx.databinding.ViewDataBinding.safeUnbox(travelNowState);
                if ((dirtyFlags & 0x3L) != 0) {
                    if (travelNowStateJavaLangObjectNullViewDataBindingSafeUnboxTravelNowState) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // read (ViewDataBinding.safeUnbox(travelNowState)) ? (View.VISIBLE) : (View.GONE)
                travelNowStateJavaLangObjectNullTravelNowStateTravelNowTvAndroidViewVisibilityTravelNowStateVisibleGone1 = (travelNowStateJavaLangObjectNullViewDataBindingSafeUnboxTravelNowState) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                travelNowStateJavaLangObjectNullTravelNowStateTravelNowTvAndroidViewVisibilityTravelNowStateVisibleGone = travelNowStateJavaLangObjectNullTravelNowStateTravelNowTvAndroidViewVisibilityTravelNowStateVisibleGone1;
                if ((dirtyFlags & 0x3L) != 0) {
                    if (travelNowStateJavaLangObjectNullViewDataBindingSafeUnboxTravelNowState) {
                            dirtyFlags |= 0x4L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // read (ViewDataBinding.safeUnbox(travelNowState)) ? (View.GONE) : (View.VISIBLE)
                travelNowStateTravelDatetimeAndroidViewVisibilityTravelNowStateVisibleGone1 = (travelNowStateJavaLangObjectNullViewDataBindingSafeUnboxTravelNowState) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                travelNowStateTravelDatetimeAndroidViewVisibilityTravelNowStateVisibleGone = travelNowStateTravelDatetimeAndroidViewVisibilityTravelNowStateVisibleGone1;
                travelNowStateTravelLabelAndroidViewVisibilityTravelNowStateVisibleGone1 = (travelNowStateJavaLangObjectNullViewDataBindingSafeUnboxTravelNowState) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                travelNowStateTravelLabelAndroidViewVisibilityTravelNowStateVisibleGone = travelNowStateTravelLabelAndroidViewVisibilityTravelNowStateVisibleGone1;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Views are touched only under the same 0x3 check, so the default 0 values set above
            // are never applied.
            this.travelDatetime.setVisibility(travelNowStateTravelDatetimeAndroidViewVisibilityTravelNowStateVisibleGone);
            this.travelLabel.setVisibility(travelNowStateTravelLabelAndroidViewVisibilityTravelNowStateVisibleGone);
            this.travelNowTv.setVisibility(travelNowStateJavaLangObjectNullTravelNowStateTravelNowTvAndroidViewVisibilityTravelNowStateVisibleGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
