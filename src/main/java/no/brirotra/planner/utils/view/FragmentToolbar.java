/*
 * A FrameLayout that inflates a toolbar layout through view binding and offers setters that show,
 * label or wire its title, navigation icon and update, map and favourite buttons. The constructor
 * inflates and attaches the layout, then adds top padding for the status bar to the container. The
 * update and map controls are made visible when a callback is set for them. The favourite button
 * is created on first use and found again by its id afterwards. setMainTextTitle and showMainTitle
 * clear the plain title text through setTitle before showing their own title.
 */
package no.brirotra.planner.utils.view;

import com.jakewharton.rxbinding2.view.RxView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function0;

import no.brirotra.planner.R;
import no.brirotra.planner.databinding.FragmentToolbarViewBinding;

@Deprecated
public class FragmentToolbar extends FrameLayout {

    /**
     * Set in the constructor; every method below reads it.
     */
    private FragmentToolbarViewBinding binding;

    public FragmentToolbar(
            Context context,
            AttributeSet attrs
    ) {
        super(context, attrs);
        inflateLayout(context);

        // Must follow inflation, because the binding is null before that.
        StatusBarHelper.initPaddingTop(binding.container);
    }


    private void inflateLayout(Context context) {
        binding = FragmentToolbarViewBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
        );
    }


    /**
     * Also shows the button as a side effect; each call returns a new click stream.
     */
    public Observable getUpdateButtonClickObserver() {
        binding.updateBtn.setVisibility(VISIBLE);
        return RxView.clicks(binding.updateBtn);
    }

    public void setBackground(int resourceId) {
        binding.container.setBackgroundResource(resourceId);
    }

    /**
     * Dark mode gives white titles and icons for a dark background; otherwise they are black, for a
     * light one.
     */
    public void setDarkMode(boolean darkMode) {
        int color = ContextCompat.getColor(getContext(), darkMode ? R.color.white : R.color.brirotra_black);
        binding.textTitle.setTextColor(color);
        binding.mainTextTitle.setTextColor(color);
        binding.mainTitle.setColorFilter(color);
        // The toolbar has no navigation icon until one is set, for example by
        // setOnBackButtonCallback or setNavigationIcon.
        if (binding.fragmentToolbar.getNavigationIcon() != null) {
            binding.fragmentToolbar.getNavigationIcon().setTint(color);
        }
    }

    /** A debug easter egg: long clicks on the update and map buttons run the two callbacks. */
    public void setPinchDebugButtonsCallbacks(Function0<Boolean> updateButtonCallback, Function0<Boolean> mapButtonCallback) {
        // What each callback returns tells Android whether the long click was consumed.
        binding.updateBtn.setOnLongClickListener(view -> updateButtonCallback.invoke());
        binding.showMapBtn.setOnLongClickListener(view -> mapButtonCallback.invoke());
    }

    public void setMainTextTitle(String text) {
        // setTitle leaves the plain title visible, but now with empty text.
        setTitle("");
        binding.mainTextTitle.setText(text);
        binding.mainTitle.setVisibility(GONE);
        binding.mainTextTitle.setVisibility(VISIBLE);
    }

    public void setOnBackButtonCallback(View.OnClickListener callback) {
        binding.fragmentToolbar.setNavigationIcon(R.drawable.nav_ic_menu);
        // A fixed string rather than a string resource.
        binding.fragmentToolbar.setNavigationContentDescription("Tilbake");
        binding.fragmentToolbar.setNavigationOnClickListener(callback);
    }

    public void setOnMapButtonCallback(View.OnClickListener callback) {
        // The wrapper gets the listener, not the button inside it.
        binding.showMapBtnWrapper.setVisibility(View.VISIBLE);
        binding.showMapBtnWrapper.setOnClickListener(callback);
    }

    public void setTitle(String title) {
        binding.textTitle.setText(title);
        binding.textTitle.setVisibility(VISIBLE);
    }

    /** The heart of the older departure screen, added to the button row when it is first asked for. */
    private ImageView favoriteButton() {
        // Looking the button up by id keeps repeated calls from adding a second one.
        ImageView favoriteButton = binding.buttonRow.findViewById(R.id.favoriteBtn);
        if (favoriteButton == null) {
            favoriteButton = new ImageView(getContext());
            favoriteButton.setId(R.id.favoriteBtn);
            favoriteButton.setContentDescription(getContext().getString(R.string.favorite));
            int size = getResources().getDimensionPixelSize(R.dimen.toolbar_favorite_button_size);
            // A quarter of the size on each side: a size of 48 pixels leaves 24 for the icon.
            favoriteButton.setPadding(size / 4, size / 4, size / 4, size / 4);
            favoriteButton.setImageResource(R.drawable.ic_favorite);
            // Appended at the end of the row, with width and height both set to size.
            binding.buttonRow.addView(favoriteButton, size, size);
        }
        return favoriteButton;
    }

    public void setFavoriteButtonClickCallback(View.OnClickListener callback) {
        favoriteButton().setOnClickListener(callback);
    }

    public void setFavoriteButtonState(boolean isFavorite) {
        // Like setFavoriteButtonClickCallback, this creates the button if it is not there yet.
        favoriteButton().setImageResource(isFavorite ? R.drawable.ic_favorite_active : R.drawable.ic_favorite);
    }

    public void setNavigationIcon(int resourceId) {
        binding.fragmentToolbar.setNavigationIcon(resourceId);
    }

    /** Takes a colour resource id. */
    public void setTitleTextColor(int colorResourceId) {
        binding.textTitle.setTextColor(ContextCompat.getColor(getContext(), colorResourceId));
    }

    public void setUpdateButtonClickCallback(View.OnClickListener callback) {
        binding.updateBtn.setVisibility(VISIBLE);
        binding.updateBtn.setOnClickListener(callback);
    }

    public void setUpdateButtonIcon(int resourceId) {
        binding.updateBtn.setImageResource(resourceId);
    }

    public void setUpdateButtonLongClickCallback(View.OnLongClickListener callback) {
        // Replaces any long-click listener set by setPinchDebugButtonsCallbacks, and that method
        // replaces this one.
        binding.updateBtn.setOnLongClickListener(callback);
    }

    public void showMainTitle() {
        setTitle("");
        binding.mainTitle.setVisibility(VISIBLE);
    }
}
