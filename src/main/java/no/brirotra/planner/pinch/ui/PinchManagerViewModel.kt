/*
 * Links the UI to PinchModel. Consent toggles, use-case requests, permission results and Bluetooth
 * results go to the model, and the model answers through the Callback overrides, which publish
 * states on two LiveData streams. pinchState holds the latest outcome for a use case or
 * permission. pinchConsentState only ever carries ChangedConsents, so observers know when to
 * reload consent state. Every update uses setValue, so these methods must run on the main thread.
 */
package no.brirotra.planner.pinch.ui

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import no.brirotra.planner.pinch.domain.PinchModel
import no.brirotra.planner.pinch.domain.PinchState
import no.brirotra.planner.pinch.domain.PinchState.ChangedConsents
import no.brirotra.planner.pinch.domain.PinchState.MissingRequirementForUseCase
import no.brirotra.planner.pinch.domain.PinchState.UseCaseGranted
import no.brirotra.planner.pinch.domain.PinchUseCase
import no.brirotra.planner.pinch.domain.requirements.PinchRequirements

class PinchManagerViewModel(appContext: Application) : AndroidViewModel(appContext), PinchModel.Callback {

    /**
     * The model gets this view model as its callback, so its results come back through the
     * override methods below.
     */
    private val pinchModel = PinchModel(appContext, this)
    val pinchState = MutableLiveData<PinchState>()
    val pinchConsentState = MutableLiveData<ChangedConsents>()

    /**
     * Both streams start with ChangedConsents, so an observer that attaches right away loads the
     * current consents.
     */
    init {
        pinchConsentState.setValue(ChangedConsents)
        pinchState.setValue(ChangedConsents)
    }

    fun toggleAnalyticsConsent() {
        pinchModel.toggleUseCase(PinchUseCase.Analytics)
    }

    fun toggleSurveyConsent() {
        pinchModel.toggleUseCase(PinchUseCase.Surveys)
    }

    fun grantUseCase(useCase: PinchUseCase) {
        pinchModel.checkRequirementForUseCase(useCase)
    }

    /**
     * Sets PermissionPermanentlyDenied for each entry that was refused and for which the system
     * would not show a rationale. Granted entries, and refused ones that still allow a rationale,
     * set nothing. Several matching entries set the same state once each.
     */
    fun checkPermissionsDeniedStatus(fragment: Fragment, permissions: Map<String, Boolean>) {
        permissions.entries.forEach { permission ->
            if (
                fragment.shouldShowRequestPermissionRationale(permission.key).not()
                && permission.value.not()
            ) {
                pinchState.setValue(PinchState.PermissionPermanentlyDenied)
            }
        }
    }

    fun handlePermissionForUseCase(
        useCase: PinchUseCase,
        permissions: Set<Map.Entry<String, Boolean>>
    ) {
        pinchModel.handlePermissionForUseCase(useCase, permissions)
    }

    fun handleBluetoothRequestResults(bluetoothWasActivated: Boolean) {
        pinchModel.turnedOnBluetooth(bluetoothWasActivated)
    }

    override fun onPinchUseCaseGranted(useCase: PinchUseCase) {
        pinchState.setValue(UseCaseGranted(useCase))
    }

    override fun requestMissingRequirements(
        useCase: PinchUseCase,
        missingRequirements: PinchRequirements
    ) {
        pinchState.setValue(MissingRequirementForUseCase(useCase, missingRequirements))
    }

    /**
     * Consent changes go to both streams, so screens that observe only pinchState also refresh.
     */
    override fun onPinchConsentsUpdate() {
        pinchConsentState.setValue(ChangedConsents)
        pinchState.setValue(ChangedConsents)
    }
}
