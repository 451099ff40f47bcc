/*
 * Builds Android handlers for coroutine dispatch and prefers asynchronous handlers. It also
 * creates the main-thread dispatcher once, when the object is first initialized. createHandler
 * picks a plain handler, the public async factory or a hidden constructor, depending on the API
 * level.
 */
package app.dispatch.android

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerContext

internal object AndroidDispatchers {
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Built eagerly on an async main-looper handler; any Throwable during construction leaves this
     * null, so callers must handle its absence.
     */
    val mainDispatcher: MainDispatcher? = try {
        HandlerContext(createHandler(Looper.getMainLooper(), true))
    } catch (error: Throwable) {
        null
    }

    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (!async) return Handler(looper)

        // From API 28 the async factory is called reflectively. Below that, the three-argument
        // constructor is tried with async true, and a plain Handler is returned if it is absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java
                .getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
                .invoke(null, looper) as
                Handler
        }

        val ctor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (ignored: NoSuchMethodException) {
            // Hidden constructor absent. Fall back to a plain Handler.
            return Handler(looper)
        }
        return ctor.newInstance(looper, null, true)
    }

    /**
     * Wraps [handler] in a dispatcher named [name].
     */
    fun createHandlerContext(handler: Handler, name: String?): MainDispatcher =
        HandlerContext(handler, name)
}
