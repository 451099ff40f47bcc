/*
 * Binds the more-options bottom sheet. One walk over the inflated tree fills a 23-slot array, the
 * base class receives the typed views, and three included walking-pace button bindings are driven
 * as children. The shared state is a dirty-flag bitmask, guarded by synchronizing on this binding:
 * invalidateAll sets bit 3, change callbacks from the includes set bits 0 to 2, and
 * executeBindings reads and clears the mask before pushing images and labels. Lifecycle owner,
 * invalidation, pending checks and binding execution are all forwarded to the three includes so
 * they update together with this binding.
 */
package no.brirotra.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.flexbox.FlexboxLayout;

import no.brirotra.planner.views.ButtonItem;
import androidx.appcompat.content.res.AppCompatResources;

public class MoreOptionsBottomSheetBindingImpl extends MoreOptionsBottomSheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 23 must match the array size given to mapBindings. The entry says the view in
        // slot 1 holds three includes of the walking pace button layout, and their bindings land
        // in slots 3, 4 and 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(1,
                new String[] {"walking_pace_button", "walking_pace_button", "walking_pace_button"},
                new int[] {3, 4, 5},
                new int[] {no.brirotra.planner.R.layout.walking_pace_button,
                        no.brirotra.planner.R.layout.walking_pace_button,
                        no.brirotra.planner.R.layout.walking_pace_button});
        // Each entry maps a view id to a fixed slot from 6 to 22. That slot is the index the
        // private constructor casts from, so an id and its slot must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231219, 6);
        sViewsWithIds.put(2131231216, 7);
        sViewsWithIds.put(2131231215, 8);
        sViewsWithIds.put(2131231217, 9);
        sViewsWithIds.put(2131230888, 10);
        sViewsWithIds.put(2131230892, 11);
        sViewsWithIds.put(2131230886, 12);
        sViewsWithIds.put(2131230889, 13);
        sViewsWithIds.put(2131230887, 14);
        sViewsWithIds.put(2131230890, 15);
        sViewsWithIds.put(2131230893, 16);
        sViewsWithIds.put(2131230891, 17);
        sViewsWithIds.put(2131230881, 18);
        sViewsWithIds.put(2131230882, 19);
        sViewsWithIds.put(2131231218, 20);
        sViewsWithIds.put(2131231364, 21);
        sViewsWithIds.put(2131230848, 22);
    }
    /**
     * Filled from slot 2 and left null when that slot is empty.
     */
    @Nullable
    private final DrawerTopLineBinding mboundView0;
    @NonNull
    private final FlexboxLayout mboundView1;

    public MoreOptionsBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the 23-slot array that the private constructor
        // reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private MoreOptionsBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields, one per include, matching local field ids 0
        // to 2 in onFieldChange. Slot 5 goes to the fast button, 4 to normal and 3 to slow.
        super(bindingComponent, root, 3
                , (CoordinatorLayout) bindings[0]
                , (ButtonItem) bindings[22]
                , (TextView) bindings[18]
                , (SeekBar) bindings[19]
                , (AppCompatCheckBox) bindings[12]
                , (AppCompatCheckBox) bindings[14]
                , (AppCompatCheckBox) bindings[10]
                , (AppCompatCheckBox) bindings[13]
                , (AppCompatCheckBox) bindings[15]
                , (AppCompatCheckBox) bindings[17]
                , (AppCompatCheckBox) bindings[11]
                , (AppCompatCheckBox) bindings[16]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[7]
                , (ImageView) bindings[9]
                , (TextView) bindings[20]
                , (NestedScrollView) bindings[6]
                , (ButtonItem) bindings[21]
                , (WalkingPaceButtonBinding) bindings[5]
                , (WalkingPaceButtonBinding) bindings[4]
                , (WalkingPaceButtonBinding) bindings[3]
                );
        // Clears the tag the view carried for mapping, now that the view has been found.
        this.bottomSheet.setTag(null);
        Object bindView = (Object) bindings[2];
        // Binding only when present keeps an absent view from failing the constructor.
        this.mboundView0 = (bindView != null) ? DrawerTopLineBinding.bind((android.view.View) bindView) : null;
        this.mboundView1 = (FlexboxLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registering each include as a contained binding ties its rebinding to this one.
        setContainedBinding(this.walkingPaceButtonFast);
        setContainedBinding(this.walkingPaceButtonNormal);
        setContainedBinding(this.walkingPaceButtonSlow);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Must come last so the first executeBindings pass, with bit 3 set, applies images and
        // labels to fully assigned include fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so bits 0 to 2 are dropped; the includes are invalidated on
            // their own just below. On construction this also replaces the all-ones starting value
            // of the field.
            mDirtyFlags = 0x8L;
        }
        walkingPaceButtonSlow.invalidateAll();
        walkingPaceButtonNormal.invalidateAll();
        walkingPaceButtonFast.invalidateAll();
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The own mask is checked under the lock, then the includes are asked outside it; any
            // pending include makes the whole binding pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (walkingPaceButtonSlow.hasPendingBindings()) {
            return true;
        }
        if (walkingPaceButtonNormal.hasPendingBindings()) {
            return true;
        }
        if (walkingPaceButtonFast.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The includes get the same owner so anything they observe follows the sheet's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        walkingPaceButtonSlow.setLifecycleOwner(lifecycleOwner);
        walkingPaceButtonNormal.setLifecycleOwner(lifecycleOwner);
        walkingPaceButtonFast.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 stand for slow, fast and normal; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeWalkingPaceButtonSlow((WalkingPaceButtonBinding) object, fieldId);
            case 1 :
                return onChangeWalkingPaceButtonFast((WalkingPaceButtonBinding) object, fieldId);
            case 2 :
                return onChangeWalkingPaceButtonNormal((WalkingPaceButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWalkingPaceButtonSlow(WalkingPaceButtonBinding WalkingPaceButtonSlow, int fieldId) {
        // Only field id 0 marks this include dirty, setting bit 0; any other field id returns
        // false and causes no rebind. The fast and normal handlers below do the same with bits 1
        // and 2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWalkingPaceButtonFast(WalkingPaceButtonBinding WalkingPaceButtonFast, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWalkingPaceButtonNormal(WalkingPaceButtonBinding WalkingPaceButtonNormal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying then clearing under the lock means a change that arrives while binding runs
            // sets a fresh bit and is picked up on the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 3, set by invalidateAll, reloads images and strings. For example, a change in
        // the slow include sets 0x1, and 0x1 & 0x8 is 0, so only the include passes below run.
        if ((dirtyFlags & 0x8L) != 0) {
            walkingPaceButtonFast.setButtonImage(AppCompatResources.getDrawable(getRoot().getContext(), 2131165503));
            walkingPaceButtonFast.setButtonLabel(getRoot().getResources().getString(no.brirotra.planner.R.string.walk_fast));
            walkingPaceButtonNormal.setButtonImage(AppCompatResources.getDrawable(getRoot().getContext(), 2131165504));
            walkingPaceButtonNormal.setButtonLabel(getRoot().getResources().getString(no.brirotra.planner.R.string.walk_normal));
            walkingPaceButtonSlow.setButtonImage(AppCompatResources.getDrawable(getRoot().getContext(), 2131165505));
            walkingPaceButtonSlow.setButtonLabel(getRoot().getResources().getString(no.brirotra.planner.R.string.walk_slow));
        }
        // Runs each include's own pending bindings now, so the images and labels set above show up
        // in this same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(walkingPaceButtonSlow);
        androidx.databinding.ViewDataBinding.executeBindingsOn(walkingPaceButtonNormal);
        androidx.databinding.ViewDataBinding.executeBindingsOn(walkingPaceButtonFast);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): walkingPaceButtonSlow
        flag 1 (0x2L): walkingPaceButtonFast
        flag 2 (0x4L): walkingPaceButtonNormal
        flag 3 (0x8L): null
    flag mapping end*/
}
