package no.brirotra.planner.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import no.brirotra.planner.R;
import no.brirotra.planner.search.adapter.SectionHeader;

/** The older lists' sections: one header row before each section's rows, headers hidden for empty ones. */
@RunWith(RobolectricTestRunner.class)
public class SeparatedListAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static class Section extends android.widget.ArrayAdapter<String>
            implements no.brirotra.planner.search.adapter.ListAdapterWithHeader {
        private final SectionHeader header;

        Section(Activity activity, String title, String... rows) {
            super(activity, android.R.layout.simple_list_item_1, new java.util.ArrayList<>(java.util.Arrays.asList(rows)));
            header = new SectionHeader(title, -1);
        }

        @Override public SectionHeader getSectionHeader() { return header; }
    }

    @Test
    public void positionsRunThroughEachSectionsHeaderAndRows() {
        SeparatedListAdapter adapter = new SeparatedListAdapter(activity, R.layout.list_header);
        Section a = new Section(activity, "A", "a1", "a2", "a3");
        Section b = new Section(activity, "B", "b1", "b2");
        adapter.addSectionAdapter(a);
        adapter.addSectionAdapter(b);

        assertEquals(7, adapter.getCount());
        assertEquals(a.getSectionHeader(), adapter.getItem(0));
        assertEquals("a3", adapter.getItem(3));
        assertEquals(b.getSectionHeader(), adapter.getItem(4));
        assertEquals("b2", adapter.getItem(6));
        assertNull(adapter.getItem(7));
        assertFalse(adapter.isEnabled(4));
        assertTrue(adapter.isEnabled(5));
        assertEquals(SeparatedListAdapter.TYPE_SECTION_HEADER, adapter.getItemViewType(0));
        assertTrue(adapter.getItemViewType(1) != adapter.getItemViewType(0));
    }

    @Test
    public void anEmptySectionsHeaderIsCollapsedAndASingleRowSectionShowsItsOwnRow() {
        SeparatedListAdapter adapter = new SeparatedListAdapter(activity, R.layout.list_header);
        adapter.addSectionAdapter(new Section(activity, "Empty"));
        adapter.addSectionAdapter(new SingleLayoutListAdapter(activity, null));
        FrameLayout parent = new FrameLayout(activity);

        TextView emptyHeader = (TextView) adapter.getView(0, null, parent);
        emptyHeader.measure(0, 0);
        assertEquals(0, emptyHeader.getMeasuredHeight());
        // A single-layout section without a header: its header row collapses, its one row is the hint.
        TextView hintHeader = (TextView) adapter.getView(1, null, parent);
        hintHeader.measure(0, 0);
        assertEquals(0, hintHeader.getMeasuredHeight());
        assertEquals(activity.getString(R.string.realtime_hint), ((TextView) adapter.getView(2, null, parent)).getText().toString());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aSectionMustBringItsHeader() {
        new SeparatedListAdapter(activity, R.layout.list_header)
                .addSectionAdapter(new android.widget.ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1));
    }
}
