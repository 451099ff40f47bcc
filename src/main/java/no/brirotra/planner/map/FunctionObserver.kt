/*
 * Adapts a function to a lifecycle Observer and exposes it through FunctionAdapter, so equality
 * and hash follow the wrapped function and two wrappers of one function compare equal.
 */
package no.brirotra.planner.map

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit): Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function(value)
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Matches any Observer that also implements FunctionAdapter, not only a FunctionObserver, when
     * the delegates are equal.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = this.getFunctionDelegate().hashCode()
}
