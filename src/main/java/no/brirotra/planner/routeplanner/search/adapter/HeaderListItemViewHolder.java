/*
 * Holds the views of one search-list header row and fills them from raw values or from a
 * SearchListItem. The constructor looks up the title, progress bar and platform views once, and
 * each bind call only sets text and visibility on those same references when the holder is reused.
 */
package no.brirotra.planner.routeplanner.search.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import no.brirotra.planner.R;
import no.brirotra.planner.routeplanner.search.SearchListItem;
import no.brirotra.planner.utils.view.ProgressBarStyle;
import no.brirotra.planner.views.PlatformView;

public class HeaderListItemViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private ProgressBar progressBar;
    private PlatformView platformTextView;
    
    public HeaderListItemViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.textview_title);
        progressBar = itemView.findViewById(R.id.progressbar_loading);
        platformTextView = itemView.findViewById(R.id.textview_platform);
    }
    
    /**
     * When showProgress is true, the progress bar is shown and tinted with the geocoder progress
     * color; otherwise GONE removes it from the layout. The platform view is changed only when
     * platform is non-null, and then it gets the platform and is made visible.
     */
    public void bind(String text, boolean showProgress, String platform) {
        titleView.setText(text);
        if (showProgress) {
            progressBar.setVisibility(View.VISIBLE);
            ProgressBarStyle.styleProgressBar(progressBar,
                    R.color.geocoder_progressbar);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        
        if(platform != null) {
            platformTextView.setPlatform(platform);
            platformTextView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Reads only the item's title and progress flag, so the platform view keeps whatever state it
     * already had.
     */
    public void bind(SearchListItem item) {
        titleView.setText(item.getTitle());
        if (item.getProgress()) {
            progressBar.setVisibility(View.VISIBLE);
            ProgressBarStyle.styleProgressBar(progressBar,
                    R.color.geocoder_progressbar);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }
}
