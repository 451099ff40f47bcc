/*
 * Defines the view and presenter pair for a stop group's departure screen. The presenter is bound
 * to a view, drives its progress, error and list state, and receives favorite toggles and update
 * button clicks as an observable stream.
 */
package no.brirotra.planner.stopgroups.details

import io.reactivex.Observable

import no.brirotra.planner.stopgroups.details.adapter.DepartureListItem
import no.brirotra.planner.utils.Lifecycle

interface StopGroupDetailsContract {

    interface View : Lifecycle.View {
        fun showProgress()
        fun hideProgress()
        fun showErrorMessage(errorMessage: String)
        fun setItemList(itemList: List<@JvmSuppressWildcards DepartureListItem>)
        fun updateItem(item: DepartureListItem)
        fun getUpdateButtonClickObserver(): Observable<Unit>
    }

    interface Presenter : Lifecycle.Presenter {
        fun bind(view: View)
        fun onDepartureFavoriteClicked(departureListItem: DepartureListItem)
    }
}
