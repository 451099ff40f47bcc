/*
 * Walks the intro's ViewPager from its first page to its fourth by clicking each page's next
 * button. On the last page it checks that next is hidden, that the skip button reads close, and
 * that a click on it finishes the activity. The helpers read views on whichever page is current,
 * so every check follows a main-looper idle that lets the click's page change take effect.
 */
package no.brirotra.planner.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import no.brirotra.planner.R;
import no.brirotra.planner.TestBrirotraApplication;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrirotraApplication.class)
public class IntroActivityTest {

    @Test
    public void pagesThroughToTheLastPageWhoseSkipButtonCloses() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.intro_view_pager);
        assertEquals(activity.getString(R.string.intro_first_page_title), currentText(pager, R.id.intro_fragment_title));

        // Three clicks, on pages one to three, reach the fourth page. The main looper is idled
        // after each click so the pager has moved before the next page's button is looked up.
        for (int page = 1; page < 4; page++) {
            currentPage(pager).findViewById(R.id.intro_fragment_btn_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        View last = currentPage(pager);
        assertEquals(activity.getString(R.string.intro_fourth_page_title), currentText(pager, R.id.intro_fragment_title));
        assertEquals(View.GONE, last.findViewById(R.id.intro_fragment_btn_next).getVisibility());
        assertEquals(activity.getString(R.string.intro_close), currentText(pager, R.id.intro_fragment_skip_button));

        last.findViewById(R.id.intro_fragment_skip_button).performClick();
        assertTrue(activity.isFinishing());
    }

    private static View currentPage(ViewPager pager) {
        // instantiateItem is asked for the current position, which gives that page's fragment so
        // that its view can be searched.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return fragment.getView();
    }

    private static String currentText(ViewPager pager, int id) {
        return ((TextView) currentPage(pager).findViewById(id)).getText().toString();
    }
}
