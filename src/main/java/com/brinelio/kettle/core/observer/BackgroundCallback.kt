package com.brinelio.kettle.core.observer

/** Told whether the app is in the background each time an activity pauses or resumes. */
interface BackgroundCallback {
    fun onStateChanged(inBackground: Boolean)
}
