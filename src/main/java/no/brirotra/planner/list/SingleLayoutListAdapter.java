/*
 * A section that holds exactly one row, inflated from a fixed hint layout, for use in
 * SeparatedListAdapter. Whether its header shows depends only on whether a SectionHeader was
 * passed in. Without one, getSectionHeader still returns an empty placeholder, so the section can
 * be added.
 */
package no.brirotra.planner.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import no.brirotra.planner.R;
import no.brirotra.planner.search.adapter.ListAdapterWithHeader;
import no.brirotra.planner.search.adapter.SectionHeader;

public class SingleLayoutListAdapter extends BaseAdapter implements ListAdapterWithHeader {

	private final Context context;
	private final SectionHeader sectionHeader;

	public SingleLayoutListAdapter(Context context, SectionHeader sectionHeader) {
		this.context = context;
		this.sectionHeader = sectionHeader;
	}
	
	@Override
	public SectionHeader getSectionHeader() {
		// The placeholder's -1 icon value makes ListHeaderAdapter draw no icon. A new placeholder
		// is made on each call.
		return sectionHeader != null ? sectionHeader : new SectionHeader("",-1);
	}
	
	@Override
	public int getCount() {
		// Always one row regardless of data, so the section is never empty and isEmpty is false.
		return 1;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int pos, View recycledView, ViewGroup viewGroup) {
		// A recycled view is returned as is, with nothing rebound, since the row has no data.
		if (recycledView==null){
			LayoutInflater inflater = LayoutInflater.from(context);
			return inflater.inflate(R.layout.realtime_hint_header, viewGroup,false);
		}
		else
			return recycledView;
	}

	public boolean showSectionHeader() {
		return sectionHeader != null;
	}
}
