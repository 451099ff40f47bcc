/*
 * Joins several section adapters into one list, each section shown as a header row followed by
 * that section's rows. Sections are kept in insertion order in a LinkedHashMap keyed by their
 * SectionHeader. Every positional method walks them in that order, subtracting each section's
 * count plus one until the position falls inside a section. Header rows come from a
 * ListHeaderAdapter filled in the same order, so the section index doubles as the header position.
 * View types are offset per section so rows of different sections don't share recycled layouts.
 */
package no.brirotra.planner.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.tortevio.aquarius.view.DraggableListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import no.brirotra.planner.search.adapter.ListAdapterWithHeader;
import no.brirotra.planner.search.adapter.SectionHeader;

public class SeparatedListAdapter extends DraggableListAdapter {

	/**
	 * Its order must match the item order in headerAdapter, since getView uses the section index
	 * as the header position.
	 */
	public final Map<SectionHeader, Adapter> sections;
	public final ListHeaderAdapter headerAdapter;
	/**
	 * Headers use type 0, and section rows are numbered from 1.
	 */
	public final static int TYPE_SECTION_HEADER = 0;



	public SeparatedListAdapter(Context context, int resource, List draggableObjectsList) {
		super(context, resource, draggableObjectsList);
		headerAdapter = new ListHeaderAdapter(context, resource);
		sections = new LinkedHashMap<SectionHeader, Adapter>();
	}

	public SeparatedListAdapter(Context context, int resource) {
		this(context, resource, new ArrayList());
	}
	
	public void addSectionAdapter(Adapter adapter) {
		// Only adapters that can supply a SectionHeader are accepted, because the header is both
		// the map key and the header row's item.
		if(adapter instanceof ListAdapterWithHeader) {
			SectionHeader sectionHeader = ((ListAdapterWithHeader)adapter).getSectionHeader();
			headerAdapter.add(sectionHeader);
			sections.put(sectionHeader, adapter);
		} else {
			throw new IllegalArgumentException("Adapter does not implement ListAdapterWithHeader!");
		}

	}

	@Override
	public Object getItem(int position) {
		for (SectionHeader section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			// Each section takes its own rows plus one header row.
			int size = adapter.getCount() + 1;

			// check if position inside this section
			if (position == 0)
				return section;
			// With sections of 2 and 3 rows, position 4 fails the first section (size 3) and
			// becomes 1, which is item 0 of the second section.
			if (position < size)
				return adapter.getItem(position - 1);

			// otherwise jump into next section
			position -= size;
		}
		// Positions past the last row give null.
		return null;
	}

	@Override
	public int getCount() {
		// total together all sections, plus one for each section header
		int total = 0;
		for (Adapter adapter : this.sections.values())
			total += adapter.getCount() + 1;
		return total;
	}

	@Override
	public int getViewTypeCount() {
		// assume that headers count as one, then total all sections
		int total = 1;
		for (Adapter adapter : this.sections.values())
			total += adapter.getViewTypeCount();
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		// Each section's types start after the types of the sections before it. With one type per
		// section, rows get 1, 2, 3 and so on, so types never overlap.
		int type = 1;
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			// check if position inside this section
			if (position == 0)
				return TYPE_SECTION_HEADER;
			if (position < size)
				return type + adapter.getItemViewType(position - 1);

			// otherwise jump into next section
			position -= size;
			type += adapter.getViewTypeCount();
		}
		// -1 marks a position outside every section.
		return -1;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows can't be clicked or selected. A position out of range gives -1 and so counts
		// as enabled.
		return (getItemViewType(position) != TYPE_SECTION_HEADER);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionnum = 0;
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			// Visibility is set for each section walked past, including the one whose header is
			// returned, so headerAdapter has an entry before its getView reads it.
			headerAdapter.setHeaderVisibility(sectionnum, shouldShowHeaderForAdapter(adapter));
			int size = adapter.getCount() + 1;

			// check if position inside this section
			if (position == 0)
				return headerAdapter.getView(sectionnum, convertView, parent);
			if (position < size)
				return adapter.getView(position - 1, convertView, parent);

			// otherwise jump into next section
			position -= size;
			sectionnum++;
		}
		return null;
	}

	private boolean shouldShowHeaderForAdapter(Adapter adapter) {
		// A single-layout section shows its header only when it was given one. Any other section
		// shows its header only when it has rows.
		if(adapter instanceof SingleLayoutListAdapter) {
			return ((SingleLayoutListAdapter)adapter).showSectionHeader();
		}
		
		return !adapter.isEmpty();
	}

	@Override
	public long getItemId(int position) {
		// Ids are flat positions, so they shift whenever sections are added or removed.
		return position;
	}

	@Override
	public void clear() {
		// Sections and headers are emptied together so section indexes and header positions stay
		// aligned.
		sections.clear();
		headerAdapter.clear();
	}

}
