/*
 * Maps this package's five data-binding layouts to their binding classes, and maps binding ids and
 * layout tags back to names and layout ids. getDataBinder turns an R.layout id into a small
 * internal id, checks the root view's tag against the expected "_0" tag string, and builds the
 * matching binding. The two nested lookup classes hold the reverse tables used by getLayoutId and
 * convertBrIdToString. collectDependencies returns the library's base adapters mapper for use
 * alongside this one.
 */
package no.brirotra.planner;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import no.brirotra.planner.databinding.MapSettingsBottomSheetBindingImpl;
import no.brirotra.planner.databinding.MoreOptionsBottomSheetBindingImpl;
import no.brirotra.planner.databinding.SettingsPinchFragmentBindingImpl;
import no.brirotra.planner.databinding.TravelPlanDatetimeSelectorBindingImpl;
import no.brirotra.planner.databinding.WalkingPaceButtonBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can stand
   * for an unmapped layout.
   */
  private static final int LAYOUT_MAPSETTINGSBOTTOMSHEET = 1;

  private static final int LAYOUT_MOREOPTIONSBOTTOMSHEET = 2;

  private static final int LAYOUT_TRAVELPLANDATETIMESELECTOR = 3;

  private static final int LAYOUT_WALKINGPACEBUTTON = 4;

  private static final int LAYOUT_SETTINGSPINCHFRAGMENT = 5;

  /**
   * Keyed by R.layout id and filled once, in the static block below, with all five layouts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.brirotra.planner.R.layout.map_settings_bottom_sheet, LAYOUT_MAPSETTINGSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.brirotra.planner.R.layout.more_options_bottom_sheet, LAYOUT_MOREOPTIONSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.brirotra.planner.R.layout.travel_plan_datetime_selector, LAYOUT_TRAVELPLANDATETIMESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.brirotra.planner.R.layout.walking_pace_button, LAYOUT_WALKINGPACEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.brirotra.planner.R.layout.settings_pinch_fragment, LAYOUT_SETTINGSPINCHFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A zero result means the layout id is not one of the five, so the method falls through and
    // returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag selects the layout variant; a view without one cannot be matched, so this throws
      // rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MAPSETTINGSBOTTOMSHEET: {
          // Only the "_0" variant tag is accepted; for example a tag of
          // "layout/map_settings_bottom_sheet_1" reaches the exception below.
          if ("layout/map_settings_bottom_sheet_0".equals(tag)) {
            return new MapSettingsBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_settings_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_MOREOPTIONSBOTTOMSHEET: {
          if ("layout/more_options_bottom_sheet_0".equals(tag)) {
            return new MoreOptionsBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for more_options_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAVELPLANDATETIMESELECTOR: {
          if ("layout/travel_plan_datetime_selector_0".equals(tag)) {
            return new TravelPlanDatetimeSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for travel_plan_datetime_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_WALKINGPACEBUTTON: {
          if ("layout/walking_pace_button_0".equals(tag)) {
            return new WalkingPaceButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for walking_pace_button is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSPINCHFRAGMENT: {
          if ("layout/settings_pinch_fragment_0".equals(tag)) {
            return new SettingsPinchFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_pinch_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Known layouts still require a tagged first view, but none of the five builds a binding from
    // several views, so the result stays null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public int getLayoutId(String tag) {
    // Reverse of the tag table: "layout/walking_pace_button_0" gives R.layout.walking_pace_button,
    // while a null or unknown tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for missing keys, so ids outside 0 to 4 return null; id 3
    // returns "isSelected".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns exactly one dependency, the data binding library's base adapters mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names indexed by the BR constants; each entry must match BR or names come back wrong. As a
   * nested class, the table is built only on first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "buttonImage");
      sKeys.put(2, "buttonLabel");
      sKeys.put(3, "isSelected");
      sKeys.put(4, "travelNowState");
    }
  }

  /**
   * Tag strings mapped to layout ids, matching the tags checked in getDataBinder; the table is
   * built on the first call to getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/map_settings_bottom_sheet_0", no.brirotra.planner.R.layout.map_settings_bottom_sheet);
      sKeys.put("layout/more_options_bottom_sheet_0", no.brirotra.planner.R.layout.more_options_bottom_sheet);
      sKeys.put("layout/travel_plan_datetime_selector_0", no.brirotra.planner.R.layout.travel_plan_datetime_selector);
      sKeys.put("layout/walking_pace_button_0", no.brirotra.planner.R.layout.walking_pace_button);
      sKeys.put("layout/settings_pinch_fragment_0", no.brirotra.planner.R.layout.settings_pinch_fragment);
    }
  }
}
