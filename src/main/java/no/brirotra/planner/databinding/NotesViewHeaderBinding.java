/*
 * Holds typed references to the open-close icon and text of the notes header layout. Both entry
 * points end in bind, which checks the icon first and then the text. It throws with the resource
 * name of whichever is absent first, so a returned binding always has both views.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

public final class NotesViewHeaderBinding {

    
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    
    @androidx.annotation.NonNull
    public final android.widget.ImageView notesOpenCloseIcon;

    
    @androidx.annotation.NonNull
    public final android.widget.TextView notesOpenCloseText;

    
    private NotesViewHeaderBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView
            ,@androidx.annotation.NonNull android.widget.ImageView notesOpenCloseIcon
            ,@androidx.annotation.NonNull android.widget.TextView notesOpenCloseText
    ) {
        this.rootView = rootView;
        this.notesOpenCloseIcon = notesOpenCloseIcon;
        this.notesOpenCloseText = notesOpenCloseText;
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
    public static NotesViewHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Convenience form with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static NotesViewHeaderBinding inflate(
            @androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent,
            boolean attachToParent) {
        // The third argument is always false. Attaching is done separately below and needs a
        // non-null parent when attachToParent is true.
        android.view.View root = inflater.inflate(no.brirotra.planner.R.layout.notes_view_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static NotesViewHeaderBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id holds the last looked-up view, so the error names the one that is missing.
        int id;
        // Lookup order decides the message: if both children are missing, the icon's id is the one
        // reported.
        missingId: {
            id = no.brirotra.planner.R.id.notes_open_close_icon;
            android.widget.ImageView notesOpenCloseIcon = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
            if (notesOpenCloseIcon == null) {
                break missingId;
            }

            id = no.brirotra.planner.R.id.notes_open_close_text;
            android.widget.TextView notesOpenCloseText = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (notesOpenCloseText == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new NotesViewHeaderBinding((android.widget.LinearLayout) rootView, notesOpenCloseIcon, notesOpenCloseText
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException whose message carries the resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
