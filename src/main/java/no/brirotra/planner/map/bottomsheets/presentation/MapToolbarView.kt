/*
 * A toolbar that shows some of three buttons (back, favorite and map search) depending on the
 * map's current use case. Callers attach click listeners once through bind, then call
 * setMapUseCase whenever the use case changes. isFavorite changes only the favorite button's
 * label, accessibility description and trailing star icon.
 */
package no.brirotra.planner.map.bottomsheets.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import no.brirotra.planner.R
import no.brirotra.planner.databinding.MapToolbarViewBinding
import no.brirotra.planner.map.domain.MapUseCase
import no.brirotra.planner.utils.setGone
import no.brirotra.planner.utils.setVisible

class MapToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToRoot set to true adds the layout's views as children of this
     * ConstraintLayout, so every binding view lives inside the toolbar.
     */
    private val binding =
        MapToolbarViewBinding.inflate(LayoutInflater.from(rootView.context), this, true)

    fun bind(
        onBackClicked: OnClickListener,
        onFavoriteClicked: OnClickListener,
        onSearchButtonClicked: OnClickListener
    ) {
        binding.backButton.setOnClickListener(onBackClicked)
        // Only the back button gets its accessibility description here; the favorite button's
        // description is set in isFavorite.
        binding.backButton.contentDescription = context.getString(R.string.back)

        binding.favoriteButton.setOnClickListener(onFavoriteClicked)

        binding.mapSearchButton.setOnClickListener(onSearchButtonClicked)
    }

    fun setMapUseCase(mapUseCase: MapUseCase) {
        // The five listed cases show only the search button, ShowDepartureDetails shows back and
        // favorite, and every other use case falls to else and shows back only.
        when (mapUseCase) {
            is MapUseCase.Default,
            is MapUseCase.ShowCityBike,
            is MapUseCase.ShowScooter,
            is MapUseCase.ShowStopGroup,
            is MapUseCase.ShowParking -> showSearchButton()
            is MapUseCase.ShowDepartureDetails -> showBackAndFavoriteButton()
            else -> showBackButtonOnly()
        }
    }

    /**
     * Each label is resolved to a string at once, but the description is kept as a resource id and
     * resolved inside apply. For example, true gives the selected label, the remove-from-favorites
     * description and the filled star.
     */
    fun isFavorite(favorite: Boolean) {
        val name: String
        val description: Int
        val icon: Int

        if (favorite) {
            name = context.getString(R.string.favorite_selected_button)
            description = R.string.cd_remove_from_favorites
            icon = R.drawable.outline_star_filled
        } else {
            name = context.getString(R.string.favorite_not_selected_button)
            description = R.string.cd_add_to_favorites
            icon = R.drawable.outline_star
        }

        binding.favoriteButton.apply {
            setButtonText(name)
            contentDescription = context.getString(description)
            setTrailingButtonIcon(icon)
        }
    }

    /**
     * Each of the three helpers sets the visibility of all three buttons, so the result never
     * depends on which buttons were shown before.
     */
    private fun showSearchButton() = with(binding) {
        mapSearchButton.setVisible()
        favoriteButton.setGone()
        backButton.setGone()
    }

    private fun showBackButtonOnly() = with(binding) {
        mapSearchButton.setGone()
        favoriteButton.setGone()
        backButton.setVisible()
    }

    private fun showBackAndFavoriteButton() = with(binding) {
        mapSearchButton.setGone()
        favoriteButton.setVisible()
        backButton.setVisible()
    }
}
