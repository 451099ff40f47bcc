/*
 * Works out which scooter operators to query and lets the user switch single operators on or off.
 * The enabled set is the client-config operators minus the ones stored as disabled. Fetches run
 * with that set on the IO dispatcher.
 */
package no.brirotra.planner.map.data

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.brirotra.planner.map.domain.Scooter
import no.brirotra.planner.map.domain.ScooterOperator

class ScooterDataManager(
    private val scooterPreferencesStore: ScooterPreferencesStore,
    private val scooterFetcher: ScooterFetcher,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    private val disabledScooterOperators get() = scooterPreferencesStore.getDisabledOperators()

    // Operators from the client config that the user has not disabled
    private val enabledOperators get() = scooterPreferencesStore.clientConfigScooterOperators() - disabledScooterOperators.toSet()
    fun areAllScootersEnabled() = disabledScooterOperators.isEmpty()

    /**
     * fetch calls the request executor directly, so withContext moves that call off the caller's
     * thread.
     */
    suspend fun getScooterUpdates(lng: LatLng): List<Scooter> {
        return withContext(ioDispatcher) { scooterFetcher.fetch(lng, enabledOperators) }
    }

    /**
     * Toggles one operator and writes the whole list back. A disabled operator is removed by id,
     * and any other is appended. For example, disabled [A] and toggling A gives [], while toggling
     * B gives [A, B].
     */
    fun setEnabledScooterOperators(scooterOperator: ScooterOperator) {
        val disabledOperators = disabledScooterOperators

        if (disabledOperators.contains(scooterOperator)) {
            scooterPreferencesStore.setDisabledOperators(disabledOperators.filter { it.id != scooterOperator.id })
        } else {
            val list = ArrayList<ScooterOperator>()
            list.addAll(disabledOperators)
            list.add(scooterOperator)
            scooterPreferencesStore.setDisabledOperators(list)
        }
    }
}
