/*
 * Robolectric tests of four separate helpers, each on the bare application context or a plain
 * activity. They cover DurationToString's text, RecentPlaceFileDao's round trip and its handling
 * of a corrupt file, BrirotraToolbar's child placement and back button, and the dialog
 * ErrorHandler shows.
 */
package no.brirotra.planner.views

import android.app.Application
import android.view.View
import android.widget.TextView
import no.brirotra.planner.R
import no.brirotra.planner.routeplanner.storage.StoredPlace
import no.brirotra.planner.utils.DurationToString
import no.brirotra.planner.utils.ErrorHandler
import com.tortevio.aquarius_http.exception.ServiceErrorException
import android.app.Activity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import android.app.AlertDialog
import no.brirotra.planner.utils.storage.RecentPlaceFileDao
import no.brirotra.planner.utils.view.BrirotraToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewsTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun isoDurationsReadAsDaysHoursAndMinutes() {
        // P1DT2H5M is 1 day, 2 hours and 5 minutes, and each part keeps its own unit label.
        assertEquals("1 d 2t 5 min", DurationToString.parseIso8601Time(context, "P1DT2H5M"))
        // Zero minutes still gives text: "0", then a hair space (U+200A), then "min".
        assertEquals("0\u200Amin", DurationToString.parseMinutes(context, 0, true))
        // A duration with no parts at all gives an empty string rather than "0 min".
        assertEquals("", DurationToString.parseIso8601Time(context, "PT"))
    }

    @Test
    fun recentPlacesSurviveARoundTripAndACorruptFileIsReset() {
        val dao = RecentPlaceFileDao(context, StoredPlace::class.java)
        val place = StoredPlace().apply { identifier = "NSR:1"; description = "Torget"; latitude = 60.39 }
        dao.save(listOf(place))
        // The place read back equals the saved one field by field, including the latitude.
        assertEquals(listOf(place), dao.getAll())

        val file = File(context.filesDir, "RecentPlaceFileDao.json")
        file.writeText("{not a list")
        // Unparseable content gives null rather than an exception.
        assertNull(dao.getAll())
        // After the failed read, the file holds the JSON literal null, so the broken content is
        // gone.
        assertEquals("null", file.readText())
    }

    @Test
    fun toolbarPutsItsChildrenInTheButtonContainer() {
        val toolbar = BrirotraToolbar(context)
        val child = TextView(context)
        toolbar.addView(child)
        // addView sends the child into the button container, so the child's parent is that
        // container and not the toolbar.
        assertEquals(R.id.button_container, (child.parent as View).id)

        val back = toolbar.findViewById<View>(R.id.back_button)!!
        assertEquals(View.GONE, back.visibility)
        toolbar.setBackButtonClickListener {}
        // The back button stays GONE until a click listener is set, and setting one makes it
        // VISIBLE.
        assertEquals(View.VISIBLE, back.visibility)
    }

    @Test
    fun errorsAreShownInADialogWithTheServiceMessage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ErrorHandler(activity).handleError(ServiceErrorException("Stoppet finnes ikke", null))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(true, dialog.isShowing)
        // The dialog shows the exception's own message text unchanged.
        assertEquals("Stoppet finnes ikke", shadowOf(dialog).message)
    }
}
