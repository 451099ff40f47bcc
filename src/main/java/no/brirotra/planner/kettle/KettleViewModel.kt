/*
 * Holds the Kettle consent and data-module state for Compose screens, and decides which permission
 * requirement to ask for next. The UI passes a KettleRequirementAggregator; enabling finds the
 * requirements not yet met, sorted by priority, and emits the first through missingRequirement, or
 * turns on the modules and emits the aggregator through allRequirementsSatisfied. The onboarding
 * variant asks for each priority only once per round, then turns on whatever it can. Consent
 * changes go to Kettle, and updateState refreshes kettleState and stops modules that the remaining
 * consents do not cover. The last aggregator is kept in SavedStateHandle, so it must be a type a
 * Bundle can hold.
 */
package no.brirotra.planner.kettle

import android.content.Context

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

import com.brinelio.kettle.sdk.Kettle
import com.brinelio.kettle.sdk.KettleConsent
import com.brinelio.kettle.sdk.KettleModule

import no.brirotra.planner.kettle.domain.KettleState
import no.brirotra.planner.kettle.domain.PermissionDialogState
import no.brirotra.planner.kettle.domain.requirements.AnalyticsOnboardingRequirementsAggregator
import no.brirotra.planner.kettle.domain.requirements.KettleRequirement
import no.brirotra.planner.kettle.domain.requirements.KettleRequirementAggregator
import no.brirotra.planner.kettle.domain.requirements.KettleRequirementHelper

class KettleViewModel(
    initialKettleState: KettleState,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val _kettleState = mutableStateOf(initialKettleState)
    val kettleState: State<KettleState> = _kettleState
    private val _permissionDialogState = mutableStateOf<PermissionDialogState?>(null)
    val permissionDialogState: State<PermissionDialogState?> = _permissionDialogState

    private val _missingRequirement = MutableLiveData<KettleRequirement>()
    val missingRequirement: LiveData<KettleRequirement> = _missingRequirement

    /**
     * Priorities already emitted during the current onboarding round; not saved, so a recreated
     * ViewModel starts the round again.
     */
    private val _askedForRequirements = mutableListOf<Int>()

    private val _allRequirementsSatisfied = MutableLiveData<KettleRequirementAggregator>()
    val allRequirementsSatisfied: LiveData<KettleRequirementAggregator> = _allRequirementsSatisfied

    fun setPermissionDialogState(state: PermissionDialogState?) {
        _permissionDialogState.value = state
    }

    private fun disableKettleModule(module: KettleModule) {
        // If the module is currently turned on
        // Turn the module off
        val activeModules = Kettle.getModules()
        if (activeModules.contains(module)) {
            Kettle.stop(arrayOf(module))
        }
        // If there are no active modules turn off all
        if (Kettle.getModules().isEmpty()) {
            Kettle.stopAll()
        }
    }

    private fun enableDataProvider(module: KettleModule) {
        // If the module is not turned on
        val activeModules = Kettle.getModules()
        if (!activeModules.contains(module)) {
            // Turn the module on
            Kettle.initialize(arrayOf(module))
        }
    }

    /**
     * The branch follows Kettle's current consents, so each call flips one consent; ANALYTICS
     * changes are also recorded in KettleStore. updateState runs here at once and again from the
     * grant or revoke callback.
     */
    fun toggleConsents(context: Context, consent: KettleConsent) {
        val consents = Kettle.getConsents()
        if (consents.contains(consent)) {
            revokeConsents(context, arrayOf(consent))
            if (consent == KettleConsent.ANALYTICS) {
                KettleUtils.setUserDisabledKettle(context)
            }
        } else {
            grantConsent(context, consent)
            if (consent == KettleConsent.ANALYTICS) {
                KettleUtils.setUserEnabledKettle(context)
            }
        }
        updateState(context)
    }

    fun revokeConsents(context: Context, consents: Array<KettleConsent>) {
        Kettle.revokeConsents(consents) {
            updateState(context)
        }
    }

    fun revokeConsent(context: Context, consent: KettleConsent) {
        Kettle.revokeConsents(arrayOf(consent)) {
            updateState(context)
        }
    }

    fun grantConsent(context: Context, consent: KettleConsent) {
        Kettle.grantConsents(arrayOf(consent)) {
            updateState(context)
        }
    }

    /**
     * Only stops modules; consents are left as they are.
     */
    private fun disableRequirements(context: Context, aggregator: KettleRequirementAggregator) {
        for (requirement in aggregator.getRequiredModules()) {
            disableKettleModule(requirement)
        }
        updateState(context)
    }

    /**
     * Example with missing priorities 1 and 3: the first call emits 1 and records it, the next
     * emits 3, and the third finds none left, so it clears missingRequirement, enables the modules
     * not tied to 1 or 3, emits the aggregator and resets the list.
     */
    private fun onboardingFlowEnableRequirements(context: Context, aggregator: KettleRequirementAggregator) {
        val missingRequirements = getMissingRequirements(context, aggregator)
        // Filter out requirements which we have asked for before
        val missingRequirementsLeft = missingRequirements.filter { !_askedForRequirements.contains(it.priority) }
        if (missingRequirementsLeft.isNotEmpty()) {
            // Report the missing requirement that comes first by priority
            _missingRequirement.value = missingRequirementsLeft.first()
            // Keep track of that we have asked for the permission with this priority
            _askedForRequirements.add(missingRequirementsLeft.first().priority)
            // Clears an earlier success so observers do not act on an old aggregator while a
            // requirement is pending.
            _allRequirementsSatisfied.value = null
        } else {
            // There are no requirements left which we have not asked for before,
            // or there are no requirements left at all
            _missingRequirement.value = null
            // Modules of requirements the user left unmet are skipped, so onboarding can end with
            // only part of the modules turned on.
            val modulesIFound = mutableListOf<KettleModule>()
            for (missingReq in missingRequirements) {
                modulesIFound.addAll(missingReq.modules)
            }
            for (requirementModule in aggregator.getRequiredModules()) {
                if (!modulesIFound.contains(requirementModule)) {
                    enableDataProvider(requirementModule)
                }
            }
            _allRequirementsSatisfied.value = aggregator
            _askedForRequirements.clear()
        }
        updateState(context)
    }

    private fun enableRequirements(context: Context, aggregator: KettleRequirementAggregator) {
        // Saved before branching so getRequirementAggregator returns it after recreation.
        savedStateHandle[KEY_SAVED_REQUIREMENT_AGGREGATOR] = aggregator
        // Onboarding flow as a special case of this
        if (aggregator is AnalyticsOnboardingRequirementsAggregator) {
            onboardingFlowEnableRequirements(context, aggregator)
        } else {
            // No asked-before tracking here, so the same first missing requirement is emitted on
            // every call until it is met.
            val missingRequirements = getMissingRequirements(context, aggregator)
            if (missingRequirements.isNotEmpty()) {
                _missingRequirement.value = missingRequirements.first()
                _allRequirementsSatisfied.value = null
            } else {
                _missingRequirement.value = null
                // Modules are turned on only when every requirement is met.
                for (requiredModule in aggregator.getRequiredModules()) {
                    enableDataProvider(requiredModule)
                }
                _allRequirementsSatisfied.value = aggregator
            }
            updateState(context)
        }
    }

    private fun getMissingRequirements(
        context: Context,
        aggregator: KettleRequirementAggregator,
    ): List<KettleRequirement> {
        val allRequirements = aggregator.getRequirements()

        // Checked at call time, so a permission granted since the last call no longer counts as
        // missing.
        val missingRequirements = allRequirements.filter { !it.hasRequirement(context) }

        // sortedBy is stable, so requirements with equal priority keep the aggregator's order.
        return missingRequirements.sortedBy { it.priority }
    }

    /**
     * Runs the onboarding rules whatever the aggregator's type, unlike enableRequirements.
     */
    fun updateRequirementsOnboardingFlow(context: Context, requirementAggregator: KettleRequirementAggregator) {
        savedStateHandle[KEY_SAVED_REQUIREMENT_AGGREGATOR] = requirementAggregator
        onboardingFlowEnableRequirements(context, requirementAggregator)
    }

    fun updateRequirements(context: Context, requirementAggregator: KettleRequirementAggregator, active: Boolean) {
        if (active) {
            enableRequirements(context, requirementAggregator)
        } else {
            disableRequirements(context, requirementAggregator)
        }
    }

    fun getRequirementAggregator(): KettleRequirementAggregator? {
        // Null until an aggregator has been saved.
        return savedStateHandle[KEY_SAVED_REQUIREMENT_AGGREGATOR]
    }

    fun updateState(context: Context) {
        // State is read before the stops below, so kettleState may still show modules those calls
        // then stop.
        _kettleState.value = KettleState.getCurrentState(context)
        val consents = Kettle.getConsents()
        // No consents: all three modules are stopped. Only SURVEYS: location and activity stop and
        // bluetooth is left as it is. Any other set, such as SURVEYS with ANALYTICS, changes
        // nothing.
        if (consents.isEmpty()) {
            Kettle.stop(arrayOf(
                KettleModule.BLUETOOTH,
                KettleModule.LOCATION,
                KettleModule.ACTIVITY))
        } else if (
            consents.size == 1 &&
            consents.contains(KettleConsent.SURVEYS)
        ) {
            Kettle.stop(arrayOf(
                KettleModule.LOCATION,
                KettleModule.ACTIVITY
            ))
        }
    }

    fun isBluetoothModuleAndPermissionsEnabled(context: Context) : Boolean {
        val activeModules = Kettle.getModules()
        // True only when the module is running and the runtime scan and connect permissions are
        // both held.
        return activeModules.contains(KettleModule.BLUETOOTH) && KettleRequirementHelper.hasBluetoothScanAndConnectPermissions(context)
    }

    companion object {
        private const val KEY_SAVED_REQUIREMENT_AGGREGATOR = "KeySavedRequirementAggregator"
    }

    /**
     * The initial state is read from the factory's context when the ViewModel is created;
     * createSavedStateHandle needs CreationExtras that carry the saved-state and ViewModel store
     * owners, as an activity or fragment supplies.
     */
    class Factory(private val context: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(
            modelClass: Class<T>,
            extras: CreationExtras,
        ): T {
            val savedStateHandle = extras.createSavedStateHandle()

            // A KettleViewModel is returned whatever modelClass asks for.
            @Suppress("UNCHECKED_CAST")
            return KettleViewModel(
                KettleState.getCurrentState(context),
                savedStateHandle,
            ) as T
        }
    }
}
