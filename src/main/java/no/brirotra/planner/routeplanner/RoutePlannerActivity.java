/*
 * Runs the route planner screen. createLaunchIntent packs a Travel under "EXTRA_TRAVEL". onCreate
 * reads it back and hands it to a RoutePlannerFragment placed in the layout's container. The
 * action bar shows an Up arrow, and pressing it finishes the activity.
 */
package no.brirotra.planner.routeplanner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;

import no.brirotra.planner.R;
import no.brirotra.planner.usersaved.Travel;
import no.brirotra.planner.utils.ActionBarHelper;

public class RoutePlannerActivity extends AppCompatActivity {

	/**
	 * The key here must match the one read in getTravelExtra. The Travel is stored as a
	 * Serializable extra.
	 */
	public static Intent createLaunchIntent(Context context, Travel travel) {
		Intent result = new Intent(context, RoutePlannerActivity.class);
		result.putExtra("EXTRA_TRAVEL", travel);
		return result;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routeplanner_activity);
		configureActionBar();
		Travel travel = getTravelExtra();
		insertFragment(travel);
	}

    private void insertFragment(Travel travel) {
        RoutePlannerFragment result = RoutePlannerFragment.newInstance(travel);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace, not add, so the container ends up holding only this new fragment.
        fragmentTransaction.replace(R.id.routeplanner_fragment_container, result);
        fragmentTransaction.commit();
    }

    private void configureActionBar() {
        ActionBarHelper.setHomeAsUp(getSupportActionBar());
    }

    private Travel getTravelExtra() {
        // Expects the intent to carry extras, as createLaunchIntent sets them. The Travel itself
        // may be null, which the fragment's argument handling tolerates.
        return (Travel)getIntent().getExtras().getSerializable("EXTRA_TRAVEL");
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home/Up item is handled. True is returned for every item, so each selection
		// counts as consumed.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish(); // closes activity
			break;
		}
		return true;
	}
}
