/*
 * Supplies the header rows for SeparatedListAdapter: each position holds one SectionHeader, and
 * getView shows it as a title with an optional left icon or collapses it to zero height.
 * Visibility is kept per position in a map filled through setHeaderVisibility, which must happen
 * before a view for that position is asked for. clear empties both the items and that map.
 */
package no.brirotra.planner.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import no.brirotra.planner.R;
import no.brirotra.planner.search.adapter.SectionHeader;

public class ListHeaderAdapter extends ArrayAdapter<SectionHeader> {

    private final int layoutResource;
    /**
     * Keyed by header position. getView unboxes the entry, so every position needs a value before
     * its view is requested.
     */
    private Map<Integer,Boolean> visibilityMap;


    public ListHeaderAdapter(Context context, int resource) {
        super(context, resource);
        this.layoutResource = resource;
        visibilityMap = new LinkedHashMap<Integer,Boolean>();
    }

    public void setHeaderVisibility(int position, boolean visible){
        visibilityMap.put(position, visible);
    }

 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
 
        // Check if the view or its title is collapsed, or null
    	if(convertView == null || isCollapsed(convertView) || isTitleCollapsed(convertView)) {
    	  // A zero-height view, or one whose title has zero height, was collapsed by an earlier
    	  // call. Inflating a fresh view keeps a collapsed row from being reused as a shown
    	  // header.
    	  convertView = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        }
 
        final boolean shouldShowHeader = visibilityMap.get(position);

        View headerView = convertView.findViewById(R.id.saved_details_header_title);
    	// The inflated layout may itself be the TextView or may contain one with the title id. If
    	// it is neither, the view is returned unchanged.
    	if(convertView instanceof TextView) {
    		configureHeaderForTextView(position, (TextView) convertView, shouldShowHeader);
    		}
    	else if(headerView != null) {
    		TextView headerTextView = (TextView) headerView;
    		configureHeaderForTextView(position, headerTextView, shouldShowHeader);
    	}
    	return convertView;
    }
 
	private boolean isCollapsed(View convertView) {
		// Height is the laid-out size, so a view that has not been measured yet also reads as zero
		// and is re-inflated.
		return convertView.getHeight() == 0;
	}

	private boolean isTitleCollapsed(View convertView) {
		View title = convertView.findViewById(R.id.saved_details_header_title);
		return title != null && isCollapsed(title);
	}
 
    private void configureHeaderForTextView(int position, TextView headerView, boolean shouldShowHeader) {
   		if(shouldShowHeader) {
			configureHeader(position, headerView);
    	} else {
    		// The header is hidden by zero height rather than removed, so the row keeps its place
    		// in the list.
    		headerView.setHeight(0);
    	}
	}

	private void configureHeader(int position, TextView headerView) {
        SectionHeader header = getItem(position);
        headerView.setText(header.getHeaderTitle());

		Drawable leftDrawable = null; 
        // Resource ids are positive, so zero or below means no icon. The -1 from
        // SingleLayoutListAdapter's placeholder header is one such value.
        if(header.getDrawableLeftResource() > 0) {
    		leftDrawable = headerView.getResources().getDrawable(header.getDrawableLeftResource());
        }
        // Passing null for the left slot clears an icon left over on a reused view.
        headerView.setCompoundDrawablesWithIntrinsicBounds( leftDrawable, null, null, null);
	}

	@Override
	public void clear() {
		super.clear();
		// Visibility entries are indexed by the header positions being removed, so both are
		// cleared together.
		visibilityMap.clear();
	}

}
