/*
 * Hosts a bottom-sheet dialog where the user picks allowed transport modes, a minimum changeover
 * time and a walk speed, and reads those choices back for a MoreOptionsPresenter. The layout is
 * inflated by hand in onCreateDialog, which then calls onViewCreated itself to wire the widget
 * listeners. Filling the widgets with stored values needs both the binding and the presenter.
 * These can arrive in either order, so onViewCreated, initializePresenter and onAttach each check
 * that the other is ready before calling initializeViewWithPresenter. The collect functions let
 * the caller read the current choices, typically after the presenter's save callback fires.
 */
package no.brirotra.planner.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import no.brirotra.planner.R
import no.brirotra.planner.databinding.MoreOptionsBottomSheetBinding
import no.brirotra.planner.routeplanner.travelplans.domain.WalkSpeed
import no.brirotra.planner.routeplanner.travelplans.presentation.MoreOptionsPresenter

/**
 * Checkbox state uses the string keys in the companion object, both when reading and when writing,
 * so presenter maps must use the same keys.
 */
class MoreOptionsBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: MoreOptionsBottomSheetBinding
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * Set from outside through initializePresenter. Until then, save, reset and value loading stay
     * unwired.
     */
    lateinit var presenter: MoreOptionsPresenter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val inflater = LayoutInflater.from(context)
        binding = MoreOptionsBottomSheetBinding.inflate(inflater, null, false)
        dialog.setContentView(binding.root)
        // The behavior is taken from the parent of the inflated root, the sheet container the
        // dialog wraps around the content. skipCollapsed makes hiding skip the collapsed,
        // half-open stop.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.root.parent as View).apply {
            skipCollapsed = true
        }
        // Called directly so the listeners are attached to this manually inflated binding in the
        // same pass that builds the dialog.
        onViewCreated(binding.root, savedInstanceState)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            moreOptionsCloseButtonHitbox.setOnClickListener { hide() }
            setCheckboxListeners()
            setChangeoverSeekBarListener()
            setWalkSpeedButtonListeners()
            // isAdded guards against filling the views before the fragment is attached to a host.
            if (::presenter.isInitialized && isAdded) {
                initializeViewWithPresenter()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the sheet reopens fully expanded rather than at its peek height.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    fun collectCheckboxValues(): Map<String, Boolean> {
        return mapOf(
            BUS to binding.checkboxBus.isChecked,
            TRAIN to binding.checkboxTrain.isChecked,
            AIRPORTBUS to binding.checkboxAirportbus.isChecked,
            EXPRESSBUS to binding.checkboxExpressbus.isChecked,
            PASSENGER_BOAT to binding.checkboxBoat.isChecked,
            CAR_FERRY to binding.checkboxFerry.isChecked,
            OTHERS to binding.checkboxOthers.isChecked,
            TRAM to binding.checkboxTram.isChecked,
        )
    }

    /**
     * Returns the raw SeekBar progress as minutes, with no scaling or offset.
     */
    fun collectChangeoverMinutes(): Int = binding.changeoverMinutesSeekBar.progress

    fun collectMaximumWalkSpeed(): WalkSpeed {
        return when {
            // The comparison with true accepts a nullable selection flag. If both slow and fast
            // were selected, slow would win, and with none selected the result is NORMAL.
            binding.walkingPaceButtonSlow.getIsSelected() == true -> WalkSpeed.SLOW
            binding.walkingPaceButtonFast.getIsSelected() == true -> WalkSpeed.FAST
            else -> WalkSpeed.NORMAL
        }
    }

    fun initializePresenter(presenter: MoreOptionsPresenter) {
        this.presenter = presenter
        // Covers the case where the view was built before the presenter arrived.
        if (::binding.isInitialized && isAdded) initializeViewWithPresenter()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (::presenter.isInitialized && ::binding.isInitialized) {
            initializeViewWithPresenter()
        }
    }

    /**
     * May run more than once, for example from both initializePresenter and onAttach. Each run
     * replaces the click listeners and reloads the stored values.
     */
    private fun initializeViewWithPresenter() {
        with(binding) {
            bottomSheetSaveButton.setOnClickListener { presenter.onMoreOptionsSaved() }
            setupResetToDefaultButton()
            setCheckboxValues(presenter.loadTransportationOptions())
            setChangeoverValues(presenter.loadChangeoverMinutes())
            setWalkSpeedValues(presenter.loadWalkSpeed())
        }
    }

    private fun setCheckboxListeners() {
        with(binding) {
            // Every box shares one handler, which only needs the new checked state, not which box
            // changed.
            checkboxBus.setOnCheckedChangeListener { _, isChecked -> onCheckedChange(isChecked) }
            checkboxTrain.setOnCheckedChangeListener { _, isChecked -> onCheckedChange(isChecked) }
            checkboxAirportbus.setOnCheckedChangeListener { _, isChecked -> onCheckedChange(isChecked) }
            checkboxExpressbus.setOnCheckedChangeListener { _, isChecked -> onCheckedChange(isChecked) }
            checkboxBoat.setOnCheckedChangeListener { _, isChecked -> onCheckedChange(isChecked) }
            checkboxFerry.setOnCheckedChangeListener { _, isChecked -> onCheckedChange(isChecked) }
            checkboxOthers.setOnCheckedChangeListener { _, isChecked -> onCheckedChange(isChecked) }
            checkboxTram.setOnCheckedChangeListener { _, isChecked -> onCheckedChange(isChecked) }
        }
    }

    private fun setChangeoverSeekBarListener() {
        with(binding) {
            changeoverMinutesSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Updates the label live while dragging, and also when progress is set from code.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    changeoverMinutesCurrentlySelected.text =
                            getCurrentlySelectedChangeoverSpannable(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }
    }

    private fun setWalkSpeedButtonListeners() {
        // The three pace buttons act as a radio group: every click clears all three, then marks
        // the clicked one.
        binding.walkingPaceButtonSlow.root.setOnClickListener {
            resetWalkSpeedButtons()
            binding.walkingPaceButtonSlow.setIsSelected(true)
        }
        binding.walkingPaceButtonNormal.root.setOnClickListener {
            resetWalkSpeedButtons()
            binding.walkingPaceButtonNormal.setIsSelected(true)
        }
        binding.walkingPaceButtonFast.root.setOnClickListener {
            resetWalkSpeedButtons()
            binding.walkingPaceButtonFast.setIsSelected(true)
        }
    }

    /**
     * Only selects; it does not clear the other buttons, so callers that need exclusivity call
     * resetWalkSpeedButtons first.
     */
    private fun setWalkSpeedValues(walkSpeed: WalkSpeed) {
        when (walkSpeed) {
            WalkSpeed.SLOW -> binding.walkingPaceButtonSlow.setIsSelected(true)
            WalkSpeed.NORMAL -> binding.walkingPaceButtonNormal.setIsSelected(true)
            WalkSpeed.FAST -> binding.walkingPaceButtonFast.setIsSelected(true)
        }
    }

    private fun resetWalkSpeedButtons() {
        with(binding) {
            walkingPaceButtonSlow.setIsSelected(false)
            walkingPaceButtonNormal.setIsSelected(false)
            walkingPaceButtonFast.setIsSelected(false)
        }
    }

    private fun onCheckedChange(isChecked: Boolean) {
        // Checking any box is enough to make saving valid. Unchecking disables save and shows the
        // error only when this leaves all eight unchecked, so at least one mode must stay
        // selected.
        if (isChecked) {
            setSaveButtonEnabled()
            hideErrorMessage()
        } else if (noBoxesChecked()) {
            setSaveButtonDisabled()
            showErrorMessage()
        }
    }

    private fun setupResetToDefaultButton() {
        binding.resetButton.setOnClickListener {
            // Restores all three groups from the presenter's defaults. Walk speed is cleared first
            // because setWalkSpeedValues does not deselect.
            setCheckboxValues(presenter.loadDefaultTransportationOptions())
            setChangeoverValues(presenter.loadDefaultChangeoverMinutes())
            resetWalkSpeedButtons()
            setWalkSpeedValues(presenter.loadDefaultWalkSpeed())
        }
    }

    private fun setChangeoverValues(changeoverMinutes: Int) {
        // The label is set explicitly because assigning a progress equal to the current one does
        // not fire onProgressChanged. The SeekBar clamps the stored value to its own range.
        binding.changeoverMinutesCurrentlySelected.text =
                getCurrentlySelectedChangeoverSpannable(changeoverMinutes)
        binding.changeoverMinutesSeekBar.progress = changeoverMinutes
    }

    private fun getCurrentlySelectedChangeoverSpannable(minutes: Int): String {
        // Formats the minutes into one resource string and appends a second label after a space.
        // For 5, the result is the formatted "5" text, a space, then the label text.
        val minutesText = getString(R.string.change_over_minutes_selected, minutes)
        val minutesLabel = getString(R.string.change_over_minutes_text)
        return "$minutesText $minutesLabel"
    }

    private fun setCheckboxValues(checkboxValues: Map<String, Boolean>) {
        // Each box falls back from the given value, to the default map, to true. For example, if
        // the given map lacks "tram" and the defaults hold tram=false, the tram box ends up
        // unchecked. Each assignment that changes a box fires onCheckedChange, so the save button
        // and error follow along.
        val defaultTransportationOptions = presenter.loadDefaultTransportationOptions()
        with(binding) {
            checkboxBus.isChecked = checkboxValues[BUS] ?: defaultTransportationOptions[BUS] ?: true
            checkboxTrain.isChecked = checkboxValues[TRAIN] ?: defaultTransportationOptions[TRAIN] ?: true
            checkboxAirportbus.isChecked = checkboxValues[AIRPORTBUS] ?: defaultTransportationOptions[AIRPORTBUS] ?: true
            checkboxExpressbus.isChecked = checkboxValues[EXPRESSBUS] ?: defaultTransportationOptions[EXPRESSBUS] ?: true
            checkboxBoat.isChecked = checkboxValues[PASSENGER_BOAT] ?: defaultTransportationOptions[PASSENGER_BOAT] ?: true
            checkboxFerry.isChecked = checkboxValues[CAR_FERRY] ?: defaultTransportationOptions[CAR_FERRY] ?: true
            checkboxOthers.isChecked = checkboxValues[OTHERS] ?: defaultTransportationOptions[OTHERS] ?: true
            checkboxTram.isChecked = checkboxValues[TRAM] ?: defaultTransportationOptions[TRAM] ?: true
        }
    }

    /**
     * True only when all eight boxes are unchecked.
     */
    private fun noBoxesChecked(): Boolean {
        return listOf(
            binding.checkboxBus.isChecked,
            binding.checkboxTrain.isChecked,
            binding.checkboxAirportbus.isChecked,
            binding.checkboxExpressbus.isChecked,
            binding.checkboxBoat.isChecked,
            binding.checkboxFerry.isChecked,
            binding.checkboxOthers.isChecked,
            binding.checkboxTram.isChecked
        ).all { !it }
    }

    private fun setSaveButtonDisabled() {
        // Writes only on an actual change of enabled state.
        if (binding.bottomSheetSaveButton.isEnabled) {
            binding.bottomSheetSaveButton.isEnabled = false
        }
    }

    private fun setSaveButtonEnabled() {
        if (!binding.bottomSheetSaveButton.isEnabled) {
            binding.bottomSheetSaveButton.isEnabled = true
        }
    }

    fun hide() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    private fun showErrorMessage() {
        with(binding) {
            // Throws if the fragment has no dialog yet, stopping before the error view is touched.
            requireDialog()
            moreOptionsErrorMessage.visibility = View.VISIBLE
            // Posted so the scroll runs after layout has measured the newly visible message, then
            // scrolls to the bottom of the content.
            moreOptionsScrollView.post {
                moreOptionsScrollView.fullScroll(View.FOCUS_DOWN)
            }
        }
    }

    private fun hideErrorMessage() {
        binding.moreOptionsErrorMessage.visibility = View.GONE
    }

    companion object {
        /**
         * These values form the keys shared with the presenter's option maps. Changing one breaks
         * the lookup of stored choices for that mode.
         */
        const val BUS = "bus"
        const val TRAIN = "train"
        const val AIRPORTBUS = "airportbus"
        const val EXPRESSBUS = "expressbus"
        const val PASSENGER_BOAT = "passengerboat"
        const val CAR_FERRY = "carferry"
        const val OTHERS = "others"
        const val TRAM = "tram"
    }
}
