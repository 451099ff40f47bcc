/*
 * Gives typed access to the icon and text of the no-results item layout. inflate builds the tree
 * unattached and passes it to bind. bind looks up each required child by id and throws naming the
 * first missing one, so a returned binding never holds a null view.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

public final class NoResultsFoundItemBinding {

    
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    
    @androidx.annotation.NonNull
    public final android.widget.ImageView noRoutesFoundIcon;

    
    @androidx.annotation.NonNull
    public final android.widget.TextView noRoutesFoundText;

    
    private NoResultsFoundItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView
            ,@androidx.annotation.NonNull android.widget.ImageView noRoutesFoundIcon
            ,@androidx.annotation.NonNull android.widget.TextView noRoutesFoundText
    ) {
        this.rootView = rootView;
        this.noRoutesFoundIcon = noRoutesFoundIcon;
        this.noRoutesFoundText = noRoutesFoundText;
    }

    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * Returns the same object as getRootView, typed as a plain View.
     */
    @androidx.annotation.NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static NoResultsFoundItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Passes a null parent with no attach, so the root gets no layout params from any parent.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static NoResultsFoundItemBinding inflate(
            @androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches; the root is added by hand below, so attachToParent set to true
        // needs a non-null parent.
        android.view.View root = inflater.inflate(no.brirotra.planner.R.layout.no_results_found_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static NoResultsFoundItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id holds the last looked-up view, so the error names the one that is missing.
        int id;
        // Any missing view breaks out of this labeled block to the throw below; only a complete
        // lookup returns from inside it.
        missingId: {
            id = no.brirotra.planner.R.id.no_routes_found_icon;
            android.widget.ImageView noRoutesFoundIcon = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
            if (noRoutesFoundIcon == null) {
                break missingId;
            }

            id = no.brirotra.planner.R.id.no_routes_found_text;
            android.widget.TextView noRoutesFoundText = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (noRoutesFoundText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so binding a root of another type throws
            // ClassCastException.
            return new NoResultsFoundItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, noRoutesFoundIcon,
                    noRoutesFoundText);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
