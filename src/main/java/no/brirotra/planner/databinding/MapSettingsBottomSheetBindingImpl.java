/*
 * Concrete binding for the map_settings_bottom_sheet layout. The public constructor has
 * mapBindings walk the inflated tree into a ten-slot array, placing views at the indexes given in
 * sViewsWithIds. The private constructor then passes those slots to the base class, wraps slot 1
 * as a DrawerTopLineBinding when present, and tags the root. Rebinding involves only mDirtyFlags:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is non-zero.
 */
package no.brirotra.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import no.brirotra.planner.R;

public class MapSettingsBottomSheetBindingImpl extends MapSettingsBottomSheetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps each id to its slot in the array from mapBindings. Slots 0 and 1 are read below but are
    // not assigned by this table. For example, checkboxCityBike goes to slot 7 and is read back as
    // bindings[7].
    sViewsWithIds.put(R.id.moreOptionsScrollView, 2);
    sViewsWithIds.put(R.id.closeButton, 3);
    sViewsWithIds.put(R.id.radioMapTypeDefault, 4);
    sViewsWithIds.put(R.id.radioMapTypeSatellite, 5);
    sViewsWithIds.put(R.id.showInMapFlexBox, 6);
    sViewsWithIds.put(R.id.checkboxCityBike, 7);
    sViewsWithIds.put(R.id.showScootersFlexBox, 8);
    sViewsWithIds.put(R.id.checkboxParking, 9);
  }
  @Nullable
  private final DrawerTopLineBinding mboundView0;

  public MapSettingsBottomSheetBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 is the slot count, one more than the highest slot used, 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private MapSettingsBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order here must match the base constructor's parameter order. Swapping two same-typed
    // slots, such as 7 and 9, would compile but exchange the two checkboxes.
    super(bindingComponent, root, 0
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[7]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[9]
        , (android.widget.TextView) bindings[3]
        , (androidx.core.widget.NestedScrollView) bindings[2]
        , (androidx.appcompat.widget.AppCompatRadioButton) bindings[4]
        , (androidx.appcompat.widget.AppCompatRadioButton) bindings[5]
        , (com.google.android.flexbox.FlexboxLayout) bindings[6]
        , (com.google.android.flexbox.FlexboxLayout) bindings[8]
        );
    // bottomSheet is the root from slot 0; its tag is cleared before setRootTag runs on the root.
    this.bottomSheet.setTag(null);
    // Slot 1 may be null, in which case no nested binding is created and mboundView0 stays null.
    this.mboundView0 = (bindings[1] != null) ? DrawerTopLineBinding.bind((View) bindings[1]) : null;
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so executeBindings runs once after
    // construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1L is the one dirty bit used. Any non-zero value makes hasPendingBindings return true.
        mDirtyFlags = 0x1L;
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound to views, so executing only clears the pending state.
      mDirtyFlags = 0;
    }
  }
  /**
   * Starts with all bits set and is replaced by 0x1 when the constructor calls invalidateAll,
   * since field initializers run before the constructor body that follows super.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
