/*
 * Implements the selector binding by mapping the inflated views into the base class fields and
 * tracking changes in a bit mask. A rebind turns the "travel now" flag into view visibility.
 * Setting the flag, directly or through setVariable with id 1, sets dirty bit 0x1 and requests a
 * rebind; invalidateAll sets bit 0x2 instead. executeBindings reads and clears the mask. When
 * either bit was set, it shows the "travel now" text and hides the date/time and its label if the
 * flag is true, and does the reverse if it is false or null. After construction, every read and
 * write of mDirtyFlags happens inside synchronized(this).
 */
package no.brirotra.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import no.brirotra.planner.R;

public class TravelPlanDatetimeSelectorTextviewBindingImpl extends TravelPlanDatetimeSelectorTextviewBinding {

    /**
     * The layout has no included layouts, so there is nothing extra for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // time_icon has no binding expression, so it is found by id and placed in slot 4; the root
        // and the three text views reach slots 0–3 through their binding tags.
        sViewsWithIds.put(R.id.time_icon, 4);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, so the object counts as dirty until the constructor's
     * invalidateAll narrows the mask to 0x2.
     */
    private long mDirtyFlags = -1L;

    public TravelPlanDatetimeSelectorTextviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 5-slot array in the slot order
        // set up above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TravelPlanDatetimeSelectorTextviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 4 is the icon, 3 the date/time text, 2 the label, 1 the "travel now" text; 0
        // local fields are tracked because the only variable is a plain Boolean.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // These views carried binding tags only so mapBindings could find them; clearing the tags
        // leaves them free for other uses.
        this.mboundView0.setTag(null);
        this.travelDatetime.setTag(null);
        this.travelLabel.setTag(null);
        this.travelNowTv.setTag(null);
        // Tags the root with this binding so a later lookup from the same root view returns this
        // instance.
        setRootTag(root);
        // Schedules a first pass so visibilities are applied even if the flag is never set; a null
        // flag then unboxes to false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x2 alone already passes the 0x3 test in
            // executeBindings, so a pending 0x1 bit would add nothing.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the same id passed to notifyPropertyChanged below; any other id returns false,
        // telling the caller this layout has no such variable.
        if (1 == variableId) {
            // A non-Boolean argument makes this cast throw ClassCastException.
            setTravelNowState((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTravelNowState(@Nullable Boolean TravelNowState) {
        // Stored before the dirty bit is set, so a pass that clears the mask afterwards still
        // reads this value.
        this.mTravelNowState = TravelNowState;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners of this binding under id 1, then asks the base class
        // to schedule executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock: a change arriving after this point sets fresh bits
            // and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean travelNowState = mTravelNowState;
        boolean androidxDatabindingViewDataBindingSafeUnboxtravelNowState = false;
        int travelNowStateTravelTextviewGONETravelTextviewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxtravelNowState1 = false;
        int travelNowStateTravelTvVISIBLETravelTvGONE = 0;

        // 0x3 covers both the variable bit and the invalidate bit; either one means the
        // visibilities must be recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            // safeUnbox maps null to false. Example: a flag of true makes travelNowTv VISIBLE and
            // the date/time and label GONE, while false or null gives the opposite.
            androidxDatabindingViewDataBindingSafeUnboxtravelNowState = androidx.databinding.ViewDataBinding.safeUnbox(travelNowState);
            if ((dirtyFlags & 0x3L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxtravelNowState) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            // "travel now" label is shown only while travelling now
            travelNowStateTravelTvVISIBLETravelTvGONE = ((androidxDatabindingViewDataBindingSafeUnboxtravelNowState) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            androidxDatabindingViewDataBindingSafeUnboxtravelNowState1 = !androidxDatabindingViewDataBindingSafeUnboxtravelNowState;
            if ((dirtyFlags & 0x3L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxtravelNowState1) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // date/time and its label are shown only when not travelling now
            travelNowStateTravelTextviewGONETravelTextviewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxtravelNowState1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Same test as above, so views are changed only when the values were actually computed;
        // otherwise the default 0, which equals View.VISIBLE, would be applied.
        if ((dirtyFlags & 0x3L) != 0) {

            this.travelDatetime.setVisibility(travelNowStateTravelTextviewGONETravelTextviewVISIBLE);
            this.travelLabel.setVisibility(travelNowStateTravelTextviewGONETravelTextviewVISIBLE);
            this.travelNowTv.setVisibility(travelNowStateTravelTvVISIBLETravelTvGONE);
        }
    }

}
