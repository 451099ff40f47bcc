/*
 * Binds a settings screen with two switches to a view model's consent state and sends taps on two
 * cards back to that view model. Setting the view model, a change in its consent LiveData, and
 * invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings then reads and
 * clears those bits, re-reads the consent state, and updates both switches. The two cards get
 * their click listeners only on a full invalidation. Each click is routed through
 * _internalCallbackOnClick by a numeric source id.
 */
package no.brirotra.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import no.brirotra.planner.R;
import no.brirotra.planner.generated.callback.OnClickListener;

public class SettingsPinchFragmentBindingImpl extends SettingsPinchFragmentBinding implements OnClickListener.Listener {

    /**
     * Null because this layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids that carry no binding tag to fixed slots 5 through 12 of the bindings
        // array, so the superclass constructor can pick each view out of that array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.pinchSettingsTrackingHeading, 6);
        sViewsWithIds.put(R.id.pinchSettingsTrackingBody, 7);
        sViewsWithIds.put(R.id.pinchSettingsSurveyHeading, 8);
        sViewsWithIds.put(R.id.pinchSettingsSurveyBody, 9);
        sViewsWithIds.put(2131231057, 10);
        sViewsWithIds.put(2131231056, 11);
        sViewsWithIds.put(R.id.consentsText, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public SettingsPinchFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots cover the root, four tagged views and the eight id-mapped views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SettingsPinchFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, which here is only the consent LiveData
        // registered under local field id 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (no.brirotra.planner.utils.view.FragmentToolbar) bindings[5]
            );
        // Tags are cleared once the views have been found, so the tagged views carry no leftover
        // binding tags.
        this.enableAnalyticsSwitch.setTag(null);
        this.enableSurveysSwitch.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.settingsItemSurveys.setTag(null);
        this.settingsItemTracking.setTag(null);
        this.setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Ensures the first executeBindings pass sets the listeners and the initial switch states.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so the dirty mask becomes exactly the
                // full-invalidation bit; that bit alone still satisfies the 0x7 check in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted; the method returns false for any other id so the caller
        // knows nothing was set.
        if (5 == variableId) {
            setViewModel((no.brirotra.planner.pinch.ui.PinchManagerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable no.brirotra.planner.pinch.ui.PinchManagerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model itself as changed, which makes executeBindings look up
            // the consent LiveData again and re-register it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the consent LiveData registered in executeBindings; other ids
                // report no change.
                return onChangeViewModelPinchConsentState((androidx.lifecycle.LiveData<no.brirotra.planner.pinch.domain.PinchState.ChangedConsents>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPinchConsentState(androidx.lifecycle.LiveData<no.brirotra.planner.pinch.domain.PinchState.ChangedConsents> ViewModelPinchConsentState, int fieldId) {
        // Only a whole-value change (field id 0) sets bit 0x1; any other field id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the mask under the lock means a flag set while bindings run is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<no.brirotra.planner.pinch.domain.PinchState.ChangedConsents> viewModelPinchConsentState = null;
        no.brirotra.planner.pinch.ui.PinchManagerViewModel viewModel = mViewModel;
        no.brirotra.planner.pinch.domain.PinchState.ChangedConsents viewModelPinchConsentStateGetValue = null;
        boolean viewModelPinchConsentStateHasAnalyticsConsent = false;
        boolean viewModelPinchConsentStateGetValueHasSurveyConsent = false;

        // Any of the three bits forces a full re-read. For example, a LiveData change leaves mask
        // 0x1, so 0x1 & 0x7 is nonzero and the switches refresh, while the listener block is
        // skipped.
        if ((dirtyFlags & 0x7L) != 0) {



            if (viewModel != null) {
                // read viewModel.pinchConsentState
                viewModelPinchConsentState = viewModel.getPinchConsentState();
            }
            // Runs even when the LiveData is null, so a removed view model also drops the old
            // observer.
            updateLiveDataRegistration(0, viewModelPinchConsentState);


            if (viewModelPinchConsentState != null) {
                // read viewModel.pinchConsentState.getValue()
                viewModelPinchConsentStateGetValue = viewModelPinchConsentState.getValue();
            }


            // With no view model or no current value, both booleans stay false and both switches
            // are shown unchecked.
            if (viewModelPinchConsentStateGetValue != null) {
                // read viewModel.pinchConsentState.getValue().getHasSurveyConsent()
                viewModelPinchConsentStateGetValueHasSurveyConsent = viewModelPinchConsentStateGetValue.getHasSurveyConsent();
                // read viewModel.pinchConsentState.getValue().getHasAnalyticsConsent()
                viewModelPinchConsentStateHasAnalyticsConsent = viewModelPinchConsentStateGetValue.getHasAnalyticsConsent();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enableAnalyticsSwitch, viewModelPinchConsentStateHasAnalyticsConsent);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enableSurveysSwitch, viewModelPinchConsentStateGetValueHasSurveyConsent);
        }
        // Listeners are set only on a full invalidation, so setting a new view model leaves them
        // in place. The callbacks read mViewModel at click time, so they still reach the new view
        // model.
        if ((dirtyFlags & 0x4L) != 0) {

            this.settingsItemSurveys.setOnClickListener(mCallback2);
            this.settingsItemTracking.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                no.brirotra.planner.pinch.ui.PinchManagerViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // A tap before any view model is set does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.toggleAnalyticsConsent();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                no.brirotra.planner.pinch.ui.PinchManagerViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.toggleSurveyConsent();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pinchConsentState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
