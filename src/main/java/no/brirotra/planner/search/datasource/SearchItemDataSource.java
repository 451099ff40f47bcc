/*
 * Adapts any SearchItem into a clickable list row. It takes the row's title and id from the item
 * and picks its icon from the item's place type. A click first runs the launch Command given in
 * the constructor and then reports the item to the adapter's callback. The POI and street
 * drawables are static, loaded on first construction and shared by every instance after that. A
 * deleted flag can be set from outside but does not change how this class behaves.
 */
package no.brirotra.planner.search.datasource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import no.brirotra.planner.R;
import no.brirotra.planner.routeplanner.place.PlaceType;
import no.brirotra.planner.search.ServiceModeView;
import no.brirotra.planner.search.adapter.SearchItemClickCallback;
import no.brirotra.planner.utils.Command;

public class SearchItemDataSource implements ItemDataSource
{
    private final Context context;
    private final SearchItem searchItem;
    private final Command launchCommand;
    /**
     * Starts as false and changes only through setDeleted; nothing in this class reads it to alter
     * display or clicks.
     */
    private boolean deleted;

    private static Drawable POIDrawable;
    private static Drawable streetDrawable;

    public SearchItemDataSource(Context context, SearchItem item, Command launchCommand){
        this.context = context;
        this.searchItem = item;
        this.launchCommand = launchCommand;
        this.deleted = false;
        createDrawables(context);
    }

    /**
     * The drawables are loaded only while still null, so once per process, using whichever context
     * first creates a row.
     */
    private void createDrawables(Context context)
    {
        if(POIDrawable == null)
            POIDrawable = context.getResources().getDrawable(R.drawable.ic_poi);
        if(streetDrawable == null)
            streetDrawable = context.getResources().getDrawable(R.drawable.ic_adress_with_arrow);
    }

    @Override
    public String getId()
    {
        return searchItem.getId();
    }

    @Override
    public String getTitle()
    {
        return searchItem.getDescription();
    }

    /**
     * POI and STREET types get an ImageView with the shared drawable. STOP_GROUP and STOP get a
     * ServiceModeView built from the item's service modes. Any other type gets null, so callers
     * must handle a missing icon.
     */
    @Override
    public View getIconView()
    {
        View iconView = null;
        ImageView iconImage = null;
        PlaceType type = searchItem.getType();

        if(type == PlaceType.POI){
            iconImage = new ImageView(context);
            iconView = iconImage;
            iconImage.setImageDrawable(POIDrawable);
        }else if(type == PlaceType.STREET){
            iconImage = new ImageView(context);
            iconView = iconImage;
            iconImage.setImageDrawable(streetDrawable);
        }else if(type == PlaceType.STOP_GROUP || type == PlaceType.STOP){
            iconView = new ServiceModeView(context, searchItem.getServiceModes());
        }

        return iconView;
    }

    @Override
    public boolean shouldAnimateIcon()
    {
        return false;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public View.OnClickListener createOnClickListener(final SearchItemClickCallback clickCallback)
    {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The command runs before the callback. For place rows the activity has therefore
                // already called finish by the time the callback sees the item.
                launchCommand.execute();
                clickCallback.onSearchItemClicked(searchItem);
            }
        };
    }

    public SearchItem getItem()
    {
        return searchItem;
    }

    public void setDeleted(boolean deleted)
    {
        this.deleted = deleted;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
