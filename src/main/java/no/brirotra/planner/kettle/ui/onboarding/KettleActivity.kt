/*
 * Starts and hosts the onboarding flow. Companion factories build intents that carry a
 * start-screen name, and onCreate passes that name to a single KettleOnboardingFragment. onDestroy
 * logs the final KettleState together with that name. The start-screen constants are also the
 * fragment's navigation route names.
 */
package no.brirotra.planner.kettle.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.add
import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.databinding.KettleActivityBinding
import no.brirotra.planner.kettle.domain.KettleState

/**
 * The [KettleActivity] hosts the onboarding screen for KETTLE.
 */
class KettleActivity : AppCompatActivity() {
    private lateinit var binding: KettleActivityBinding
    /**
     * Kept apart from the fragment's copy so the log gets "Unknown" when the extra is absent.
     */
    private lateinit var startScreenForLogging: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = KettleActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Back finishes the activity at once instead of first popping the fragment transaction
        // added below.
        onBackPressedDispatcher.addCallback(this) {
            finish() // Back press closes the whole onboarding flow.
        }

        val startScreen = intent?.getStringExtra(KEY_START_SCREEN)
        startScreenForLogging = startScreen ?: "Unknown"

        // A missing extra is passed on as null, and the fragment then falls back to the onboarding
        // route.
        val args = bundleOf(KEY_START_SCREEN to startScreen)

        supportFragmentManager.beginTransaction()
            .add<KettleOnboardingFragment>(R.id.kettle_onboarding_fragment_container, args = args, tag = "KettleOnboardingFragment")
            .addToBackStack(null)
            .commit()
    }

    override fun onDestroy() {
        // Runs on every destroy, including configuration changes, so each teardown logs one
        // result.
        val currentState = KettleState.getCurrentState(binding.root.context)
        UsageTracking.trackKettleOnboardingResult(
            result = currentState,
            onboardingSource = startScreenForLogging
        )
        super.onDestroy()
    }

    companion object {
        /**
         * This value is repeated as a literal key in KettleOnboardingFragment, so both must change
         * together.
         */
        const val KEY_START_SCREEN = "no.brirotra.planner.pinch.ui.onboarding.KEY_START_SCREEN"
        const val KEY_MISSING_PERMISSIONS = "KettleMissingPermissions"
        const val KEY_ONBOARDING = "KettleOnboarding"
        const val KEY_THANK_YOU = "KettleThankYou"
        const val KEY_SURVEY = "KettleSurvey"

        @JvmStatic
        fun createKettleIntent(context: Context, startScreen: String) = Intent(context, KettleActivity::class.java).apply {
            putExtra(KEY_START_SCREEN, startScreen)
        }

        @JvmStatic
        fun createKettleMissingPermissionsIntent(context: Context): Intent {
            return createKettleIntent(context, KEY_MISSING_PERMISSIONS)
        }

        @JvmStatic
        fun createKettleOnboardingIntent(context: Context): Intent {
            return createKettleIntent(context, KEY_ONBOARDING)
        }
    }
}
