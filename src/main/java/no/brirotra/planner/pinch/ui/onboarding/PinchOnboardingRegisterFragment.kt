/*
 * Collects a phone number during onboarding and registers it for the lottery, driving the host
 * activity's shared positive/negative buttons and progress indicator. Each text change in the
 * phone field enables the positive button only for non-blank input. Pressing it hides the
 * keyboard, re-checks the number, disables the button and starts registration on an IO thread,
 * with results delivered on the main thread. Success marks enrollment in the store and shows the
 * thank-you fragment. Failures are recorded, turned into a message and shown in a snackbar with
 * the button re-enabled, while skipping goes straight to the thank-you fragment.
 */
package no.brirotra.planner.pinch.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.pinch.data.PinchStore
import no.brirotra.planner.pinch.data.lottery.LotteryRegistrationClient
import no.brirotra.planner.utils.ErrorHandler
import no.brirotra.planner.utils.KeyboardUtil
import no.brirotra.planner.utils.isSuccessfulServerResponse
import retrofit2.HttpException

class PinchOnboardingRegisterFragment : Fragment() {
    private lateinit var pinchStore: PinchStore
    private lateinit var onboardingActivity: PinchOnboardingActivity

    /**
     * Pending registration request; onStop disposes it and restores the progress and button state,
     * because neither result handler runs after disposal.
     */
    private var disposable: Disposable? = null
    private var phoneNumberInputDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pinch_onboarding_register, container, false)
    }

    override fun onStop() {
        super.onStop()
        // Acts only while a request is still pending; a null (never started) or already finished
        // subscription leaves the activity untouched.
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
            onboardingActivity.showProgress(false)
            onboardingActivity.setPositiveButtonEnabled(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the host to be PinchOnboardingActivity; any other host makes this cast throw
        // ClassCastException.
        onboardingActivity = activity as PinchOnboardingActivity
        pinchStore = PinchStore(requireContext())

        initGui()

        // Subscribed after initGui disabled the button, and RxTextView emits the current text on
        // subscription, so the button state is corrected at once from whatever the field already
        // holds.
        observePhoneNumberTextChangesAndUpdateSubmitButtonState()

        UsageTracking.trackScreenView("PinchOnboardingRegistration")
    }

    private fun initGui() {
        onboardingActivity.setPositiveButtonEnabled(false)
        onboardingActivity.setPositiveButton(getString(R.string.pinch_onboarding_register_move_on)) {
            KeyboardUtil.hideKeyboard(requireActivity())

            checkPhoneNumber()
        }
        onboardingActivity.setNegativeButton(getString(R.string.pinch_onboarding_register_skip)) {
            showThanksForParticipatingFragment()
        }
        onboardingActivity.showButtons()
    }

    private fun checkPhoneNumber() {
        val phoneNumberEditText: EditText = requireView().findViewById(R.id.phoneNumberEditText)
        val phoneNumber: String = phoneNumberEditText.text.toString()

        // Same non-blank rule as the button state, so input such as "   " fails here and shows the
        // generic unknown-error snackbar.
        if (phoneNumberIsValid(phoneNumber)) {
            // Blocks duplicate submissions while the request runs; handleRegistrationError or
            // onStop enables it again.
            onboardingActivity.setPositiveButtonEnabled(false)

            uploadPhoneNumberToPinch(phoneNumber)
        } else {
            handleRegistrationError(getString(R.string.error_message_unknown))
        }
    }

    private fun uploadPhoneNumberToPinch(phoneNumber: String) {
            onboardingActivity.showProgress(true)

            // A new client is built for each submission.
            disposable = LotteryRegistrationClient(requireContext()).registerPhoneNumber(phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (response.isSuccessful && response.body()!!.isSuccessfulServerResponse()) {
                            handleRegistrationSuccess()
                        } else {
                            // A non-2xx response, or a 2xx whose body does not report success, is
                            // wrapped in HttpException so it takes the same path as network
                            // failures.
                            handleRegistrationException(HttpException(response))
                        }
                    },
                    { exception: Throwable ->
                        handleRegistrationException(exception)
                    })
    }

    private fun observePhoneNumberTextChangesAndUpdateSubmitButtonState() {
        val phoneNumberEditText: TextView = requireView().findViewById(R.id.phoneNumberEditText)

        phoneNumberInputDisposable = RxTextView.textChanges(phoneNumberEditText)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { phoneNumberInput: CharSequence ->
                updateSubmitButtonState(phoneNumberInput)
            }
    }

    /**
     * Runs for every emission, including the initial one at subscription.
     */
    private fun updateSubmitButtonState(phoneNumberInput: CharSequence) {
        if (phoneNumberIsValid(phoneNumberInput.toString())) {
            onboardingActivity.setPositiveButtonEnabled(true)
        } else {
            onboardingActivity.setPositiveButtonEnabled(false)
        }
    }

    /**
     * Only rejects empty or whitespace-only text; any other text, e.g. "abc", counts as valid.
     */
    private fun phoneNumberIsValid(phoneNumberText: String): Boolean {
        return phoneNumberText.isNotBlank()
    }

    private fun handleRegistrationError(errorMessage: String) {
        onboardingActivity.showProgress(false)

        // The snackbar is anchored to the activity's container rather than this fragment's view.
        val onboardingContainer = requireActivity().findViewById<View>(R.id.onboardingContainer)
        Snackbar.make(onboardingContainer, errorMessage, Snackbar.LENGTH_LONG).show()
        onboardingActivity.setPositiveButtonEnabled(true)
    }

    private fun handleRegistrationSuccess() {
        onboardingActivity.showProgress(false)
        showThanksForParticipatingFragment()
        pinchStore.setHasEnrolledInLottery()
    }

    private fun handleRegistrationException(exception: Throwable) {
        exception.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(exception)
        val errorHandler = ErrorHandler(requireContext())
        // Requires the Throwable to be an Exception; an Error would throw ClassCastException at
        // this cast.
        val errorMessage = errorHandler.getErrorString(exception as Exception)
        handleRegistrationError(errorMessage)
    }

    /**
     * Shared by the success and skip paths.
     */
    private fun showThanksForParticipatingFragment() {
        val thanksForParticipatingFragment = PinchThankYouFragment()
        onboardingActivity.addFragmentToCurrentTab(thanksForParticipatingFragment)
    }
}
