package no.brirotra.planner.testing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import no.brirotra.planner.R
import no.brirotra.planner.main.MainActivity
import no.brirotra.planner.onboarding.OnboardingStore
import no.brirotra.planner.utils.MainFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Lets background fetches answer, then runs what they posted to the main thread; the main clock keeps pace, so animations run. */
fun settle() = repeat(30) {
    Thread.sleep(50)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}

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

/** The texts shown in the window, laid out at the screen's size; the window is also pictured as target/NAME.png. */
fun android.app.Activity.shownTexts(picture: String): List<String> {
    val root = window.decorView
    root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, root.width, root.height)
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    // The first draw starts the lists' fade-ins; the picture is drawn as they end.
    root.draw(Canvas(bitmap))
    fun endAnimations(view: View) {
        view.clearAnimation()
        if (view is ViewGroup) for (i in 0 until view.childCount) endAnimations(view.getChildAt(i))
    }
    endAnimations(root)
    root.draw(Canvas(bitmap))
    File("target/$picture.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    val texts = mutableListOf<String>()
    fun walk(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(root)
    return texts
}
