/*
 * Base for marker visibility rules: subclasses decide from mapUseCase, which starts as Default.
 */
package no.brirotra.planner.map.domain

abstract class ClusterVisibilityManager {

    var mapUseCase: MapUseCase = MapUseCase.Default

    abstract fun shouldBeVisible(): Boolean
}
