/*
 * Shows a two-button dialog whose layout is inflated into a view binding. The positive button
 * calls the optional dialogCallback and then dismisses the dialog. The negative button only
 * dismisses it. The host should set dialogCallback before the user taps; if it is still null, the
 * positive tap just closes the dialog.
 */
package no.brirotra.planner.search.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import no.brirotra.planner.databinding.GoToSettingsDialogLayoutBinding
import no.brirotra.planner.utils.configureRoundedDialog

class GoToAppSettingsDialog : DialogFragment() {

    interface DialogCallback {
        fun onPositiveClicked()
    }

    private var _binding: GoToSettingsDialogLayoutBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    var dialogCallback: DialogCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = GoToSettingsDialogLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be collected even though the fragment
        // instance can outlive it.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        configureRoundedDialog(0.9)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.positiveButton.setOnClickListener {
            dialogCallback?.onPositiveClicked()
            dismiss()
        }
        binding.negativeButton.setOnClickListener {
            dismiss()
        }
    }
}
