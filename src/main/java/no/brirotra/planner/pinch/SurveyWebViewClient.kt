/*
 * Watches a WebView that shows a survey and reports three events through Callback: page loads,
 * load errors, and reaching the confirmation page. A network-level error is logged, recorded to
 * Crashlytics and flagged, so the onPageFinished that follows it is swallowed instead of being
 * reported as a successful load. HTTP errors are only logged: they neither set the flag nor call
 * onSurveyError.
 */
package no.brirotra.planner.pinch

import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.firebase.crashlytics.FirebaseCrashlytics

class SurveyWebViewClient(private val callback: Callback) : WebViewClient() {

  /**
   * Set by onReceivedError and consumed by the next onPageFinished, which clears it instead of
   * calling onSurveyLoaded.
   */
  private var hasError = false

  // When the user is on this page in the survey, the survey is finished.
  companion object {
    private const val LAST_PAGE_TRIGGER = "confirmationPage"
  }

  private fun inspectUrl(url: String?) {
    if (isLastPageInSurvey(url)) {
      callback.onLastPageInSurvey()
    }
  }

  /**
   * Substring match, so a URL containing the trigger anywhere counts; a null URL gives false.
   */
  private fun isLastPageInSurvey(url: String?) = (url?.contains(LAST_PAGE_TRIGGER) ?: false)

  private fun logError(errorCode: Int?, url: String?) {
    val errorDescription = "Error when loading Pinch survey. Code $errorCode" +
        " when processing request to $url"
    Log.w("SurveyWebViewClient", errorDescription)
    FirebaseCrashlytics.getInstance().recordException(Exception(errorDescription))
  }

  override fun onPageFinished(view: WebView?, url: String?) {
    super.onPageFinished(view, url)
    // Called for every finished page, not only the first load; a failed page is not reported as loaded.
    if (hasError) hasError = false else callback.onSurveyLoaded()
  }

  override fun onReceivedError(
    view: WebView?,
    errorCode: Int,
    description: String?,
    failingUrl: String?
  ) {
    super.onReceivedError(view, errorCode, description, failingUrl)
    logError(errorCode, failingUrl)
    hasError = true
    callback.onSurveyError()
  }

  override fun onReceivedHttpError(
    view: WebView?,
    request: WebResourceRequest?,
    errorResponse: WebResourceResponse?
  ) {
    super.onReceivedHttpError(view, request, errorResponse)
    // With a null request, the safe call yields null and toString turns it into the text "null" in
    // the log.
    logError(errorResponse?.statusCode, request?.url.toString())
  }

  /**
   * Only this String overload checks for the confirmation page, before delegating; the default
   * decision is returned unchanged.
   */
  override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
    inspectUrl(url)
    return super.shouldOverrideUrlLoading(view, url)
  }

  interface Callback {

    fun onSurveyLoaded()

    fun onSurveyError()

    fun onLastPageInSurvey()
  }
}
