/*
 * Turns PinchState updates from the view model into Android permission and Bluetooth requests.
 * onViewCreated creates the PinchStore and observes pinchState. A missing Bluetooth requirement
 * launches the Bluetooth contract. A missing permission goes through requestPermission, which may
 * first show the background location helper dialog, and a permanently denied permission shows an
 * error dialog that offers app settings. Every result is logged to PinchMetrics and passed back to
 * the view model.
 */
package no.brirotra.planner.pinch.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.wellaza.pinch.sdk.PinchMetrics
import no.brirotra.planner.R
import no.brirotra.planner.pinch.PinchUtils
import no.brirotra.planner.pinch.android.BluetoothRequestActionResult
import no.brirotra.planner.pinch.data.PinchStore
import no.brirotra.planner.pinch.domain.PinchState
import no.brirotra.planner.pinch.domain.PinchUseCase
import no.brirotra.planner.pinch.domain.requirements.PinchRequirements

/**
 * Handles the logic of granting requirements for Pinch use cases. What use case to ask for
 * permission for is decided by the [PinchManagerViewModel]
 */
abstract class PinchManagerFragment : Fragment() {

    /**
     * viewModels() scopes the view model to this fragment, so it outlives configuration changes
     * but not the fragment.
     */
    val viewModel: PinchManagerViewModel by viewModels()
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var pinchStore: PinchStore

    /**
     * ChangedConsents and UseCaseGranted cause no UI here; subclasses can override this to react
     * to them.
     */
    open fun handlePinchStateChange(state: PinchState) {
        when (state) {
            is PinchState.MissingRequirementForUseCase -> handleMissingRequirementState(state)
            is PinchState.ChangedConsents -> {}
            is PinchState.PermissionPermanentlyDenied -> handleError()
            is PinchState.UseCaseGranted -> {}
        }
    }

    /**
     * In the error dialog the accept button only dismisses it, while the negative button, labelled
     * with the settings text, opens the app settings.
     */
    private fun handleError() {
        PinchDialog.showDialog(
            this@PinchManagerFragment,
            header = getString(R.string.pinch_error_unable_to_grant_location_permission_title),
            body = getText(R.string.pinch_error_unable_to_grant_location_permission_body),
            positive = getString(R.string.ok),
            negativeButtonText = getString(R.string.settings),
            onPositiveClick = {},
            onNegativeButtonClicked = {
                PinchUtils.openAppSettings(requireContext())
            }
        )
    }

    private fun handleMissingRequirementState(missingRequirementForUseCase: PinchState.MissingRequirementForUseCase) {
        // Requirement types other than Bluetooth and permission are ignored.
        when (missingRequirementForUseCase.requirements) {
            is PinchRequirements.BluetoothRequirement -> activityBluetoothResultLauncher.launch(Unit)
            is PinchRequirements.PermissionRequirement -> requestPermission(
                missingRequirementForUseCase
            )
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pinchStore = PinchStore(requireContext())

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed and avoids
        // stacking observers when the view is recreated.
        viewModel.pinchState.observe(viewLifecycleOwner) { pinchState ->
            handlePinchStateChange(pinchState)
        }
    }

    /**
     * Permissions with no metrics type are skipped. For example, {ACCESS_FINE_LOCATION=true,
     * ACTIVITY_RECOGNITION=false} logs LOCATION granted and MOTION denied.
     */
    private fun logPinchPermissionRequestResultMetrics(permissions: Map<String, Boolean>) {
        permissions.entries.forEach { entry: Map.Entry<String, Boolean> ->
            val requestType =
                toRequestType(entry.key) ?: return@forEach
            PinchMetrics.Onboarding.logRuntimePermissionRequest(requestType, entry.value)
        }
    }

    private fun toRequestType(permission: String) =
        when (permission) {
            Manifest.permission.ACCESS_BACKGROUND_LOCATION -> PinchMetrics.Onboarding.RequestType.LOCATION
            Manifest.permission.ACCESS_FINE_LOCATION -> PinchMetrics.Onboarding.RequestType.LOCATION
            Manifest.permission.ACTIVITY_RECOGNITION -> PinchMetrics.Onboarding.RequestType.MOTION
            else -> null
        }

    /**
     * There are two launchers that differ only in the use case passed on, because the result
     * callback cannot tell which use case started the request. As property initializers they
     * register during construction, before the fragment is created, which
     * registerForActivityResult requires.
     */
    private val activityResultLauncherAnalytics =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            logPinchPermissionRequestResultMetrics(permissions)
            // Metrics are logged first, then the denied status is checked, and then the use case
            // is handled.
            viewModel.checkPermissionsDeniedStatus(this, permissions)
            viewModel.handlePermissionForUseCase(PinchUseCase.Analytics, permissions.entries)
        }

    private val activityResultLauncherSurvey =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            logPinchPermissionRequestResultMetrics(permissions)
            viewModel.checkPermissionsDeniedStatus(this, permissions)
            viewModel.handlePermissionForUseCase(PinchUseCase.Surveys, permissions.entries)
        }

    private fun requestPermission(
        missingRequirementForUseCase: PinchState.MissingRequirementForUseCase,
    ) {
        // This cast throws ClassCastException unless the caller's when branch has already matched
        // PermissionRequirement.
        val requirement =
            missingRequirementForUseCase.requirements as PinchRequirements.PermissionRequirement

        // An already granted permission starts nothing and tells the view model nothing.
        if (!permissionIsGranted(this, requirement.permissionString)) {
            if (shouldShowBackgroundLocationPermissionRationale(requirement.permissionString)) {
                // Accepting continues with the normal system request; cancelling does nothing, so
                // the requirement stays missing.
                PinchDialog.showBackgroundLocationHelperDialog(
                    this,
                    onPositiveClick = {
                        requestPermissionForPinchFeature(missingRequirementForUseCase)
                    },
                    onNegativeClick = {
                        // User denied showing settings
                    }
                )
            } else {
                requestPermissionForPinchFeature(
                    missingRequirementForUseCase,
                )
            }
        }
    }

    /**
     * The SDK check runs first and short-circuits, so this is false below Android 11; otherwise it
     * also needs the system rationale flag and the background location permission.
     */
    private fun shouldShowBackgroundLocationPermissionRationale(permission: String): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && shouldShowRequestPermissionRationale(permission)
                && permission == Manifest.permission.ACCESS_BACKGROUND_LOCATION

    private fun permissionIsGranted(fragment: Fragment, permission: String): Boolean {
        // Asks the app context for the permission's current status; anything other than
        // PERMISSION_GRANTED counts as not granted.
        return ContextCompat.checkSelfPermission(
            fragment.requireContext(),
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermissionForPinchFeature(
        missingRequirementForUseCase: PinchState.MissingRequirementForUseCase,
    ) {
        val requirement = missingRequirementForUseCase.requirements
        val useCase = missingRequirementForUseCase.useCase
        // Use cases other than Analytics and Surveys launch nothing.
        if (requirement is PinchRequirements.PermissionRequirement) {
            if (useCase == PinchUseCase.Analytics) {
                activityResultLauncherAnalytics.launch(arrayOf(requirement.permissionString))
            } else if (useCase == PinchUseCase.Surveys) {
                activityResultLauncherSurvey.launch(arrayOf(requirement.permissionString))
            }
        }
    }

    /**
     * The contract is launched with Unit and reports a Boolean result.
     */
    private val activityBluetoothResultLauncher =
        registerForActivityResult(BluetoothRequestActionResult()) { successful ->
            viewModel.handleBluetoothRequestResults(successful)
            PinchMetrics.Onboarding.logRuntimePermissionRequest(
                PinchMetrics.Onboarding.RequestType.BLUETOOTH,
                successful
            )
        }
}
