/*
 * Shows a four-page introduction in a swipeable pager with the action bar hidden. Each page is
 * built from an IntroPage holding its title, description, image and which of the next and skip
 * buttons to show, and wrapped in an IntroFragment. The fragments call nextPage to advance the
 * pager, and finishing the intro is handled by the fragment's skip button.
 */
package no.brirotra.planner.intro;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;

public class IntroActivity extends AppCompatActivity {

    private ViewPager viewPager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro);
        bind();
        hideActionBar();
    }

    private void bind() {
        viewPager = (ViewPager) findViewById(R.id.intro_view_pager);

        // The page order in the list is the order in the pager.
        final IntroFragmentAdapter adapter = new IntroFragmentAdapter(getSupportFragmentManager(), getFragments());
        viewPager.setAdapter(adapter);
    }

    private void hideActionBar() {
        getSupportActionBar().hide();
    }

    private List<Fragment> getFragments() {
        final List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(createFirstFragment());
        fragments.add(createSecondFragment());
        fragments.add(createThirdFragment());
        fragments.add(createFourthFragment());
        return fragments;
    }

    /**
     * The last page hides next and shows skip, which IntroFragment relabels as a close button.
     */
    private Fragment createFourthFragment() {
        IntroPage page = new IntroPage();
        page.title = getString(R.string.intro_fourth_page_title);
        page.description = getString(R.string.intro_fourth_page_description);
        page.showNextButton = false;
        page.showSkipButton = true;
        page.imageResource = R.drawable.intro4;
        return new IntroFragment(page);
    }

    /**
     * showSkipButton is left at its default false, so this page has only the next button; the
     * second page is the same.
     */
    private Fragment createThirdFragment() {
        IntroPage page = new IntroPage();
        page.title = getString(R.string.intro_third_page_title);
        page.description = getString(R.string.intro_third_page_description);
        page.showNextButton = true;
        page.imageResource = R.drawable.intro3;
        return new IntroFragment(page);
    }

    private Fragment createSecondFragment() {
        IntroPage page = new IntroPage();
        page.title = getString(R.string.intro_second_page_title);
        page.description = getString(R.string.intro_second_page_description);
        page.showNextButton = true;
        page.imageResource = R.drawable.intro2;
        return new IntroFragment(page);
    }

    /**
     * The first page offers both next and skip.
     */
    private Fragment createFirstFragment() {
        IntroPage page = new IntroPage();
        page.title = getString(R.string.intro_first_page_title);
        page.description = getString(R.string.intro_first_page_description);
        page.showNextButton = true;
        page.showSkipButton = true;
        page.imageResource = R.drawable.intro1;
        return new IntroFragment(page);
    }

    /**
     * Only pages with a next button call this, and the last page has none, so it advances from the
     * first three pages only.
     */
    public void nextPage() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracks a screen view on each resume, so returning to the intro counts again.
        UsageTracking.instance(getApplication()).trackScreenView("Intro");
    }

}
