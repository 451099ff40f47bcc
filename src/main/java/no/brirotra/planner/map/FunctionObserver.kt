package no.brirotra.planner.map

import C6.c_2
import androidx.lifecycle.A_2
import kotlin.jvm.internal.h_2

internal class FunctionObserver<T>(private val function: (T) -> Unit): A_2<T>, h_2 {
    override fun onChanged(value: T) = function(value)
    override val functionDelegate: c_2<*> = function

    /**
     * Equality and hash use only the wrapped function, so two wrappers of one function match.
     */
    override fun equals(other: Any?) =
        other is A_2<*> && other is h_2 && this.functionDelegate == other.functionDelegate

    override fun hashCode(): Int = this.functionDelegate.hashCode()
}
