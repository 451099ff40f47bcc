/*
 * Shows the timetable for one stop and route direction, which callers pack into the fragment
 * arguments through createBundle. When the view is created, the arguments are read back. The
 * header, notes, platform and service message are filled from them, and the view model is asked to
 * start timetable updates. Each DataWrapper it emits sets the progress bar and then either reports
 * an error or shows the timetables along with the notes gathered from them. The binding exists
 * only between onCreateView and onDestroyView, and every view update runs inside that window.
 */
package no.brirotra.planner.timetable.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.databinding.TimetableFragmentBinding
import no.brirotra.planner.message.ServiceMessageActivity
import no.brirotra.planner.message.domain.Message
import no.brirotra.planner.stopgroups.domain.Note
import no.brirotra.planner.stopgroups.domain.RouteDirection
import no.brirotra.planner.stopgroups.domain.Stop
import no.brirotra.planner.timetable.domain.TimeTable
import no.brirotra.planner.timetable.domain.TimetableUtils
import no.brirotra.planner.utils.DataWrapper
import no.brirotra.planner.utils.ErrorHandler
import no.brirotra.planner.utils.HtmlTextUtils
import no.brirotra.planner.utils.setGone
import no.brirotra.planner.utils.setVisible
import no.brirotra.planner.utils.view.StatusBarHelper

class TimetableFragment : Fragment() {

    companion object {
        private const val KEY_STOP = "KEY_STOP"
        private const val KEY_ROUTE_DIRECTION = "KEY_ROUTE_DIRECTION"

        /**
         * Both values go in with putSerializable, so parseArguments must read them back under
         * these same keys and cast them to the same types.
         */
        fun createBundle(stop: Stop, routeDirection: RouteDirection): Bundle {
            return Bundle().apply {
                putSerializable(KEY_STOP, stop)
                putSerializable(KEY_ROUTE_DIRECTION, routeDirection)
            }
        }
    }

    private val errorHandler by lazy { ErrorHandler(requireContext()) }

    private val viewModel: TimetableViewModel by viewModels {
        TimetableViewModel.Factory()
    }

    private var _binding: TimetableFragmentBinding? = null
    /**
     * Throws if read before onCreateView inflates the layout or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    private fun configureGui(stop: Stop, routeDirection: RouteDirection) {
        binding.stopDescriptionView.text = getString(R.string.timetable_header_stopdescription, stop.description)
        binding.routeDirectionHeaderView.bind(routeDirection)
        showNotes(routeDirection.notes)
        showPlatform(stop.platform)
        showServiceMessage(routeDirection.messages)
    }

    private fun handleTimeTableUpdate(dataWrapper: DataWrapper<List<TimeTable>>) {
        val progressBar = binding.progressBar
        // The bar is hidden first so that only a Loading state shows it; Error and Success both
        // leave it hidden.
        progressBar.setGone()
        when (dataWrapper) {
            is DataWrapper.Error -> {
                errorHandler.handleError(dataWrapper.exception)
                dataWrapper.exception.printStackTrace()
            }
            is DataWrapper.Loading -> {
                progressBar.setVisible()
            }
            is DataWrapper.Success -> {
                binding.timeTableView.setTimeTable(dataWrapper.data)
                // On success, the notes from the route direction shown by configureGui are
                // replaced by those aggregated from the timetables; an empty or null result hides
                // the notes view.
                showNotes(TimetableUtils.aggregateNotesFromTimetables(dataWrapper.data))
            }
        }
    }

    private fun parseArguments() {
        try {
            // If the arguments or either key are missing, casting null to a non-null type throws,
            // so the catch below reports the error and no updates are started.
            val stop = arguments?.getSerializable(KEY_STOP) as Stop
            val routeDirection = arguments?.getSerializable(KEY_ROUTE_DIRECTION) as RouteDirection
            configureGui(stop, routeDirection)
            startTimeTableUpdates(stop, routeDirection)
        } catch (exception: Exception) {
            errorHandler.handleError(exception)
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    private fun showNotes(notes: List<Note>?) {
        if (notes.isNullOrEmpty()) {
            binding.notesView.setGone()
        } else {
            binding.notesView.setNotes(notes)
            binding.notesView.setVisible()
        }
    }

    private fun showPlatform(platform: String?) {
        if (platform.isNullOrBlank()) {
            binding.platformView.setGone()
        } else {
            binding.platformView.setPlatform(platform)
            binding.platformView.setVisible()
        }
    }

    private fun showServiceMessage(messages: List<Message>?) {
        if (messages.isNullOrEmpty()) {
            binding.serviceMessage.setGone()
        } else {
            // Only the first message's short text is shown, but a click passes the whole list to
            // the message screen.
            binding.serviceMessage.text = HtmlTextUtils.fromHtml(messages.firstOrNull()?.shortMessage)
            binding.serviceMessage.setVisible()
            binding.serviceMessage.setOnClickListener {
                requireContext().startActivity(ServiceMessageActivity.createLaunchIntent(context, messages))
            }
        }

    }

    private fun startTimeTableUpdates(stop: Stop, routeDirection: RouteDirection) {
        // Updates are started against the fragment's lifecycle. The observer is bound to
        // viewLifecycleOwner, so delivery stops once the view and its binding are destroyed.
        viewModel.startTimeTableUpdates(stop, routeDirection, this.lifecycle)
        viewModel.timeTable.observe(viewLifecycleOwner) { dataWrapper ->
            handleTimeTableUpdate(dataWrapper)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TimetableFragmentBinding.inflate(inflater, container, false)
        StatusBarHelper.adjustTopMarginForStatusBar(binding.backButton)

        // Must run after the binding is inflated, because configureGui and the update handler
        // write to its views.
        parseArguments()

        binding.backButton.setOnClickListener {
            findNavController().popBackStack()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be released; any later binding access
        // throws.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so returning to this screen records another view.
        UsageTracking.trackScreenView(this)
    }
}
