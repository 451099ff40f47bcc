/*
 * Shows a survey web page full screen. A launch Intent or a notification PendingIntent carries the
 * page address as an extra, and onCreate loads it into a WebView. SurveyWebViewClient then reports
 * back through the Callback methods. They hide the load indicator, swap the cancel button for the
 * finish button on the last page, or show a server error Snackbar. Both buttons and the back key
 * go through onBackPressed, which opens MainActivity and finishes this screen.
 */
package no.brirotra.planner.pinch.ui

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import no.brirotra.planner.R
import no.brirotra.planner.main.MainActivity
import no.brirotra.planner.pinch.SurveyWebViewClient

class PinchSurveyActivity : AppCompatActivity(), SurveyWebViewClient.Callback {

    companion object {

        private const val EXTRA_CONTENT_URL = "EXTRA_CONTENT_URL"
        /**
         * The request code is fixed. With FLAG_UPDATE_CURRENT, a later PendingIntent from
         * createPendingIntent replaces the extras of an earlier matching one instead of creating a
         * second one.
         */
        private const val PINCH_ACTIVITY_INTENT_REQUEST_CODE = 7321

        @JvmStatic
        fun createLaunchIntent(context: Context, contentUrl: String): Intent {
            val extras = Bundle().apply {
                putString(EXTRA_CONTENT_URL, contentUrl)
            }
            // CLEAR_TASK together with NEW_TASK starts the survey in a fresh task and clears any
            // activities already in that task.
            return Intent(context, PinchSurveyActivity::class.java).also {
                it.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                it.putExtras(extras)
            }
        }

        fun createPendingIntent(context: Context, contentUrl: String): PendingIntent {
            val extras = Bundle().apply {
                putString(EXTRA_CONTENT_URL, contentUrl)
            }
            val resultIntent = Intent(context, PinchSurveyActivity::class.java).also {
                it.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                it.putExtras(extras)
            }

            // The parent stack is built in front of the survey intent, so the task has a
            // synthesized back stack. FLAG_IMMUTABLE stops a sender from filling in or changing
            // the intent.
            return TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(resultIntent)
                .getPendingIntent(
                    PINCH_ACTIVITY_INTENT_REQUEST_CODE,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
        }
    }

    /**
     * These getters look the view up on every access, so they are only valid after setContentView
     * in onCreate.
     */
    private val pinchContentView: View get() = findViewById(R.id.pinchContentView)
    private val webView: WebView get() = findViewById(R.id.web_view)
    private val webViewLoadProgress: View get() = findViewById(R.id.web_view_load_progress)
    private val cancelButtonText: View get() = findViewById(R.id.cancel_button_text)
    private val finishButton: View get() = findViewById(R.id.finish_button)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pinch_content_activity)
        initStatusBar()
        initWebView()

        // Both buttons share the back behaviour, so leaving always ends in MainActivity.
        cancelButtonText.setOnClickListener {
            onBackPressed()
        }
        finishButton.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initStatusBar() {
        // From API 23 the status bar can use dark icons, so it is made white. Older versions get a
        // grey bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            @Suppress("DEPRECATION")
            webView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            @Suppress("DEPRECATION")
            window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        } else {
            @Suppress("DEPRECATION")
            window.statusBarColor = ContextCompat.getColor(this, R.color.text_gray)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        webView.settings.javaScriptEnabled = true
        webView.settings.allowUniversalAccessFromFileURLs = true
        webView.settings.domStorageEnabled = true
        webView.settings.databaseEnabled = true
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = SurveyWebViewClient(this)

        // Without the extra, nothing is loaded and this code never shows the load progress view.
        val contentUrl: String? = intent.extras?.getString(EXTRA_CONTENT_URL)
        if (contentUrl != null) {
            webViewLoadProgress.visibility = View.VISIBLE
            webView.loadUrl(contentUrl)
        }
    }

    private fun startMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
    }

    /**
     * MainActivity is started before finishing, so the user lands there even when the survey
     * opened in its own task.
     */
    override fun onBackPressed() {
        startMainActivity()
        finish()
    }

    override fun onSurveyLoaded() {
        webViewLoadProgress.visibility = View.GONE
    }

    /**
     * On the last page, cancel is made INVISIBLE rather than GONE, so it keeps its space in the
     * layout.
     */
    override fun onLastPageInSurvey() {
        cancelButtonText.visibility = View.INVISIBLE
        finishButton.visibility = View.VISIBLE
    }

    override fun onSurveyError() {
        webViewLoadProgress.visibility = View.GONE
        Snackbar.make(pinchContentView, R.string.error_message_server, Snackbar.LENGTH_LONG).show()
    }
}
