/*
 * Declares the view and presenter pair for the route-direction screen. The view supplies the
 * search text as an Observable and shows progress, item rows and error text. The presenter is
 * bound to a view and handles the location, selection and removal from recents.
 */
package no.brirotra.planner.routedirections

import android.location.Location
import io.reactivex.Observable
import no.brirotra.planner.stopgroups.domain.RouteDirection
import no.brirotra.planner.utils.Lifecycle

internal interface RouteDirectionsContract {

    interface View : Lifecycle.View {

        fun getSearchTextObservable(): Observable<CharSequence>

        fun showProgress()

        fun setItemList(itemList: List<RouteDirectionListItem>)

        fun hideProgress()

        fun showErrorMessage(resId: String)
    }

    interface Presenter : Lifecycle.Presenter {

        fun bind(view: View)

        fun setLocation(location: Location)

        fun onRouteDirectionSelected(routeDirection: RouteDirection)

        fun removeFromRecent(routeDirection: RouteDirection)

    }
}
