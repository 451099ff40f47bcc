/*
 * Models the outcomes the Pinch flow reports: a granted use case, a missing requirement, a
 * permanently denied permission, or a consent change.
 */
package no.brirotra.planner.pinch.domain

import com.wellaza.pinch.sdk.Pinch
import no.brirotra.planner.pinch.domain.requirements.PinchRequirements

sealed class PinchState {

    data class UseCaseGranted(val useCase: PinchUseCase) : PinchState()
    data class MissingRequirementForUseCase(val useCase: PinchUseCase, val requirements: PinchRequirements) : PinchState()
    object PermissionPermanentlyDenied : PinchState()

    object ChangedConsents : PinchState() {

        /**
         * Both flags query the SDK on each access, so toString shows the current consents rather
         * than the ones held when this state was emitted.
         */
        val hasAnalyticsConsent get() = Pinch.getGrantedConsents().contains(Pinch.Consent.ANALYTICS)
        val hasSurveyConsent get() = Pinch.getGrantedConsents().contains(Pinch.Consent.SURVEYS)

        override fun toString(): String = "Consents[hasAnalyticsConsent=$hasAnalyticsConsent, hasSurveyConsent=$hasSurveyConsent]"
    }
}
