/*
 * Defines the view and presenter pair for the stop group list. The presenter is bound to a view
 * and receives selections, removals from recents, and the location. It pushes rows, errors and
 * progress back to the view, which supplies its search text as a stream.
 */
package no.brirotra.planner.stopgroups

import android.location.Location
import io.reactivex.Observable
import no.brirotra.planner.stopgroups.domain.StopGroup
import no.brirotra.planner.utils.Lifecycle

interface StopGroupContract {

    interface View : Lifecycle.View {
        fun setItemList(list: List<StopGroupListItem>)
        fun showErrorMessage(errorMessage: String)
        fun getSearchTextObservable(): Observable<CharSequence>
        fun showProgress()
        fun hideProgress()
    }

    interface Presenter : Lifecycle.Presenter {
        fun bind(view: View)
        fun onGroupSelected(stopGroup: StopGroup)
        fun removeFromRecent(stopGroup: StopGroup)
        fun setLocation(location: Location)
    }

}
