/*
 * Holds typed references to the occupancy dialog layout: a close button and the ScrollView root.
 * bind looks up only the close button by id and throws naming it if absent. The second field is
 * the root itself, so it can never be the missing view.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

public final class OccupancyDialogLayoutBinding {

    
    @androidx.annotation.NonNull
    private final android.widget.ScrollView rootView;

    
    @androidx.annotation.NonNull
    public final no.brirotra.planner.views.ButtonItem closeButton;

    
    @androidx.annotation.NonNull
    public final android.widget.ScrollView occupancyDialogFragment;

    
    private OccupancyDialogLayoutBinding(@androidx.annotation.NonNull android.widget.ScrollView rootView
            ,@androidx.annotation.NonNull no.brirotra.planner.views.ButtonItem closeButton
            ,@androidx.annotation.NonNull android.widget.ScrollView occupancyDialogFragment
    ) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.occupancyDialogFragment = occupancyDialogFragment;
    }

    @androidx.annotation.NonNull
    public android.widget.ScrollView getRootView() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static OccupancyDialogLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static OccupancyDialogLayoutBinding inflate(
            @androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached; when attachToParent is true the root is added afterwards, which
        // needs a non-null parent.
        android.view.View root = inflater.inflate(no.brirotra.planner.R.layout.occupancy_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static OccupancyDialogLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id holds the last looked-up view, so the error names the one that is missing.
        int id;
        missingId: {
            id = no.brirotra.planner.R.id.closeButton;
            no.brirotra.planner.views.ButtonItem closeButton = (no.brirotra.planner.views.ButtonItem) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // Taken from rootView directly rather than looked up, so occupancyDialogFragment and
            // getRoot refer to the same ScrollView.
            android.widget.ScrollView occupancyDialogFragment = (android.widget.ScrollView) rootView;

            // Both the root and the field need the root to be a ScrollView; any other type throws
            // ClassCastException here.
            return new OccupancyDialogLayoutBinding((android.widget.ScrollView) rootView, closeButton,
                    occupancyDialogFragment);
        }
        // Only reachable after closeButton is found missing, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
