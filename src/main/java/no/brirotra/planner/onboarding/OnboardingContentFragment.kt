/*
 * Displays one onboarding page: an image with its content description, a title and a body. All
 * four come from resource IDs stored in the fragment's arguments bundle. screen1 and screen2 are
 * the public ways to build a page, and both go through the private create. The binding lives only
 * between onCreateView and onDestroyView, and the content is filled in once the view exists.
 */
package no.brirotra.planner.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import no.brirotra.planner.R
import no.brirotra.planner.databinding.OnboardingContentFragmentBinding

class OnboardingContentFragment : Fragment() {

    companion object {
        private const val KEY_IMG_RES = "KEY_IMG_RES"
        private const val KEY_IMG_DESCRIPTION_RES = "KEY_IMG_DESCRIPTION_RES"
        private const val KEY_TITLE_RES = "KEY_TITLE_RES"
        private const val KEY_BODY_RES = "KEY_BODY_RES"

        /**
         * The IDs are put into arguments rather than constructor fields because the framework
         * recreates fragments with the no-arg constructor and restores the arguments.
         */
        private fun create(
            @DrawableRes imageRes: Int,
            @StringRes imageDescriptionRes: Int,
            @StringRes titleRes: Int,
            @StringRes bodyRes: Int
        ): OnboardingContentFragment {

            val arguments = Bundle()
            arguments.putInt(KEY_IMG_RES, imageRes)
            arguments.putInt(
                KEY_IMG_DESCRIPTION_RES,
                imageDescriptionRes
            )
            arguments.putInt(KEY_TITLE_RES, titleRes)
            arguments.putInt(KEY_BODY_RES, bodyRes)
            return OnboardingContentFragment().apply { this.arguments = arguments }
        }

        fun screen1(): OnboardingContentFragment {
            return create(
                R.drawable.onb1,
                R.string.onboarding_page1_image_contentdescription,
                R.string.onboarding_page1_title,
                R.string.onboarding_page1_body
            )
        }

        fun screen2(): OnboardingContentFragment {
            return create(
                R.drawable.onb2,
                R.string.onboarding_page2_image_contentdescription,
                R.string.onboarding_page2_title,
                R.string.onboarding_page2_body
            )
        }
    }

    private var _binding: OnboardingContentFragmentBinding? = null
    /**
     * The non-null assertion throws if the binding is used outside the view lifecycle, that is,
     * before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OnboardingContentFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initContent()
    }

    private fun initContent() {
        // A missing key makes getInt return 0. If arguments is null, the safe call gives null and
        // the cast to Int throws.
        val drawable = arguments?.getInt(KEY_IMG_RES) as Int
        val contentDescription = arguments?.getInt(KEY_IMG_DESCRIPTION_RES) as Int
        val title = arguments?.getInt(KEY_TITLE_RES) as Int
        val body = arguments?.getInt(KEY_BODY_RES) as Int

        binding.image.setImageResource(drawable)
        // Each stored ID is resolved to text with getString, so the page follows the current
        // locale.
        binding.image.contentDescription = getString(contentDescription)
        binding.titleText.text = getString(title)
        binding.bodyText.text = getString(body)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding a destroyed view hierarchy while it
        // sits in the back stack.
        _binding = null
    }
}
