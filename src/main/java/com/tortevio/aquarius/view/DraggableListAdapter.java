package com.tortevio.aquarius.view;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Adapter for a {@link DraggableListView}: an ArrayAdapter over the same list object that the view
 * reorders while a row is dragged.
 */
public class DraggableListAdapter<T> extends ArrayAdapter<T> {

    public DraggableListAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }
}
