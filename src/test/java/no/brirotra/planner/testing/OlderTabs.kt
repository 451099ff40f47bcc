package no.brirotra.planner.testing

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.work.WorkManager
import no.brirotra.planner.R
import no.brirotra.planner.main.MainActivity
import no.brirotra.planner.onboarding.OnboardingStore
import no.brirotra.planner.stopgroups.sync.LastModifiedStore
import no.brirotra.planner.stopgroups.sync.StopGroupCache
import no.brirotra.planner.utils.MainFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The main screen with an older tab container shown as it hosts one: in its mainContainer. */
fun openTab(tab: MainFragment): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    OnboardingStore(app).onShowOnboarding()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    activity.supportFragmentManager.beginTransaction().replace(R.id.mainContainer, tab).commitNow()
    settle()
    return activity
}

/** The screen on top of the shown tab. */
fun MainActivity.topOfTab(): Fragment =
    supportFragmentManager.findFragmentById(R.id.mainContainer)!!.childFragmentManager.findFragmentById(R.id.container)!!

/** The texts shown in the window, laid out at the screen's size. */
fun android.app.Activity.shownTexts(): List<String> {
    val root = window.decorView
    root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, root.width, root.height)
    val texts = mutableListOf<String>()
    fun walk(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(root)
    return texts
}

/** The user stands at Universitetet. */
fun standAtUniversitetet() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 60.387; longitude = 5.32; time = System.currentTimeMillis() }
    val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    locations.simulateLocation(here)
}

/** As after a start offline: the start's stop group sync has ended and nothing is cached, so a screen's own sync must fetch them. */
fun noStopGroupsCached() {
    val app = RuntimeEnvironment.getApplication()
    val sync = WorkManager.getInstance(app)
    repeat(20) { if (!sync.getWorkInfosForUniqueWork("stop_group_sync").get().all { it.state.isFinished }) settle() }
    StopGroupCache.getInstance(app).setStopGroups(emptyList())
    LastModifiedStore.setStopGroupsModified(app, null)
}
