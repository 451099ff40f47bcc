/*
 * Holds typed references to one onboarding content page: title and body text, an image inside a
 * card, and two guidelines, under a ScrollView root. inflate builds the tree without attaching it,
 * and bind resolves all six children by id in declaration order. bind throws with the first
 * missing id, so success means every field is non-null.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

public final class OnboardingContentFragmentBinding {

    
    @androidx.annotation.NonNull
    private final android.widget.ScrollView rootView;

    
    @androidx.annotation.NonNull
    public final android.widget.TextView bodyText;

    
    /**
     * The left and right guidelines are required like the visible views, so removing either from
     * the layout makes bind throw.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineLeft;

    
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineRight;

    
    @androidx.annotation.NonNull
    public final android.widget.ImageView image;

    
    /**
     * image and imageContainer are each looked up from the root by their own id, so both must
     * carry an id in the layout.
     */
    @androidx.annotation.NonNull
    public final androidx.cardview.widget.CardView imageContainer;

    
    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;

    
    private OnboardingContentFragmentBinding(@androidx.annotation.NonNull android.widget.ScrollView rootView
            ,@androidx.annotation.NonNull android.widget.TextView bodyText
            ,@androidx.annotation.NonNull androidx.constraintlayout.widget.Guideline guidelineLeft
            ,@androidx.annotation.NonNull androidx.constraintlayout.widget.Guideline guidelineRight
            ,@androidx.annotation.NonNull android.widget.ImageView image
            ,@androidx.annotation.NonNull androidx.cardview.widget.CardView imageContainer
            ,@androidx.annotation.NonNull android.widget.TextView titleText
    ) {
        this.rootView = rootView;
        this.bodyText = bodyText;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.image = image;
        this.imageContainer = imageContainer;
        this.titleText = titleText;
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
    public static OnboardingContentFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Null parent, no attach.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static OnboardingContentFragmentBinding inflate(
            @androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never asked to attach. The root is added below when requested, and that
        // path needs a non-null parent.
        android.view.View root = inflater.inflate(no.brirotra.planner.R.layout.onboarding_content_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static OnboardingContentFragmentBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id holds the last looked-up view, so the error names the one that is missing.
        int id;
        // Order is body text, left guideline, right guideline, image, image container, title. The
        // first missing one in this order is reported, so if only the title is missing, the
        // message names titleText after five successful lookups.
        missingId: {
            id = no.brirotra.planner.R.id.bodyText;
            android.widget.TextView bodyText = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = no.brirotra.planner.R.id.guidelineLeft;
            androidx.constraintlayout.widget.Guideline guidelineLeft = (androidx.constraintlayout.widget.Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineLeft == null) {
                break missingId;
            }

            id = no.brirotra.planner.R.id.guidelineRight;
            androidx.constraintlayout.widget.Guideline guidelineRight = (androidx.constraintlayout.widget.Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineRight == null) {
                break missingId;
            }

            // The cast follows the layout: if the view under this id is not an ImageView,
            // ClassCastException is thrown instead of the missing-view error.
            id = no.brirotra.planner.R.id.image;
            android.widget.ImageView image = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = no.brirotra.planner.R.id.imageContainer;
            androidx.cardview.widget.CardView imageContainer = (androidx.cardview.widget.CardView) ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = no.brirotra.planner.R.id.titleText;
            android.widget.TextView titleText = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root must be a ScrollView for this cast to succeed.
            return new OnboardingContentFragmentBinding((android.widget.ScrollView) rootView, bodyText,
                    guidelineLeft, guidelineRight, image, imageContainer, titleText);
        }
        // Reached only through a break, with id set to the view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
