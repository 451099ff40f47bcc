/*
 * Main dispatcher type that also supports delays and must supply an immediate variant.
 */
package app.dispatch.android

import coroutines.MainDispatcherBase
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Main dispatcher for Android.
 */
@OptIn(InternalCoroutinesApi::class)
abstract class MainDispatcher : MainDispatcherBase(), Delay {
    abstract fun getImmediate(): MainDispatcher
}
