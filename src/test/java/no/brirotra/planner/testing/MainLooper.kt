package no.brirotra.planner.testing

import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/**
 * Runs the main looper's tasks that fall due within the next [time], in order, then moves the clock
 * there. Unlike idle() and idleFor(), this ends while an animation repeats (a passed time blinks):
 * each of Robolectric's frames moves the clock on and asks for the next one, so the looper never runs
 * empty.
 */
fun idleMainLooperFor(time: Duration) {
    val looper = shadowOf(Looper.getMainLooper())
    val end = SystemClock.uptimeMillis() + time.toMillis()
    while (!looper.nextScheduledTaskTime.isZero && looper.nextScheduledTaskTime.toMillis() <= end) {
        looper.runOneTask()
    }
    if (SystemClock.uptimeMillis() < end) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()))
    }
}

/** Lets background fetches answer and runs what they posted to the main thread, for a bounded time (animations may repeat). */
fun settle() = repeat(20) {
    Thread.sleep(50)
    idleMainLooperFor(Duration.ofMillis(50))
}
