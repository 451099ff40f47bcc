/*
 * Defines the fixed set of use cases, each pairing the SDK consents and providers it covers with
 * the device requirements it needs. Each use case inherits the requirement checks from
 * PinchUseCaseRequirementsManager and supplies its own list through getRequirements. The manager
 * then sorts that list by priority and evaluates it.
 */
package no.brirotra.planner.pinch.domain

import android.content.Context
import android.os.Build

import com.wellaza.pinch.sdk.Pinch

import no.brirotra.planner.pinch.domain.requirements.PinchRequirements
import no.brirotra.planner.pinch.domain.requirements.PinchUseCaseRequirementsManager

/**
 * The private constructor limits subclasses to the nested objects, so Surveys and Analytics are
 * the only use cases.
 */
abstract class PinchUseCase private constructor(
    val consents: List<Pinch.Consent>,
    val providers: List<Pinch.Provider>
) : PinchUseCaseRequirementsManager() {

    override fun toString(): String = "${javaClass.simpleName}[consents=$consents, providers=$providers]"

    object Surveys : PinchUseCase(
        consents = listOf(Pinch.Consent.SURVEYS),
        providers = listOf(Pinch.Provider.LOCATION, Pinch.Provider.BLUETOOTH),
    ) {
        /**
         * Background location is included only from API 29 (Q) on, where it became a separate
         * permission; on API 28 this yields just Bluetooth and fine location.
         */
        override fun getRequirements(context: Context) =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                listOf(
                    PinchRequirements.bluetoothAccess { hasBluetoothAccess(context) },
                    PinchRequirements.fineLocationPermission { hasLocationPermission(context) },
                    PinchRequirements.backgroundLocationPermission { hasBackgroundLocationPermission(context) },
                )
            } else {
                listOf(
                    PinchRequirements.bluetoothAccess { hasBluetoothAccess(context) },
                    PinchRequirements.fineLocationPermission { hasLocationPermission(context) },
                )
            }
    }

    object Analytics : PinchUseCase(
        consents = listOf(Pinch.Consent.ANALYTICS),
        providers = listOf(Pinch.Provider.LOCATION, Pinch.Provider.MOTION),
    ) {
        /**
         * Background location and activity recognition join from API 29 on; below that Analytics
         * needs fine location alone, so its missing list is empty once that is granted.
         */
        override fun getRequirements(context: Context) =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                listOf(
                    PinchRequirements.fineLocationPermission { hasLocationPermission(context) },
                    PinchRequirements.backgroundLocationPermission { hasBackgroundLocationPermission(context) },
                    PinchRequirements.activityRecognitionPermission { hasActivityTrackingPermission(context) },
                )
            } else {
                listOf(
                    PinchRequirements.fineLocationPermission { hasLocationPermission(context) },
                )
            }
    }
}
