/*
 * Shows a survey web page whose URL arrives as an intent extra, inside a WebView set up from the
 * view binding. The web view client reports back through the Callback overrides, which hide the
 * progress bar, swap the cancel button for the finish button, or show an error snackbar. Back,
 * cancel and finish all go through the back dispatcher, which starts MainActivity and closes this
 * screen. The companion builds the launch Intent and a PendingIntent; both put the URL under the
 * same extra key that initWebView reads.
 */
package no.brirotra.planner.kettle

import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings

import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

import no.brirotra.planner.R
import no.brirotra.planner.databinding.PinchContentActivityBinding
import no.brirotra.planner.kettle.android.KettleSurveyWebViewClient
import no.brirotra.planner.main.MainActivity

class KettleSurveyActivity : AppCompatActivity(), KettleSurveyWebViewClient.Callback {
    /**
     * Set in onCreate before initStatusBar and initWebView, which both read it, so those calls
     * must stay after inflation.
     */
    private lateinit var binding: PinchContentActivityBinding

    private fun initStatusBar() {
        val statusBarColor: Int
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so only there can a white bar get
        // dark icons; older versions use a coloured bar that keeps light icons readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            statusBarColor = ContextCompat.getColor(this, R.color.white)
            binding.webView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            statusBarColor = ContextCompat.getColor(this, R.color.ds_planetairport_seagalloway_500)
        }
        window.statusBarColor = statusBarColor
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.allowUniversalAccessFromFileURLs = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.databaseEnabled = true
        // LOAD_NO_CACHE makes every opening fetch the survey from the network instead of reusing a
        // cached copy.
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        binding.webView.webChromeClient = WebChromeClient()
        // This activity is passed as the client's Callback, so the load, error and last-page
        // overrides below receive its reports.
        binding.webView.webViewClient = KettleSurveyWebViewClient(this)

        val extras = intent.extras
        // With no extras or no URL, nothing is loaded and the page stays blank.
        if (extras != null) {
            val url = extras.getString(EXTRA_CONTENT_URL)
            if (url != null) {
                // The progress bar is hidden again only in onSurveyLoaded or onSurveyError.
                binding.webViewLoadProgress.visibility = View.VISIBLE
                binding.webView.loadUrl(url)
            }
        }
    }

    private fun startMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PinchContentActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initStatusBar()
        initWebView()

        // Replaces the default back behaviour: MainActivity is always started before finishing,
        // because launch intents clear the task and nothing may be left behind this screen.
        onBackPressedDispatcher.addCallback(this) {
            startMainActivity()
            finish()
        }

        // Both buttons reuse the back callback so every exit takes the same path.
        binding.cancelButtonText.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.finishButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    override fun onLastPageInSurvey() {
        // INVISIBLE rather than GONE keeps the cancel button's space in the layout.
        binding.cancelButtonText.visibility = View.INVISIBLE
        binding.finishButton.visibility = View.VISIBLE
    }

    override fun onSurveyError() {
        binding.webViewLoadProgress.visibility = View.GONE
        Snackbar
            .make(binding.root, R.string.error_unknown, Snackbar.LENGTH_LONG)
            .show()
    }

    override fun onSurveyLoaded() {
        binding.webViewLoadProgress.visibility = View.GONE
    }

    companion object {
        /**
         * addNextIntentWithParentStack puts the manifest parent activities under this one in the
         * new task.
         */
        fun createPendingIntent(context: Context, contentUrl: String): PendingIntent {
            val bundle = Bundle().apply {
                putString(EXTRA_CONTENT_URL, contentUrl)
            }
            val intent = Intent(context, KettleSurveyActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtras(bundle)
            }

            // FLAG_IMMUTABLE exists from API 23; FLAG_UPDATE_CURRENT replaces the extras of an
            // existing matching PendingIntent, so the latest URL wins.
            val pendingIntentFlags = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ->
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                else -> PendingIntent.FLAG_UPDATE_CURRENT
            }

            // On API 35 and above, the creator's permission to start activities from the
            // background is passed on to whoever sends the PendingIntent.
            val options = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                ActivityOptions.makeBasic().apply {
                    pendingIntentCreatorBackgroundActivityStartMode =
                        ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED
                }
            } else {
                null
            }
            return TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(intent)
                .getPendingIntent(PINCH_ACTIVITY_INTENT_REQUEST_CODE, pendingIntentFlags, options?.toBundle())
        }

        @JvmStatic
        fun createLaunchIntent(context: Context, contentUrl: String): Intent {
            val bundle = Bundle().apply {
                putString(EXTRA_CONTENT_URL, contentUrl)
            }
            return Intent(context, KettleSurveyActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtras(bundle)
            }
        }

        /**
         * A fixed request code together with FLAG_UPDATE_CURRENT means a new PendingIntent
         * replaces the extras of the earlier one.
         */
        private const val PINCH_ACTIVITY_INTENT_REQUEST_CODE = 7321
        private const val EXTRA_CONTENT_URL = "EXTRA_CONTENT_URL"
    }
}
