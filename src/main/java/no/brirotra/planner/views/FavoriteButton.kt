/*
 * Turns ButtonItem into a favourite toggle whose text, end icon and accessibility description
 * switch between remove and save variants.
 */
package no.brirotra.planner.views

import android.content.Context
import android.util.AttributeSet
import no.brirotra.planner.R

class FavoriteButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ButtonItem(context, attrs, defStyleAttr) {

    //region Helper functions
    fun setFavoriteState(isFavorite: Boolean) {
        // contentDescription goes through ButtonItem's override and lands on the card, where
        // clicks are handled.
        if (isFavorite) {
            setText(context.getString(R.string.remove_as_favorite))
            setIconEnd(R.drawable.ic_baseline_favorite_24_white)
            contentDescription = context.getString(R.string.remove_as_favorite_content_desc)
        } else {
            setText(context.getString(R.string.save_as_favorite))
            setIconEnd(R.drawable.ic_baseline_favorite_border_24_white)
            contentDescription = context.getString(R.string.save_as_favorite_content_desc)
        }
    }
    //endregion
}
