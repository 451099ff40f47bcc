/*
 * One-shot list events. notObserved returns true only on its first call per instance and marks the
 * event observed, so later observers skip it.
 */
package no.brirotra.planner.search.presentation.lists

sealed class SearchListEvent {
    abstract var observed: Boolean

    fun notObserved(): Boolean {
        if (!observed) {
            observed = true
            return true
        }
        return false
    }

    class OnListScroll : SearchListEvent(){
        override var observed = false
    }

    class TurnOnPositionClicked : SearchListEvent(){
        override var observed = false
    }

}
