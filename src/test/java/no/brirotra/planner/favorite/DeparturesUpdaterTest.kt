/*
 * Runs DeparturesUpdater on a batch in which every item failed, one item for each kind of error,
 * with no back end involved.
 */
package no.brirotra.planner.favorite

import no.brirotra.planner.departure.Departure
import no.brirotra.planner.stopgroups.domain.RouteDirection
import no.brirotra.planner.stopgroups.domain.Stop
import no.brirotra.planner.transport.TBatchItem
import no.brirotra.planner.transport.TBatchItemResult
import no.brirotra.planner.transport.TResultCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A favourite whose update fails is kept; only one that the back end no longer knows is marked unavailable. */
class DeparturesUpdaterTest {

    /**
     * All favourites share one route direction identifier and differ only by stop.
     */
    private fun favorite(stop: String) = Departure(RouteDirection().apply { identifier = "1-out" }, Stop().apply { identifier = stop })

    private fun failed(departure: Departure, code: TResultCode) = TBatchItem().apply {
        // Built from DepartureMapUtil's format, using the favourite's stop and route direction.
        relative_url = String.format(DepartureMapUtil.RELATIVE_URL_FORMAT, departure.stop.identifier, departure.routeDirection.identifier)
        result = TBatchItemResult().apply { resultCode = code }
    }

    @Test
    fun onlyAPermanentErrorMarksAFavoriteUnavailable() {
        val gone = favorite("9")
        val busy = favorite("1")
        val updated = DeparturesUpdater.update(DepartureMapUtil.create(listOf(gone, busy)),
            arrayOf(failed(gone, TResultCode.PERMANENT_ERROR), failed(busy, TResultCode.TEMPORARY_ERROR)))
        // Both favourites come back in their order, and the unavailable flag is then read on the
        // objects that were passed in.
        assertEquals(listOf(gone, busy), updated)
        assertTrue(gone.isUnavailable)
        assertFalse(busy.isUnavailable)
    }
}
