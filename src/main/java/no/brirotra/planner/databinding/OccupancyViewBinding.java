/*
 * Binds the occupancy view layout to typed fields for its icon and text. inflate creates the tree
 * without attaching it, and bind resolves both children by id. It throws on the first one not
 * found, so callers get either a full binding or an exception.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

public final class OccupancyViewBinding {

    
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    
    @androidx.annotation.NonNull
    public final android.widget.ImageView occupancyIcon;

    
    @androidx.annotation.NonNull
    public final android.widget.TextView occupancyText;

    
    private OccupancyViewBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView
            ,@androidx.annotation.NonNull android.widget.ImageView occupancyIcon
            ,@androidx.annotation.NonNull android.widget.TextView occupancyText
    ) {
        this.rootView = rootView;
        this.occupancyIcon = occupancyIcon;
        this.occupancyText = occupancyText;
    }

    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRootView() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static OccupancyViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Null parent and no attach, so the root has no parent layout params.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static OccupancyViewBinding inflate(
            @androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent,
            boolean attachToParent) {
        // Attachment is never left to the inflater; a true attachToParent adds the root below and
        // needs a non-null parent.
        android.view.View root = inflater.inflate(no.brirotra.planner.R.layout.occupancy_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static OccupancyViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id holds the last looked-up view, so the error names the one that is missing.
        int id;
        // The icon is checked before the text; reaching the end of this block means both were
        // found.
        missingId: {
            id = no.brirotra.planner.R.id.occupancy_icon;
            android.widget.ImageView occupancyIcon = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
            if (occupancyIcon == null) {
                break missingId;
            }

            id = no.brirotra.planner.R.id.occupancy_text;
            android.widget.TextView occupancyText = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (occupancyText == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new OccupancyViewBinding((android.widget.LinearLayout) rootView, occupancyIcon, occupancyText
            );
        }
        // The id left in id is the one that failed, turned into its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
