/*
 * Binds the closing onboarding screen: app icon, title, description and link text, a dismiss
 * button and a scroll view. These sit under a ConstraintLayout root that is also exposed as
 * onboardingLayout. inflate creates the tree unattached, and bind resolves six children by id in a
 * fixed order. It throws with the first absent one, so a returned binding holds no null field.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

public final class OnboardingFinalActivityBinding {

    
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    
    @androidx.annotation.NonNull
    public final android.widget.ImageView appIcon;

    
    @androidx.annotation.NonNull
    public final android.widget.TextView descriptionText;

    
    /**
     * dismissButton is a plain Button, not a ButtonItem as on the other onboarding screen, so the
     * layout must supply a Button there.
     */
    @androidx.annotation.NonNull
    public final android.widget.Button dismissButton;

    
    @androidx.annotation.NonNull
    public final android.widget.TextView linkText;

    
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout onboardingLayout;

    
    /**
     * The scroll view is a child found by id, not the root, unlike the content page where the
     * ScrollView is the root.
     */
    @androidx.annotation.NonNull
    public final android.widget.ScrollView scrollView;

    
    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;

    
    private OnboardingFinalActivityBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView
            ,@androidx.annotation.NonNull android.widget.ImageView appIcon
            ,@androidx.annotation.NonNull android.widget.TextView descriptionText
            ,@androidx.annotation.NonNull android.widget.Button dismissButton
            ,@androidx.annotation.NonNull android.widget.TextView linkText
            ,@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout onboardingLayout
            ,@androidx.annotation.NonNull android.widget.ScrollView scrollView
            ,@androidx.annotation.NonNull android.widget.TextView titleText
    ) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.descriptionText = descriptionText;
        this.dismissButton = dismissButton;
        this.linkText = linkText;
        this.onboardingLayout = onboardingLayout;
        this.scrollView = scrollView;
        this.titleText = titleText;
    }

    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRootView() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static OnboardingFinalActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Null parent and no attach.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static OnboardingFinalActivityBinding inflate(
            @androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done by hand below; with attachToParent true, a null parent fails there.
        android.view.View root = inflater.inflate(no.brirotra.planner.R.layout.onboarding_final_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static OnboardingFinalActivityBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id holds the last looked-up view, so the error names the one that is missing.
        int id;
        // Checked in order: app icon, description, dismiss button, link, scroll view, title.
        // onboardingLayout sits between link and scroll view but needs no lookup because it is the
        // root itself.
        missingId: {
            id = no.brirotra.planner.R.id.app_icon;
            android.widget.ImageView appIcon = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
            if (appIcon == null) {
                break missingId;
            }

            id = no.brirotra.planner.R.id.descriptionText;
            android.widget.TextView descriptionText = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = no.brirotra.planner.R.id.dismissButton;
            android.widget.Button dismissButton = (android.widget.Button) ViewBindings.findChildViewById(rootView, id);
            if (dismissButton == null) {
                break missingId;
            }

            id = no.brirotra.planner.R.id.linkText;
            android.widget.TextView linkText = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }

            androidx.constraintlayout.widget.ConstraintLayout onboardingLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            id = no.brirotra.planner.R.id.scrollView;
            android.widget.ScrollView scrollView = (android.widget.ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // titleText is the last check, so a missing title is reported only when all earlier
            // views exist.
            id = no.brirotra.planner.R.id.titleText;
            android.widget.TextView titleText = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new OnboardingFinalActivityBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                    appIcon, descriptionText, dismissButton, linkText, onboardingLayout, scrollView, titleText
            );
        }
        // The id here is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
