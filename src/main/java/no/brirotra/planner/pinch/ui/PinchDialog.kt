/*
 * Shows a modal dialog with an optional header, a body, an accept button and an optional cancel
 * button. Each button runs its callback and then dismisses the dialog. The companion's show
 * functions build the dialog and commit it through the caller fragment's FragmentManager, in a
 * transaction that also removes the fragment under occupancy_dialog_fragment and is added to the
 * back stack. onViewCreated fills the inflated layout, and onResume sizes the window. The text and
 * callbacks live only in constructor fields, never in fragment arguments.
 */
package no.brirotra.planner.pinch.ui

import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import no.brirotra.planner.R
import no.brirotra.planner.views.ButtonItem

class PinchDialog(
    private val header: String? = null,
    private val body: CharSequence = "",
    private val positive: String = "",
    private val negative: String? = null,
    private val onPositiveClick: (() -> Unit) = {},
    private val onNegativeClick: (() -> Unit)? = null
) :
    DialogFragment() {

    companion object {

        /**
         * Fraction of the display width given to the dialog, so a 1080-pixel-wide display yields a
         * 972-pixel-wide dialog.
         */
        private const val DIALOG_WIDTH_SCALE = 0.9

        fun showBackgroundLocationHelperDialog(
            fragment: Fragment,
            onPositiveClick: () -> Unit,
            onNegativeClick: () -> Unit
        ) {
            val header = fragment.getString(R.string.pinch_onboarding_permission_dialog_title)
            // getText rather than getString keeps any styled spans in the resource, which the
            // CharSequence body then displays.
            val dialogBody =
                fragment.getText(R.string.pinch_onboarding_permission_dialog_body_background_location)
            val positiveButtonText = fragment.getString(R.string.settings)
            val negativeButtonText = fragment.requireContext().getString(R.string.cancel)
            showDialog(
                fragment,
                header,
                dialogBody,
                positiveButtonText,
                negativeButtonText,
                onPositiveClick,
                onNegativeClick
            )
        }

        /**
         * Single-button variant: it passes null for both the negative text and its callback, so
         * configureButtons hides the cancel button.
         */
        fun showDialog(
            fragment: Fragment,
            header: String?,
            dialogBody: CharSequence,
            onPositiveText: String,
            onPositiveClick: () -> Unit
        ) {
            showDialog(
                fragment,
                header,
                dialogBody,
                onPositiveText,
                null,
                onPositiveClick,
                null
            )
        }

        @JvmStatic
        fun showDialog(
            fragment: Fragment,
            header: String?,
            body: CharSequence,
            positive: String,
            negativeButtonText: String?,
            onPositiveClick: () -> Unit,
            onNegativeButtonClicked: (() -> Unit)?
        ) {
            // When the caller fragment has no FragmentManager, the whole call does nothing and no
            // dialog appears.
            fragment.fragmentManager?.let { fragmentManager ->
                val transaction = fragmentManager.beginTransaction()

                // Any fragment found under that id is removed in the same transaction that adds
                // the dialog, so both changes commit together and the back stack entry reverts
                // both together.
                fragmentManager.findFragmentById(R.id.occupancy_dialog_fragment)?.let {
                    transaction.remove(it)
                }
                transaction.addToBackStack(null)
                val dialog =
                    PinchDialog(
                        header,
                        body,
                        positive,
                        negativeButtonText,
                        onPositiveClick,
                        onNegativeButtonClicked
                    )
                dialog.setTargetFragment(fragment, 0)
                // show(transaction, tag) adds the dialog under this tag and commits the
                // transaction built above.
                dialog.show(transaction, "pinchOnboardingDialog")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The defaults above only give the FragmentManager the no-argument constructor it uses to
        // recreate the dialog after rotation or process death; the text and callbacks are lost
        // then, so the recreated dialog dismisses itself, which also pops its back stack entry.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureButtons()

        // A null, empty or whitespace-only header hides the view, so no blank gap is left above
        // the body.
        if (header.isNullOrBlank()) {
            requireView().findViewById<TextView>(R.id.pinchOnboardingDialogHeader).visibility =
                View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.pinchOnboardingDialogHeader).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.pinchOnboardingDialogHeader).text = header
        }
        requireView().findViewById<TextView>(R.id.pinchOnboardingDialogBody).text = body
    }

    private fun configureButtons() {
        // Whether the cancel button shows depends on the callback, not the text; with a callback
        // but null negative text, the button keeps the text from the layout.
        if (onNegativeClick == null) {
            requireView().findViewById<TextView>(R.id.cancelButton).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.cancelButton).apply {
                visibility = View.VISIBLE
                isEnabled = true
                negative?.let {
                    text = it
                }
                setOnClickListener {
                    // The callback runs before dismiss, so it executes while the dialog is still
                    // added.
                    onNegativeClick.invoke()
                    dismiss()
                }
            }
        }

        requireView().findViewById<ButtonItem>(R.id.acceptButton).apply {
            setText(positive)
            setOnClickListener {
                onPositiveClick.invoke()
                dismiss()
            }
        }
    }

    private fun configureDialogShape() {
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Falls back to MATCH_PARENT when the dialog has no window, so setLayout always receives a
        // width.
        val width = dialog?.window?.let {
            val size = Point()
            it.windowManager.defaultDisplay.getSize(size)
            (size.x * DIALOG_WIDTH_SCALE).toInt()
        } ?: ViewGroup.LayoutParams.MATCH_PARENT

        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the DialogFragment places the view in its dialog itself.
        return inflater.inflate(R.layout.pinch_onboarding_dialog_layout, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs here rather than in onCreateView because the dialog window exists only once the
        // dialog is shown, and each resume applies the size again.
        configureDialogShape()
    }
}
