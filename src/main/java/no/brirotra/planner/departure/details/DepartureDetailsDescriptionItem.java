/*
 * Compound view that shows a title above a subtitle, both taken from the layout it inflates into
 * itself. The constructor inflates and then binds the two text views, so the setters work as soon
 * as construction finishes.
 */
package no.brirotra.planner.departure.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import no.brirotra.planner.R;

public class DepartureDetailsDescriptionItem extends LinearLayout {

    /**
     * Public, unlike title, so callers can reach the subtitle view directly as well as through
     * setSubtitle.
     */
    public TextView subTitle;
    private TextView title;

    public DepartureDetailsDescriptionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this makes the inflated children descendants of this view, which is what
        // lets bindViews find them by id.
        inflater.inflate(R.layout.departure_details_description_item, this, true);
        bindViews();
    }

    private void bindViews() {
        this.title = (TextView) findViewById(R.id.departure_details_description_stopgroup_name);
        this.subTitle = (TextView) findViewById(R.id.departure_details_description_stop_name);
    }

    public void setSubtitle(String subtitle) {
        this.subTitle.setText(subtitle);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }
}
