/*
 * Shows the occupancy layout as a dialog fragment with a close button, and narrows its window to
 * 90% of the display width. The static helper removes any earlier dialog found under the same tag
 * in the same transaction before showing a new one, so repeated calls replace the dialog instead
 * of stacking another. The view binding exists only from onCreateView to onDestroyView. The window
 * shape is applied in onViewCreated and again on each resume.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation.view

import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import no.brirotra.planner.databinding.OccupancyDialogLayoutBinding

class OccupancyDialog : DialogFragment() {
    private var _binding: OccupancyDialogLayoutBinding? = null
    /**
     * Non-null accessor that throws outside the onCreateView to onDestroyView window, so use it
     * only while the view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OccupancyDialogLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        @JvmStatic
        fun showOccupancyDialog(fragment: Fragment) {
            // Removal and show share this one transaction, so the old dialog goes away as the new
            // one is added.
            val transaction = fragment.parentFragmentManager.beginTransaction()
            val previousDialog = fragment.parentFragmentManager.findFragmentByTag("occupancyDialog")
            previousDialog?.let {
                transaction.remove(it)
            }

            val dialog = OccupancyDialog()
            dialog.show(transaction, "occupancyDialog")
        }

        private const val DIALOG_WIDTH_SCALE = 0.9
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold on to the destroyed view hierarchy.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        configureDialogShape()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.isEnabled = true
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        configureDialogShape()
    }

    private fun configureDialogShape() {
        // Transparent window background, so only the dialog layout's own background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Will reduce the width so that not the entire screen is occupied by the dialog.
        dialog?.window?.apply {
            val displaySize = Point()
            windowManager.defaultDisplay.getSize(displaySize)
            // For example, a display 1080 px wide gives 1080 × 0.9 = 972 px, while the height
            // still wraps the content.
            val width = (displaySize.x * DIALOG_WIDTH_SCALE).toInt()
            setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
    }
}
