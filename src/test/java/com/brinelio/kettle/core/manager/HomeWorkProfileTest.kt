/*
 * Feeds HomeWorkProfile.calculate one day of positions, then reads back what it stored through the
 * location-profile and home-work DAOs. Positions are stamped on yesterday's date in the system
 * zone, so the schedule hours fall on one fixed day. Places are compared by cell(), the Geohash
 * string built with 6 as its third argument, so each stored id is checked against the cell of a
 * known place. The stored rows are written in the background: the test polls for them and reads
 * each table on its own thread.
 */
package com.brinelio.kettle.core.manager

import android.app.Application
import com.brinelio.kettle.common.Geohash
import com.brinelio.kettle.core.model.LocationEvent
import com.brinelio.kettle.sdk.startKettleSdk
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Home and work from a day's positions: the place of the longest stay in each configured schedule. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeWorkProfileTest {
    private val day = LocalDate.now().minusDays(1)
    /**
     * Places are latitude-to-longitude pairs; at() and cell() both read first as latitude and
     * second as longitude.
     */
    private val work = 60.3930 to 5.3242
    private val shop = 60.3800 to 5.3000
    private val home = 60.3600 to 5.3500

    @Before
    fun startSdk() = startKettleSdk()

    /**
     * Accuracy 10, null and the trailing 1 are the same for every position. The timestamp is the
     * given clock time on day in the system zone, as epoch millis; for example, at("08:00", work)
     * is yesterday 08:00 local time.
     */
    private fun at(time: String, place: Pair<Double, Double>) = LocationEvent(place.first, place.second, 10f, null,
        day.atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), 1)

    private fun cell(place: Pair<Double, Double>) = Geohash(place.first, place.second, 6).toString()

    @Test
    fun theLongestStayEnteredInEachScheduleIsKeptAsItsHomeOrWork() {
        // Each stay lasts until the day's next position; the default schedules are work from 05 to 15
        // (type 2) and home from 22 to 05 (type 1).
        HomeWorkProfile.calculate(listOf(at("08:00", work), at("12:00", work), at("14:00", shop), at("15:00", home),
            at("22:00", home), at("23:00", home)))

        // The profile table is polled every 50 ms for up to 5 s until it holds two rows. Each read
        // runs on a separate thread and is joined, because Room refuses queries on the main
        // thread.
        val database = DatabaseManager.getInstance().initializeDatabase()
        var profiles = emptyList<Pair<String, Int>>()
        val deadline = System.currentTimeMillis() + 5000
        while (profiles.size < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            thread { profiles = database.getLocationProfileDao().all.map { it.id to it.type } }.join()
        }
        // The shop, entered at 14:00, and the 15:00 arrival home are absent from the expected set.
        // The 23:00 position has no next position, so it makes no stay, and home's only stay is
        // 22:00 to 23:00.
        assertEquals(setOf(cell(work) to 2, cell(home) to 1), profiles.toSet())
        var stays = emptyList<Triple<String, Int, Int>>()
        // Durations are summed per cell and schedule, so the two work stays give 240 + 120 = 360
        // minutes in one row.
        thread { stays = database.getHomeWorkDao().all.map { Triple(it.bsu, it.durationMin, it.type) } }.join()
        // Work: 4 h and 2 h; home: 1 h.
        assertEquals(setOf(Triple(cell(work), 360, 2), Triple(cell(home), 60, 1)), stays.toSet())
    }
}
