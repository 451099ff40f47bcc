/*
 * Shows one scooter's details in a map bottom sheet: brand icon, operator name, battery range
 * text, price and a button to open or download the operator's app. setInitialBehaviour attaches a
 * BottomSheetBehavior that starts hidden, and it must run before show, hide, isHideable or
 * isVisibleToUser, which all read that lateinit behavior. bind fills the views and wires the
 * external-link and close buttons; show moves the sheet to collapsed and records a screen view.
 */
package no.brirotra.planner.map.bottomsheets.presentation.scooters

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior

import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.databinding.ScooterBottomSheetBinding
import no.brirotra.planner.map.bottomsheets.domain.MapBottomSheetStateListener
import no.brirotra.planner.map.bottomsheets.presentation.MapBottomSheet
import no.brirotra.planner.map.domain.Scooter
import no.brirotra.planner.utils.setGone

class ScooterBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    MapBottomSheet {

    private lateinit var behavior: BottomSheetBehavior<View>

    private val binding =
        ScooterBottomSheetBinding.inflate(
            LayoutInflater.from(rootView.context),
            this,
            true
        )

    /**
     * Example: 12500 m and 135 gives "12.5" km plus "2" hours "15" minutes, combined by
     * scooter_batteryinfo with the duration wrapped in scooter_batteryinfo_range_duration. With
     * only a duration, the wrapped duration stands alone; with only a range, just the km text;
     * with neither, an empty string.
     */
    private fun createBatteryInfoText(scooter: Scooter): String {
        // Divides as a Double, so 12000 m becomes "12.0", not "12".
        val currentRangeKm = scooter.currentRangeMeters?.let {
            context.getString(
                R.string.scooter_batteryinfo_distance_km,
                (it.toDouble() / 1000).toString()
            )
        } ?: ""

        val duration = scooter.currentRangeDuration?.let {
            // The value is treated as minutes: under 60 shows minutes only, otherwise whole hours
            // by integer division plus the remainder, so 60 gives "1" hour and "0" minutes.
            if (it.toInt() < 60) {
                context.getString(R.string.scooter_batteryinfo_duration_minutes, it.toInt().toString())
            } else {
                "${context.getString(R.string.scooter_batteryinfo_duration_hours, (it.toInt() / 60).toString())} ${context.getString(R.string.scooter_batteryinfo_duration_minutes, (it.toInt() % 60).toString())}"
            }
        } ?: ""

        return if (currentRangeKm.isNotBlank() && duration.isNotBlank()) {
            context.getString(
                R.string.scooter_batteryinfo,
                currentRangeKm,
                context.getString(R.string.scooter_batteryinfo_range_duration, duration)
            )
        } else if (duration.isNotBlank()) {
            currentRangeKm + context.getString(R.string.scooter_batteryinfo_range_duration, duration)
        } else {
            currentRangeKm
        }
    }

    /**
     * Matches the operator name case-insensitively by substring against two known operators; a
     * null or any other name gives false, so the button offers a download.
     */
    private fun getPackageAvailability(operator: String?): Boolean {
        val pm = context.packageManager
        return when {
            operator?.lowercase()?.contains("ryde") == true -> {
                isPackageInstalled("com.ryde_android", pm)
            }
            operator?.lowercase()?.contains("voi") == true -> {
                isPackageInstalled("io.voiapp.voi", pm)
            }
            else -> false
        }
    }

    private fun isPackageInstalled(
        packageName: String,
        packageManager: PackageManager,
        flags: Int = 0
    ): Boolean {
        // Only whether getPackageInfo throws NameNotFoundException matters; its result is
        // discarded. API 33 and later need the PackageInfoFlags overload.
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.PackageInfoFlags.of(flags.toLong())
                )
            } else {
                packageManager.getPackageInfo(packageName, flags)
            }
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun setBrandIcon(scooter: Scooter) {
        // The placeholder drawable shows while the icon URL loads.
        Glide.with(binding.root.context)
            .load(scooter.iconUrl)
            .placeholder(R.drawable.placeholder_scooter)
            .into(binding.scooterIcon)
    }

    fun bind(scooter: Scooter, onOpenScooterExternalLinkClicked: (Scooter) -> Unit) {
        setBrandIcon(scooter)
        binding.title.setText(scooter.operatorName)
        binding.batteryInfo.setText(createBatteryInfoText(scooter))
        binding.paymentInfo.setText(scooter.priceDescription)

        // Says "open" when the operator's app is installed and "download" otherwise.
        binding.downloadAppButton.setText(
            if (getPackageAvailability(scooter.operatorName)) {
                context.getString(R.string.scooter_open_app, scooter.operatorName)
            } else {
                context.getString(R.string.scooter_download_deeplink, scooter.operatorName)
            }
        )

        // Hidden only when all three URIs are null; the click hands over the whole scooter,
        // leaving the choice of link to the caller.
        if (scooter.discoveryUriAndroid == null &&
            scooter.rentalUriAndroid == null &&
            scooter.storeUriAndroid == null) {
            binding.downloadAppButton.setGone()
        } else {
            // Set explicitly because an earlier bind on this reused view may have hidden the
            // button.
            binding.downloadAppButton.visibility = View.VISIBLE
            binding.downloadAppButton.setOnClickListener {
                onOpenScooterExternalLinkClicked(scooter)
            }
        }
        // Closing only hides the sheet; the state listener added in setInitialBehaviour hears the
        // change.
        binding.closeButton.setOnClickListener {
            hide()
        }
    }

    override fun hide() {
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun isHideable(): Boolean {
        return behavior.isHideable
    }

    override fun setCollapsed() {
        // Do nothing
    }

    override fun isVisibleToUser(): Boolean {
        // Every state except hidden counts as visible, including dragging and settling.
        return behavior.state != BottomSheetBehavior.STATE_HIDDEN
    }

    fun setInitialBehaviour(bottomSheetStateListener: MapBottomSheetStateListener) {
        // The state listener receives every state change of this sheet from here on.
        behavior = BottomSheetBehavior.from<View>(this).apply {
            addBottomSheetCallback(bottomSheetStateListener)
            skipCollapsed = true
            isHideable = true
            isDraggable = true
            state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    override fun show() {
        // A screen view is recorded on every call, even if the sheet was already showing.
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        UsageTracking.trackScreenView(this)
    }
}
