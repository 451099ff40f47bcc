/*
 * Adapts a plain (Any?) -> Unit function to a LiveData Observer and forwards every changed value
 * to it.
 */
package no.brirotra.planner.map.bottomsheets.presentation

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(
  private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

  override fun onChanged(value: Any?) {
    function.invoke(value)
  }

  override fun getFunctionDelegate(): Function<*> = function

  /**
   * Two adapters are equal when they wrap an equal function, so code that compares observers by
   * equals treats separate adapters around one function as the same observer.
   */
  override fun equals(other: Any?): Boolean {
    return if (other !is Observer<*> || other !is FunctionAdapter) {
      false
    } else {
      getFunctionDelegate() == other.getFunctionDelegate()
    }
  }

  /**
   * Hashes the wrapped function so the hash stays consistent with equals.
   */
  override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
