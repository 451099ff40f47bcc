/*
 * Runs the app's main screen: it inflates the layout, gives navigation to a NavigationManager over
 * the nav host fragment, and decides which onboarding or rating prompt to show on creation.
 * Background work runs through RxJava fetches for client config and service messages. Their
 * subscriptions go into compositeDisposable and are disposed in onDestroy. A location flow is also
 * collected, bound to the lifecycle. onCreate fixes the order: layout, location, Firebase,
 * navigation, status bar, config fetch, then at most one onboarding screen or else the rating
 * check. The status bar icon colour is switched per API level, either through a navigation
 * callback or through the public setters.
 */
package no.brirotra.planner.main

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import no.brirotra.planner.R
import no.brirotra.planner.clientconfig.ClientConfigFetcher
import no.brirotra.planner.clientconfig.ClientConfigStore
import no.brirotra.planner.databinding.MainBinding
import no.brirotra.planner.kettle.KettleUtils
import no.brirotra.planner.kettle.data.KettleStore
import no.brirotra.planner.kettle.domain.requirements.KettleRequirementHelper
import no.brirotra.planner.location.LocationViewModel
import no.brirotra.planner.message.domain.Message
import no.brirotra.planner.message.domain.MessageFetcher
import no.brirotra.planner.onboarding.OnboardingActivity
import no.brirotra.planner.onboarding.OnboardingAnnouncementActivity
import no.brirotra.planner.onboarding.OnboardingFinalActivity
import no.brirotra.planner.rating.data.RatingStore
import no.brirotra.planner.rating.domain.ShowRatingTrigger
import no.brirotra.planner.rating.ui.RatingDialog
import no.brirotra.planner.utils.KeyboardUtil
import no.brirotra.planner.utils.MainFragment
import no.brirotra.planner.utils.PermissionHelper
import no.brirotra.planner.utils.BrirotraUtils
import no.brirotra.planner.utils.setVisible

class MainActivity : AppCompatActivity() {

    private lateinit var binding: MainBinding
    private lateinit var fragmentManager: FragmentManager
    /**
     * Holds the running location collector so that a later call to startLocationUpdates can cancel
     * it before launching a new one.
     */
    private var locationJob: Job? = null

    private val locationViewModel: LocationViewModel by viewModels {
        LocationViewModel.Factory(this)
    }

    /**
     * Last message delivered by fetchServiceMessage. It is null until a fetch succeeds and keeps
     * its previous value when a later fetch fails or returns nothing.
     */
    var serviceMessage: Message? = null
        private set

    private val clientConfigFetcher = ClientConfigFetcher()
    private val configStore = ClientConfigStore(this)

    private val messageFetcher = MessageFetcher()

    /**
     * Gathers the subscriptions of both network fetches so onDestroy can stop them together. In
     * RxJava, a disposed CompositeDisposable disposes anything added to it afterwards at once.
     */
    var compositeDisposable = CompositeDisposable()

    val navController: NavController
        get() = navigationManager.getNavController()

    /**
     * Lazy so the nav host lookup runs only after setContentView in onCreate. Touching
     * navController earlier fails the cast, because findFragmentById then returns null.
     */
    private val navigationManager: NavigationManager by lazy {
        val navHost = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        NavigationManager(this, navHost)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MainBinding
            .inflate(layoutInflater)
            .also { setContentView(it.root) }

        fragmentManager = supportFragmentManager

        startLocationUpdates()
        configureFirebase()

        // The two member references are passed as callbacks, so the navigation code can toggle the
        // bottom bar and pick dark or light status icons.
        navigationManager.configureNavigation(
            BrirotraUtils.hasFavorites(this),
            ::showNavBar,
            ::setStatusBarIconColor,
        )

        configureStatusBar()
        KeyboardUtil(this, window.decorView.findViewById(android.R.id.content))

        fetchClientConfig()

        // The three onboarding checks run in this order and the first that applies wins. Its
        // return ends onCreate, so no later onboarding screen starts and the rating check is
        // skipped for this launch.
        with(OnboardingFinalActivity.Companion) {
            if (shouldShowOnboarding(this@MainActivity)) {
                startActivity(createLaunchIntent(this@MainActivity))
                return
            }
        }

        with(OnboardingAnnouncementActivity.Companion) {
            if (shouldShowOnboarding(this@MainActivity)) {
                startActivity(createLaunchIntent(this@MainActivity))
                return
            }
        }

        with(OnboardingActivity.Companion) {
            if (shouldShowOnboarding(this@MainActivity)) {
                startActivity(createLaunchIntent(this@MainActivity))
                return
            }
        }

        showRatingIfAppropriate()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops pending fetch callbacks so they no longer write stores or send broadcasts after
        // the activity is destroyed.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the message is fetched again each time the activity comes back
        // to the foreground, not only on creation.
        fetchServiceMessage()

        if (KettleRequirementHelper.deviceSupportsPinch(this)) {
            KettleUtils.onAppStart(this)
        }
    }

    private fun configureFirebase() {
        val crashlytics = FirebaseCrashlytics.getInstance()
        // Crash reporting and analytics are both switched on again on every onCreate rather than
        // read from a stored choice.
        crashlytics.setCrashlyticsCollectionEnabled(true)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
    }

    private fun configureStatusBar() {
        // From API 23, the layout is drawn under the status bar, and the light-status-bar flag on
        // the nav host view gives dark icons. Below that level the flag does not exist, so a fixed
        // status bar colour is set instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            binding.navHostFragment.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.permission_question_status_bar)
        }
    }

    private fun fetchClientConfig() {
        // Fetches at most once a day. The timestamp is written only on success or empty
        // completion, so an error leaves it unchanged and the next onCreate tries again.
        if (configStore.moreThanOneDaySinceLastUpdate()) {
            val disposable = clientConfigFetcher.rxFetch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { clientConfig ->
                        configStore.setConfigUpdatedAtTimestamp()
                        clientConfig.let {
                            configStore.saveClientConfig(it)

                            // Besides the full config, the server's pinchEnabled flag is copied
                            // into KettleStore.
                            val kettleStore = KettleStore(this)
                            kettleStore.saveServerHasPinchEnabled(it.pinchEnabled)
                        }
                    },
                    { },
                    // No config in the answer still counts as an update, so no new fetch is made
                    // until more than a day has passed again.
                    { configStore.setConfigUpdatedAtTimestamp() },
                )

            compositeDisposable.add(disposable)
        }
    }

    /**
     * Each result replaces serviceMessage and is sent as a local broadcast under
     * BROADCAST_SERVICE_MESSAGE, with the message in the BROADCAST_SERVICE_MESSAGE_EXTRA extra,
     * for any registered local receiver. Errors are ignored and send nothing.
     */
    private fun fetchServiceMessage() {
        val disposable = messageFetcher.rxFetch()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { message ->
                    serviceMessage = message

                    val intent = Intent(BROADCAST_SERVICE_MESSAGE)
                    intent.putExtra(BROADCAST_SERVICE_MESSAGE_EXTRA, serviceMessage)
                    LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(intent)
                },
                { },
            )

        compositeDisposable.add(disposable)
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        val location = locationViewModel.location.value
        // Without location permission no collector starts. Since this is called only from
        // onCreate, a permission granted later takes effect on the next creation.
        if (PermissionHelper.hasLocationPermission(this)) {
            locationJob?.cancel()
            // flowWithLifecycle collects only while the activity is at least STARTED and restarts
            // collection on each start. The empty collect discards the values and only keeps the
            // upstream flow active.
            locationJob = lifecycleScope.launch {
                locationViewModel
                    .locationFlow
                    .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                    .collect { }
            }
        }
    }

    fun showNavBar(visible: Boolean) {
        binding.navView.setVisible(visible)
    }

    /** The tab container (a MainFragment in mainContainer) of the older tab screens, if one is shown. */
    private val currentTab: MainFragment?
        get() = supportFragmentManager.findFragmentById(R.id.mainContainer) as? MainFragment

    /**
     * Does nothing when currentTab is null, that is, when mainContainer holds no MainFragment.
     */
    fun addFragmentToCurrentTab(fragment: Fragment) {
        currentTab?.addFragment(fragment)
    }

    fun popFragmentFromCurrentTab() {
        currentTab?.popBackStack()
    }

    /**
     * Public entry points that forward to the private helpers below.
     */
    fun setStatusbarIconDark() = setStatusBarIconsDark()

    fun setStatusbarIconWhite() = setStatusBarIconsLight()

    /**
     * Callback given to NavigationManager: true gives dark icons for light backgrounds, false
     * gives light icons.
     */
    private fun setStatusBarIconColor(useDarkIcons: Boolean) {
        if (useDarkIcons) {
            setStatusBarIconsDark()
        } else {
            setStatusBarIconsLight()
        }
    }

    private fun setStatusBarIconsDark() {
        when {
            // From API 32, the insets controller is used. Passing APPEARANCE_LIGHT_STATUS_BARS as
            // both value and mask sets only that bit, which asks for dark icons. A null
            // controller, as before the view is attached, leaves things unchanged, and below API
            // 23 no branch matches.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 -> {
                val insetsController = binding.root.windowInsetsController
                insetsController?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                )
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                binding.navHostFragment.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    private fun setStatusBarIconsLight() {
        when {
            // A value of 0 with the same mask clears only the light-status bit, giving light
            // icons.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 -> {
                val insetsController = binding.navHostFragment.windowInsetsController
                insetsController?.setSystemBarsAppearance(
                    0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                )
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                // Setting 0 clears every system UI flag on the nav host view, not only the
                // light-status one.
                binding.navHostFragment.systemUiVisibility = 0
            }
        }
    }

    private fun showRatingIfAppropriate() {
        val ratingStore = RatingStore(this)
        // Reached only when no onboarding screen was started in onCreate.
        if (ShowRatingTrigger(ratingStore).shouldShowContent()) {
            val dialog = RatingDialog()
            dialog.show(supportFragmentManager, "RatingDialog")
        }
    }

    companion object {
        /**
         * Action and extra key of the service message broadcast; receivers must use these same
         * strings.
         */
        const val BROADCAST_SERVICE_MESSAGE = "new_service_message"
        const val BROADCAST_SERVICE_MESSAGE_EXTRA = "message"

        const val FAVORITE_FRAGMENT_INDEX = 0
        const val ROUTE_PLANNER_FRAGMENT_INDEX = 1
        const val STOP_GROUPS_FRAGMENT_INDEX = 2
        const val LINES_FRAGMENT_INDEX = 3
    }

}
