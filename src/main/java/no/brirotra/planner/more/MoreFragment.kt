/*
 * Shows the app's "More" menu: a column of rows that open the kettle settings screen or the
 * lost-and-found, terms, accessibility and privacy pages, plus a version line. The view binding
 * lives only between onCreateView and onDestroyView, and onViewCreated fills in the rows once the
 * binding exists. The kettle row appears only when both the device and the server allow it. When
 * it is hidden, the row below takes over the top-row background, so the group's rounded corners
 * stay correct.
 */
package no.brirotra.planner.more

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.databinding.MoreFragmentBinding
import no.brirotra.planner.kettle.KettleUtils
import no.brirotra.planner.kettle.domain.requirements.KettleRequirementHelper
import no.brirotra.planner.utils.BrirotraUtils
import no.brirotra.planner.utils.safeNavigate
import no.brirotra.planner.utils.setGone
import no.brirotra.planner.utils.setVisible

class MoreFragment : Fragment() {

    private var _binding: MoreFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    private fun initMoreItems() {
        val context = requireContext()
        // Both checks must pass. If either fails, the kettle row is removed and the lost-or-found
        // row becomes the first visible row.
        if (KettleRequirementHelper.deviceSupportsPinch(context) && KettleUtils.pinchIsEnabledOnServer(context)) {
            binding.moreItemKettle.apply {
                // This is the first row of the group, so it gets the top-corner background.
                binding.moreItemKettle.background = ContextCompat.getDrawable(binding.root.context, R.drawable.background_button_top)
                setVisible()
            }

            binding.moreItemKettle.setOnClickListener {
                // The current destination id is passed along with the action.
                findNavController().safeNavigate(R.id.moreFragment, R.id.action_moreFragment_to_kettleSettingsFragment)
            }
        } else {
            binding.moreItemKettle.setGone()
            // This replaces the top background the kettle row would have carried, because
            // lost-or-found is now the first row.
            binding.moreLostOrFound.background = ContextCompat.getDrawable(binding.root.context, R.drawable.background_button_top)
        }

        binding.moreLostOrFound.setOnClickListener { BrirotraUtils.showLostAndFound(requireContext()) }
        binding.moreItemTermsOfService.setOnClickListener { BrirotraUtils.showTermsAndServices(requireContext()) }
        binding.moreAccessibilityStatement.setOnClickListener { BrirotraUtils.showAccessibilityStatement(requireContext()) }
        binding.morePrivacyStatement.setOnClickListener {
            BrirotraUtils.showPrivacyStatement(requireContext())
        }
        // Privacy statement is the last row in every case, so it always gets the bottom
        // background.
        binding.morePrivacyStatement.background = ContextCompat.getDrawable(binding.root.context, R.drawable.background_button_bottom)
    }

    private fun initVersionText() {
        // Both format arguments are literals, so this text does not change at runtime.
        binding.versionNumberText.text = getString(R.string.version_format, "4.0.21", 77)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MoreFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view hierarchy is gone at this point, so the binding is dropped and later reads of
        // binding fail fast.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        UsageTracking.trackScreenView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This needs the inflated binding, so it must run here and not earlier.
        initMoreItems()
        initVersionText()
    }
}
