/*
 * Shows a bottom sheet where the user picks the map type (normal or satellite) and turns the city
 * bike layer, the parking layer and each scooter operator on or off. Start values travel in the
 * arguments bundle built by newInstance and are read in onCreateDialog. onCreateDialog then calls
 * onViewCreated itself, which draws those values and attaches the listeners. Each click updates
 * the sheet's own copy of the state, passes the change to a callback the host assigns, redraws the
 * control and logs an app action. Scooter checkboxes are built at runtime from the operators in
 * ScooterPreferencesStore.
 */
package no.brirotra.planner.map

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.databinding.MapSettingsBottomSheetBinding
import no.brirotra.planner.map.data.ScooterPreferencesStore
import no.brirotra.planner.map.domain.ScooterOperator
import no.brirotra.planner.utils.MapType

class MapSettingsSheet : BottomSheetDialogFragment() {

    override fun onStart() {
        super.onStart()
        // Runs on every start of the fragment, so a screen view is logged each time the sheet
        // becomes visible again.
        UsageTracking.trackScreenView(this)
    }

    companion object {
        const val TAG = "MapSettingsSheet"

        private const val MAP_TYPE = "map_type"
        private const val CITY_BIKE_ENABLED = "city_bike_enabled"
        private const val PARKING_ENABLED = "parking_enabled"

        fun newInstance(
            selectedMapType: MapType,
            cityBikeEnabled: Boolean,
            parkingEnabled: Boolean
        ) =
            MapSettingsSheet().apply {
                // These keys are the ones onCreateDialog reads back, so a sheet built any other
                // way has no arguments and requireArguments throws.
                arguments = bundleOf(
                    MAP_TYPE to selectedMapType,
                    CITY_BIKE_ENABLED to cityBikeEnabled,
                    PARKING_ENABLED to parkingEnabled,
                )
            }
    }

    private var _binding: MapSettingsBottomSheetBinding? = null
    /**
     * Valid only from onCreateDialog until onDestroyView clears the backing field; any access
     * outside that window throws a NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var selectedMapType: MapType
    private var isCityBikeEnabled: Boolean = false
    private var isParkingEnabled: Boolean = false
    /**
     * None of the four callbacks has a default. The host must assign them before the user clicks
     * anything, or the click throws UninitializedPropertyAccessException.
     */
    internal lateinit var onMapTypeChanged: (MapType) -> Unit
    internal lateinit var onCityBikeEnabledStateChanged: (Boolean) -> Unit
    internal lateinit var onParkingEnabledStateChanged: (Boolean) -> Unit
    internal lateinit var onScooterCheckboxStateChanged: (ScooterOperator) -> Unit

    private fun createScooterCheckboxes() {
        val context = binding.root.context
        val scooterPrefs = ScooterPreferencesStore(context)
        // Operators in this set start unchecked. Every other operator in the client config list
        // starts checked.
        val disabledOperators = scooterPrefs.getDisabledOperators()
        val clientConfigOperators = scooterPrefs.clientConfigScooterOperators()
        // Wrapping the context applies the scootercheckbox style to every checkbox built from it.
        val contextWrapper = ContextThemeWrapper(binding.root.context, R.style.scootercheckbox)
        for (operator in clientConfigOperators) {
            val checkbox = ScooterCheckBox(contextWrapper)
            checkbox.text = operator.name
            if (disabledOperators.contains(operator))
                setCheckBoxState(false, checkbox)
            else
                setCheckBoxState(true, checkbox)
            checkbox.setOnClickListener {
                // The box has already toggled itself when the click listener runs, so this only
                // brings the text colour in line with the new checked state.
                setCheckBoxState(checkbox.isChecked, checkbox)
                // Only the operator is passed, not whether it is now on or off, so the receiver
                // has to track or look up the new state itself.
                onScooterCheckboxStateChanged(operator)
                UsageTracking.trackAppAction(
                    "MapSettingsScooter",
                    bundleOf(operator.name to if (checkbox.isChecked) "on" else "off")
                )
            }
            // Checkboxes are added in the order the store returns the operators.
            binding.showScootersFlexBox.addView(checkbox)
        }
    }

    private fun setCheckBoxState(
        enabled: Boolean,
        checkbox: AppCompatCheckBox
    ) {
        // Checked boxes get the normal text colour and unchecked ones get the inactive colour, so
        // the label shows the state as well as the box.
        if (enabled) {
            checkbox.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.mapRadioTextColor
                )
            )
        } else {
            checkbox.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.mapRadioTextColorInactive
                )
            )
        }
        // Setting isChecked in code does not fire the OnClickListener, so this redraw cannot
        // trigger the click handlers again.
        checkbox.isChecked = enabled
    }

    private fun setMapType(mapType: MapType) {
        // Any MapType other than Normal or Satellite leaves both radio buttons as they were.
        when (mapType) {
            MapType.Normal -> {
                binding.radioMapTypeDefault.isChecked = true
                binding.radioMapTypeSatellite.isChecked = false
            }
            MapType.Satellite -> {
                binding.radioMapTypeDefault.isChecked = false
                binding.radioMapTypeSatellite.isChecked = true
            }
            else -> {}
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        _binding = MapSettingsBottomSheetBinding.inflate(LayoutInflater.from(context))
        // The map type comes back from the bundle untyped and is cast. The two booleans fall back
        // to false if their keys are absent.
        selectedMapType = requireArguments().get(MAP_TYPE) as MapType
        isCityBikeEnabled = requireArguments().getBoolean(CITY_BIKE_ENABLED)
        isParkingEnabled = requireArguments().getBoolean(PARKING_ENABLED)
        dialog.setContentView(binding.root)
        // The content view is set on the dialog directly, so view setup is run by hand
        onViewCreated(binding.root, savedInstanceState)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so it cannot be reached after the view is gone, which is why the
        // binding getter throws from here on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener {
            dismiss()
        }

        // The saved state is drawn before any listener is attached, so this initial setup reports
        // nothing to the host or to analytics.
        setMapType(selectedMapType)
        setCheckBoxState(isCityBikeEnabled, binding.checkboxCityBike)
        setCheckBoxState(isParkingEnabled, binding.checkboxParking)

        binding.radioMapTypeDefault.setOnClickListener {
            // The order is: store the new value, tell the host, redraw both radio buttons so
            // exactly one is checked, then log.
            selectedMapType = MapType.Normal
            onMapTypeChanged(selectedMapType)
            setMapType(selectedMapType)
            UsageTracking.trackAppAction(
                "MapSettingsMapType",
                bundleOf("Type" to "standard")
            )
        }

        binding.radioMapTypeSatellite.setOnClickListener {
            selectedMapType = MapType.Satellite
            onMapTypeChanged(selectedMapType)
            setMapType(selectedMapType)
            UsageTracking.trackAppAction(
                "MapSettingsMapType",
                bundleOf("Type" to "satellite")
            )
        }

        binding.checkboxCityBike.setOnClickListener {
            // This flips the field instead of reading the checkbox. For example, false becomes
            // true, the host receives true, and setCheckBoxState sets the box to checked with the
            // active colour.
            isCityBikeEnabled = !isCityBikeEnabled
            onCityBikeEnabledStateChanged(isCityBikeEnabled)
            setCheckBoxState(isCityBikeEnabled, binding.checkboxCityBike)
            UsageTracking.trackAppAction(
                "MapSettingsCityBike",
                bundleOf("Enabled" to if (isCityBikeEnabled) "on" else "off")
            )
        }

        binding.checkboxParking.setOnClickListener {
            // Works the same way as the city bike toggle, using its own field, callback and
            // analytics event.
            isParkingEnabled = !isParkingEnabled
            onParkingEnabledStateChanged(isParkingEnabled)
            setCheckBoxState(isParkingEnabled, binding.checkboxParking)
            UsageTracking.trackAppAction(
                "MapSettingsParking",
                bundleOf("ParkingEnabled" to if (isParkingEnabled) "on" else "off")
            )
        }

        // Scooter checkboxes are created last and appended after the layout's fixed controls in
        // the flexbox.
        createScooterCheckboxes()
    }
}
