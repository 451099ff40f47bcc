package no.brirotra.planner.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.R;

/**
 * Fragment which handle nested child fragments. Default behaviour is a backstack with fragments but this can be
 * overridden by overriding addFragment to determine if a new fragment should be added.
 * <p>
 * Take care of recreating the backstack after a config change
 */
public abstract class MainFragment extends Fragment {
  /**
   * Child fragment manager. It is null until onCreateView, so addFragment and both pop methods do
   * nothing before then.
   */
  private FragmentManager fragmentManager;
  private final String KEY_STACK_SIZE = "STACK_SIZE";

  private List<Fragment> getFragmentsFromBackStack(Bundle savedInstanceState) {
    List<Fragment> backStackFragments = new ArrayList<>();
    if (savedInstanceState != null) {
      // With no saved count the list stays empty, and initFragment falls back to the default
      // fragment.
      int size = savedInstanceState.getInt(KEY_STACK_SIZE, 0);
      for (int i = 0; i < size; i++) {
        // Keys are "0", "1", … as written in onSaveInstanceState. Entries that come back null are
        // skipped, so the restored stack can be shorter than size.
        Fragment fragment = getChildFragmentManager().getFragment(savedInstanceState, "" + i);
        if (fragment != null) {
          backStackFragments.add(fragment);
        }
      }
    }
    return backStackFragments;
  }

  private void initFragment(Bundle savedInstanceState) {
    // Start initial fragment when there are no saved state
    List<Fragment> backStackFragments = getFragmentsFromBackStack(savedInstanceState);
    if (backStackFragments.size() > 0) {
      for (Fragment fragment : backStackFragments) {
        addFragment(fragment);
      }
    } else {
      addFragment(getDefaultFragment());
    }
  }

  /**
   * Add a fragment to the view
   */
  public void addFragment(Fragment fragment) {
    if (fragmentManager != null) {
      
      // The transaction may fail with an IllegalStateException, which is reported instead of crashing
      try {
        fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
      } catch (IllegalStateException e) {
        FirebaseCrashlytics.getInstance().recordException(e);
      }
    }
  }

  /**
   * Returns the fragment which is to be displayed when initializing this view.
   */
  public abstract Fragment getDefaultFragment();

  /**
   * Pops the fragment from the childManager stack.
   */
  public boolean popBackStack() {
    boolean popped = false;
    // Leaves the first entry in place: this returns false when getBackStackEntryCount() is 1 or less, so the root
    // fragment is never popped here.
    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 1) {
      fragmentManager.popBackStack();
      popped = true;
    }
    return popped;
  }

  /**
   * Pops all fragments from the manager stack.
   */
  public void popAllBackStack() {
    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 1) {
      for (int i = 0; i < fragmentManager.getBackStackEntryCount() - 1; i++) {
        fragmentManager.popBackStack();
      }
    }
  }


  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onCreateView, so fragmentManager is already set when saved or default fragments
    // are re-added.
    initFragment(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.container_layout, container, false);
    // Make sure child fragment manager is used
    fragmentManager = getChildFragmentManager();
    return rootView;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Assumes onCreateView has run, since fragmentManager is assigned only there.
    List<Fragment> backStackFragments = fragmentManager.getFragments();
    int stackSize = 0;
    for (Fragment fragment : backStackFragments) {
      // Saved in list order under "0".."n-1". For three fragments stackSize ends at 3, which tells
      // the restore loop how many keys to read.
      getChildFragmentManager().putFragment(outState, stackSize + "", fragment);
      stackSize++;
    }
    outState.putInt(KEY_STACK_SIZE, stackSize);
  }

  /**
   * Overridden to ensure that visible hints are fired
   *
   * @param isVisibleToUser if content should be visible to the user
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (fragmentManager != null && fragmentManager.getFragments().size() > 0) {
      // Only the last fragment is visible on screen
      Fragment fragment = fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1);
      if (fragment != null) {
        fragment.setUserVisibleHint(isVisibleToUser);
      }
    }
  }
}
