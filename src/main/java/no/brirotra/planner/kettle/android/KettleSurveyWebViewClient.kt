/*
 * Observes a WebView that shows a survey and reports its progress through Callback. A finished
 * page is reported as loaded unless a load error came first. Navigation to a URL containing the
 * confirmation trigger is reported as the last page. Load errors are logged, recorded in
 * Crashlytics and reported. The hasError flag carries state from onReceivedError to the next
 * onPageFinished.
 */
package no.brirotra.planner.kettle.android

import android.os.Build
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import com.google.firebase.crashlytics.FirebaseCrashlytics

class KettleSurveyWebViewClient(private val callback: Callback) : WebViewClient() {

    /**
     * onReceivedError sets this flag and the next onPageFinished clears it. As a result, a failed
     * load produces onSurveyError but not onSurveyLoaded.
     */
    private var hasError = false

    interface Callback {
        fun onSurveyLoaded()

        fun onSurveyError()

        fun onLastPageInSurvey()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (hasError) {
            hasError = false
        } else {
            callback.onSurveyLoaded()
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        inspectUrl(url)
        // Returning the default decision lets the WebView load the URL itself. The inspection only
        // observes the navigation and never blocks it.
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        // Errors are logged, reported to Crashlytics and passed to the callback.
        logError(errorCode, failingUrl)
        hasError = true
        callback.onSurveyError()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        // HTTP error responses are only logged and reported. They neither set hasError nor notify
        // the callback, so such a page still counts as loaded.
        logError(errorResponse?.statusCode, request?.url.toString())
    }

    private fun inspectUrl(url: String?) {
        if (isLastPageInSurvey(url)) {
            callback.onLastPageInSurvey()
        }
    }

    private fun isLastPageInSurvey(url: String?): Boolean =
        url?.contains(LAST_PAGE_TRIGGER, false) ?: false

    private fun logError(code: Int?, url: String?) {
        val errorMsg = "Error when loading Pinch survey. Code $code when processing request to $url"
        Log.w(TAG, errorMsg)
        FirebaseCrashlytics.getInstance().recordException(Exception(errorMsg))
    }

    companion object {
        private const val TAG = "SurveyWebViewClient"
        private const val LAST_PAGE_TRIGGER = "confirmationPage"
    }
}
