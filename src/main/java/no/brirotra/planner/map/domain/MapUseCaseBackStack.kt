/*
 * Keeps an ordered history of map use cases whose last element is the current one. `addUseCase`
 * looks at the current top and the incoming case to choose whether to push, replace the top, swap
 * the scooter, bike or parking entry on a travel plan, or clear everything. `popTopUseCaseIfType`
 * then lets callers go back one step only when the top has the expected type.
 */
package no.brirotra.planner.map.domain

class MapUseCaseBackStack {
    /**
     * Seeded with `Default` so `currentUseCase` has a value before the first add.
     */
    private val stack = mutableListOf<MapUseCase>(MapUseCase.Default)

    fun addUseCase(newUseCase: MapUseCase): MapUseCase {
        if (currentUseCase is MapUseCase.ShowStopGroup && newUseCase is MapUseCase.ShowDepartureDetails) {
            // Add ontop of previous UseCase
            stack.add(newUseCase)
        } else if (currentUseCase is MapUseCase.ShowRouteDirection && newUseCase is MapUseCase.ShowDepartureDetails) {
            // Add ontop of previous UseCase
            stack.add(newUseCase)
        } else if(currentUseCase is MapUseCase.ShowDepartureDetails) {
            //Replace top
            val indexOf = stack.indexOf(currentUseCase)
            // A departure is replaced by whatever comes next, keeping what lies beneath:
            // [ShowStopGroup, ShowDepartureDetails] plus ShowParking gives [ShowStopGroup,
            // ShowParking].
            stack[indexOf] = newUseCase
        } else if (this.stackContainsTravelPlan() && (
                    newUseCase is MapUseCase.ShowScooterInTravelPlan || newUseCase is MapUseCase.ShowCityBikeInTravelPlan || newUseCase is MapUseCase.ShowParkingInTravelPlan)
        ) {
            // [ShowTravelPlan, ShowScooterInTravelPlan] plus ShowCityBikeInTravelPlan gives
            // [ShowTravelPlan, ShowCityBikeInTravelPlan].
            removeScooterBikeAndParkingInTravelPlanUseCases()
            stack.add(newUseCase)
        } else {
            // Replace all
            stack.clear()
            // Any other pair drops all history: ShowStopGroup followed by ShowParking leaves only
            // ShowParking.
            stack.add(newUseCase)
        }
        return newUseCase
    }

    val currentUseCase: MapUseCase
        get() = stack.lastOrNull() ?: MapUseCase.Default

    fun popTopUseCaseIfType(clazz: Class<*>): Boolean {
        // `isInstance(null)` is false, so an empty stack returns false; subclasses of `clazz` also
        // match.
        return if (clazz.isInstance(stack.lastOrNull())) {
            stack.removeAt(stack.size - 1)
            true
        } else {
            false
        }
    }

    fun clear() {
        stack.clear()
    }

    private fun removeScooterBikeAndParkingInTravelPlanUseCases() {
        stack.removeAll {
            it is MapUseCase.ShowScooterInTravelPlan ||
                    it is MapUseCase.ShowCityBikeInTravelPlan ||
                    it is MapUseCase.ShowParkingInTravelPlan
        }
    }

    /**
     * Searches the whole stack, not just the top.
     */
    fun stackContainsTravelPlan(): Boolean {
        return stack.any { it is MapUseCase.ShowTravelPlan }
    }
}
