/*
 * Keeps a list of entries, each holding a weakly held view, an id and an optional background
 * colour. showGroupById can first hide every registered view, then makes each entry with the
 * matching id visible. Several views may share an id, and they then appear together.
 */
package no.brirotra.planner.utils;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper for toggling visibility between groups of views identified by an id. Showing a group
 * makes its views VISIBLE and, optionally, hides all other views in the helper (GONE).
 */
public class MutuallyExclusiveVisibilityGroup {

  private List<VisibilityGroup> visibilityGroupList = new ArrayList<>();

  public void addView(View view, int id) {
    // A colour of 0 means "leave the background alone", because showGroupById skips zero colours.
    visibilityGroupList.add(new VisibilityGroup(new WeakReference<>(view), id, 0));
  }

  public void addView(View view, int id, int backgroundColor) {
    visibilityGroupList.add(new VisibilityGroup(new WeakReference<>(view), id, backgroundColor));
  }

  public void showGroupById(int id) {
    showGroupById(id, true);
  }

  public void showGroupById(int id, boolean transition) {
    // With transition false, the other views keep their current visibility, so several groups can
    // be visible at once.
    if (transition) {
      for (VisibilityGroup visibilityGroup : visibilityGroupList) {
        View view = visibilityGroup.view.get();
        // Views that have been garbage-collected are skipped. Entries are never removed from the
        // list.
        if (view != null) {
          view.setVisibility(View.GONE);
        }
      }
    }
    for (VisibilityGroup visibilityGroup : visibilityGroupList) {
      if (visibilityGroup.id == id) {
        View view = visibilityGroup.view.get();
        if (view != null) {
          view.setVisibility(View.VISIBLE);
          // Because 0 marks "no colour", fully transparent black can never be applied through this
          // helper.
          if (visibilityGroup.backgroundColor != 0) {
            view.setBackgroundColor(visibilityGroup.backgroundColor);
          }
        }
      }
    }
  }

  private class VisibilityGroup {
    final WeakReference<View> view;
    final int id;
    final int backgroundColor;

    VisibilityGroup(WeakReference<View> view, int id, int backgroundColor) {
      this.view = view;
      this.id = id;
      this.backgroundColor = backgroundColor;
    }
  }
}
