/*
 * Drives the Pinch SDK's consents per use case. When the use case's requirements are met, it
 * grants the consents and starts the SDK with the use case's providers after fetching a Firebase
 * instance token; otherwise it asks the callback to request the first missing requirement.
 * Revoking a consent stops all providers once no granted consents remain. Callbacks fire from
 * asynchronous Firebase or SDK listeners. The companion object chooses at app start between intro
 * onboarding, motion onboarding or stopping the SDK.
 */
package no.brirotra.planner.pinch.domain

import android.content.Context
import android.util.Log
import com.wellaza.pinch.sdk.Pinch
import com.wellaza.pinch.sdk.PinchMetrics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.iid.FirebaseInstanceId
import no.brirotra.planner.pinch.PinchDebug
import no.brirotra.planner.pinch.PinchUtils
import no.brirotra.planner.pinch.data.PinchStore
import no.brirotra.planner.pinch.domain.requirements.PinchRequirements
import no.brirotra.planner.pinch.ui.onboarding.PinchOnboardingActivity

class PinchModel(private val context: Context, private val callback: Callback) {

    interface Callback {
        fun onPinchConsentsUpdate()
        fun onPinchUseCaseGranted(useCase: PinchUseCase)
        fun requestMissingRequirements(useCase: PinchUseCase, missingRequirements: PinchRequirements)
    }

    fun checkRequirementForUseCase(useCase: PinchUseCase) {
        if (useCase.hasAllRequirements(context)) {
            start(context, useCase.consents, useCase.providers) {
                callback.onPinchConsentsUpdate()
                callback.onPinchUseCaseGranted(useCase)
            }
            // The use case is reported as granted only once start's asynchronous work finishes.
            // If the instance id lookup fails, only onPinchConsentsUpdate is called.
        } else {
            // Only the first missing requirement is handed on, so the callback resolves
            // requirements one at a time; first throws if the list is empty.
            val missingRequirements = useCase
                    .getMissingRequirements(context)
                    .first()

            callback.requestMissingRequirements(useCase, missingRequirements)
        }
    }

    fun handlePermissionForUseCase(useCase: PinchUseCase, permissions: Set<Map.Entry<String, Boolean>>) {
        // A denied permission that this use case requires revokes all of its consents instead of
        // re-checking requirements.
        if (containsRejectedPermissions(permissions, useCase)) {
            useCase.consents.forEach {
                revokeConsent(it)
            }
        } else {
            checkRequirementForUseCase(useCase)
        }
    }

    fun toggleUseCase(useCase: PinchUseCase) {
        // Each consent is handled separately: granted ones are revoked, and each ungranted one
        // triggers a full requirement check, so a use case with several consents can get mixed
        // actions or repeated checks.
        useCase.consents.forEach { consent ->
            if (PinchModel.grantedConsents.contains(consent)) {
                revokeConsent(consent)
            } else {
                checkRequirementForUseCase(useCase)
            }
        }
    }

    fun turnedOnBluetooth(on: Boolean) {
        if (on) {
            checkRequirementForUseCase(PinchUseCase.Surveys)
        } else {
            revokeConsent(Pinch.Consent.SURVEYS)
        }
    }


    private fun containsRejectedPermissions(grantResults: Set<Map.Entry<String, Boolean>>?, useCase: PinchUseCase): Boolean {
        val hasRejectedPermission = useCase.getRequirements(context)
                .filterIsInstance<PinchRequirements.PermissionRequirement>()
                .map { requirement ->
                    requirement.permissionString
                }

        // Example: if the use case requires permission A, entries {A=false} give true, while a
        // denied permission it does not require is ignored and a null set gives false.
        return grantResults?.any { (permissionToCheck, granted) ->
            hasRejectedPermission.contains(permissionToCheck) && !granted
        } ?: false
    }

    private fun revokeConsent(consent: Pinch.Consent) {
        Pinch.revoke(arrayOf(consent), {
            // This runs after revoke completes, so the granted list already reflects the
            // revocation.
            if (PinchModel.grantedConsents.isEmpty()) {
                PinchModel.stopAll()
            }

            callback.onPinchConsentsUpdate()
        })
    }

    private fun start(context: Context, consents: List<Pinch.Consent>, providers: List<Pinch.Provider>, block: () -> Unit) {
        Log.i(TAG, "Starting Pinch with: consents = ${consents.joinToString { consent -> consent.name }}, providers = ${providers.joinToString { provider -> provider.name }}")
        FirebaseInstanceId.getInstance().instanceId
                .addOnSuccessListener { result ->
                    Pinch.setMessagingId(result.token)
                    Pinch.grant(consents.toTypedArray()) {
                        // With no providers the SDK's plain start is used; otherwise only the
                        // listed providers are started.
                        when (providers.isEmpty()) {
                            true -> Pinch.start()
                            false -> Pinch.startWithProviders(providers.toTypedArray())
                        }
                        // Acceptance is stored before the callbacks run, so they can rely on it.
                        PinchStore(context).setUserAcceptedPinch()
                        block()
                        PinchDebug.logPinchStatus()
                    }
                }
                .addOnFailureListener { throwable ->
                    FirebaseCrashlytics.getInstance()
                            .recordException(throwable)
                    callback.onPinchConsentsUpdate()
                }
    }

    companion object {

        private const val TAG = "PinchModel"

        /**
         * Stops all three providers, whichever of them were actually started.
         */
        private fun stopAll() {
            Log.i(TAG, "Stopping Pinch")
            Pinch.stopWithProviders(arrayOf(
                    Pinch.Provider.LOCATION,
                    Pinch.Provider.BLUETOOTH,
                    Pinch.Provider.MOTION
            ))
            PinchDebug.logPinchStatus()
        }

        /**
         * Read from the SDK on every access, never cached.
         */
        val grantedConsents: List<Pinch.Consent> get() = Pinch.getGrantedConsents()
        fun isEnabled() = Pinch.isStarted()

        @JvmStatic
        fun onAppStart(context: Context) {
            // Nothing happens on unsupported devices. Intro onboarding takes priority over motion
            // onboarding, and if neither is due, nothing is launched.
            if (PinchUtils.deviceSupportsPinch(context)) {
                val pinchStore = PinchStore(context)
                if (pinchStore.serverHasPinchEnabled()) {
                    when {
                        pinchStore.shouldStartIntroOnboarding() -> {
                            PinchMetrics.Onboarding.start("Intro 3.6.11")
                            context.startActivity(PinchOnboardingActivity.createIntroLaunchIntent(context))
                        }

                        pinchStore.shouldStartMotionOnboarding() -> {
                            PinchMetrics.Onboarding.start("Motion 3.6.11")
                            context.startActivity(PinchOnboardingActivity.createMotionLaunchIntent(context))
                        }
                    }
                } else {
                    stopAll()
                }
            }
        }
    }
}
