/*
 * Base fragment that guides the user through missing kettle requirements one at a time. It
 * observes the view model's missing requirement and responds with a permission request, a
 * Bluetooth prompt or a dialog that leads to app settings. When each result comes back, it
 * re-checks requirements through the view model. The three result launchers are fields, so they
 * are registered during construction, which the Fragment API requires. Their callbacks either call
 * updateRequirements or, inside KettleActivity, move onboarding on. Dialog state lives in the view
 * model, and every dialog button sets it back to null.
 */
package no.brirotra.planner.kettle

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import no.brirotra.planner.kettle.android.BluetoothRequestActionResult
import no.brirotra.planner.kettle.android.OpenAppSettingsResultContract
import no.brirotra.planner.kettle.domain.PermissionDialogState
import no.brirotra.planner.kettle.domain.requirements.KettleRequirement
import no.brirotra.planner.kettle.domain.requirements.KettleRequirementAggregator
import no.brirotra.planner.kettle.ui.onboarding.KettleActivity

@SuppressLint("InlinedApi")
abstract class KettleFragment : Fragment() {

    /**
     * The factory needs requireContext, so the first access must come after the fragment is
     * attached; onViewCreated is the first place that reads it.
     */
    val viewModel: KettleViewModel by viewModels { KettleViewModel.Factory(requireContext()) }

    /**
     * Receives whatever allRequirementsSatisfied emits, which may be null, so implementations must
     * handle a missing aggregator.
     */
    abstract fun onAllRequirementsSatisfied(requirementAggregator: KettleRequirementAggregator?)

    /**
     * Handles each missing requirement and listens for if all requirements are met.
     * */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each emission handles one requirement; every result callback below reports back to the
        // view model, which then emits the next missing requirement or null.
        viewModel.missingRequirement.observe(viewLifecycleOwner) { requirement ->
            when (requirement) {
                is KettleRequirement.Permission.Notification -> {
                    // On API 33 and later, notifications are a runtime permission; below that they
                    // can only be allowed in app settings, so a dialog is shown instead. A null
                    // permissionStrings ends the handling without any request.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requestPermission(requirement.permissionStrings ?: return@observe)
                    } else {
                        openNotificationPermissionDialog()
                    }
                }
                is KettleRequirement.Permission -> {
                    // The Notification branch must stay above this one, because when takes the
                    // first matching branch and Notification is also a Permission.
                    requestPermission(requirement.permissionStrings ?: return@observe)
                }
                is KettleRequirement.BluetoothTurnedOn -> {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // On API 31 and later, the prompt is skipped when this check fails, and
                        // the onboarding flow is moved on instead of waiting.
                        if(viewModel.isBluetoothModuleAndPermissionsEnabled(view.context)) {
                            bluetoothResultLauncher.launch(null)
                        } else {
                            updateRequirementsIfOnboarding()
                        }
                    }
                    else {
                        bluetoothResultLauncher.launch(null)
                    }
                }
                // Nothing is missing: allRequirementsSatisfied carries the walk on.
                null -> {}
            }
        }

        // Hands the emitted aggregator straight to the subclass.
        viewModel.allRequirementsSatisfied.observe(viewLifecycleOwner) {
            onAllRequirementsSatisfied(it)
        }
    }

    private fun openNotificationPermissionDialog() {
        // Confirming opens app settings, and goToAppSettingsLauncher re-checks on return;
        // cancelling only closes the dialog, so the requirement stays missing.
        viewModel.setPermissionDialogState(PermissionDialogState.getNotificationPermissionMissingDialog(
            requireContext(),
            {
                goToAppSettingsLauncher.launch(null)
                viewModel.setPermissionDialogState(null)
            },
            {
                viewModel.setPermissionDialogState(null)
            }))
    }

    private fun openPermanentlyDeniedDialog(permissions: Map<String, Boolean>) {
        // keys.first() would throw on an empty map, but this is only reached after
        // permissionsWerePermanentlyDenied returned true, which needs at least one entry. The
        // dialog text is chosen from the first key only.
        viewModel.setPermissionDialogState(PermissionDialogState.getFromPermissionString(
            requireContext(),
            permissions.keys.first(),
            {
                goToAppSettingsLauncher.launch(null)
                viewModel.setPermissionDialogState(null)
            },
            {
                viewModel.setPermissionDialogState(null)
            }
        ))
    }

    /**
     * returns true if given permission is granted, false otherwise
     * @param permission permission to check if granted
     * */
    private fun Fragment.permissionIsGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * returns true if ANY permission was denied
     * */
    private fun permissionsWereDenied(permissions: Map<String, Boolean>): Boolean {
        // An empty result map counts as no denial.
        if (permissions.isEmpty()) return false
        return permissions.any { !it.value }
    }

    private fun allGranted(permissions: Map<String, Boolean>): Boolean {
        // An empty map counts as all granted. The launcher therefore treats an empty result as
        // success and re-checks requirements.
        if (permissions.isEmpty()) return true
        return permissions.all { it.value }
    }

    /**
     * returns true when the user permanently denied any of the given permissions (it has been denied AND no rationale should be shown)
     * */
    private fun permissionsWerePermanentlyDenied(permissions: Map<String, Boolean>): Boolean {
        if (permissions.isEmpty()) return false
        // Example: the result {A=false} when no rationale should be shown for A means A is
        // permanently denied; {A=false} with a rationale pending is only a plain denial.
        return permissions.any {
            !shouldShowRequestPermissionRationale(it.key) && !it.value
        }
    }

    /**
     * if the permission is granted, don't launch the request popup. if denied, launch the request popup
     * @param permissionStrings the permission strings to launch the popup for
     * */
    private fun requestPermission(permissionStrings: Array<String>) {
        // Only the first string is checked. If it is already granted, nothing is launched and
        // nothing is reported back.
        if(!permissionIsGranted(permissionStrings.first())) {
            // Background location gets its own explanatory dialog when the system asks for a
            // rationale; every other permission goes straight to the request.
            if (shouldShowBackgroundLocationPermissionRationale(permissionStrings.first())) {
                showTurnOnBackgroundLocationDialog()
            } else {
                permissionLauncher.launch(permissionStrings)
            }
        }
    }

    private fun shouldShowBackgroundLocationPermissionRationale(permission: String): Boolean {
        // The SDK check comes first, so the rationale query and the string comparison only run on
        // API 30 and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && shouldShowRequestPermissionRationale(permission) && permission == ACCESS_BACKGROUND_LOCATION
    }

    private fun showTurnOnBackgroundLocationDialog() {
        viewModel.setPermissionDialogState(PermissionDialogState.getBackgroundLocationDialog(
            requireContext(),
            {
                // Confirming re-requests background location on its own; declining skips it within
                // onboarding.
                permissionLauncher.launch(arrayOf(ACCESS_BACKGROUND_LOCATION))
                viewModel.setPermissionDialogState(null)
            },
            {
                updateRequirementsIfOnboarding()
                viewModel.setPermissionDialogState(null)
            },
        ))
    }

    /**
     * [KettleViewModel.updateRequirementsOnboardingFlow] method must be called in on-boarding flow to keep the on-boarding flow in sequence
     * */
    private fun updateRequirementsIfOnboarding() {
        // Outside KettleActivity this does nothing, so a declined requirement is simply left as it
        // is until something else re-checks.
        if(activity is KettleActivity) {
            val requirements = viewModel.getRequirementAggregator()
            if (requirements != null) {
                viewModel.updateRequirementsOnboardingFlow(requireContext(), requirements)
            }
        }
    }

    /**
     * Permanent denial is tested first. Example: {A=true, B=false} with a rationale pending for B
     * is neither permanent nor all granted, so the last branch moves onboarding on.
     */
    private val permissionLauncher =
        registerForActivityResult(RequestMultiplePermissions()) { grantedPermissions: Map<String, Boolean> ->
            if (permissionsWerePermanentlyDenied(grantedPermissions)) {
                openPermanentlyDeniedDialog(grantedPermissions)
            }
            else if (allGranted(grantedPermissions)) {
                // The module of the requirement still held by the view model is enabled before the
                // re-check; if the aggregator is null, the result is dropped.
                viewModel.getRequirementAggregator()?.let { requirements ->
                    // All permissions was granted, we can enable the required modules before checking
                    viewModel.missingRequirement.value?.enableModule()

                    // We still just check for requirements in the ViewModel even if we already know they are satisfied
                    viewModel.updateRequirements(requireContext(), requirements, true)
                }
            } else if (permissionsWereDenied(grantedPermissions)) {
                updateRequirementsIfOnboarding()
            }
        }

    private val bluetoothResultLauncher =
        registerForActivityResult(BluetoothRequestActionResult()) { wasBluetoothTurnedOn: Boolean ->
            if (wasBluetoothTurnedOn) {
                viewModel.getRequirementAggregator()?.let { requirements ->
                    viewModel.updateRequirements(requireContext(), requirements, true)
                }
            } else {
                updateRequirementsIfOnboarding()
            }
        }

    /**
     * When a requirement was missing, we open the app settings for the user to allow given permission + module.
     * */
    private val goToAppSettingsLauncher =
        registerForActivityResult(OpenAppSettingsResultContract()) {
            // After the return from settings, the current missing requirement is asked whether it
            // is now met. If the view model holds no missing requirement, nothing happens.
            viewModel.missingRequirement.value
                ?.let { missingRequirement ->
                    if(missingRequirement.hasRequirement(requireContext())) {
                        viewModel.getRequirementAggregator()?.let { requirements ->
                            viewModel.updateRequirements(requireContext(), requirements, true)
                        }
                    } else {
                        updateRequirementsIfOnboarding()
                    }
                }
        }
}
