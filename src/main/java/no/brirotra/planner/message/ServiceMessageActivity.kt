/*
 * A full-screen activity that lists one or more messages, with a thin black line between
 * neighbours. Callers build the launch Intent with createLaunchIntent, which stores the list as a
 * Serializable extra. onCreate reads the list back, keeps only the Message items and adds a
 * MessageLayout for each. initView sizes a black top bar to the theme's action bar height and
 * paints the status bar black. Closing, by button or back, plays the exit-to-bottom animation.
 */
package no.brirotra.planner.message

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import java.io.Serializable
import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.databinding.ServiceMessageActivityBinding
import no.brirotra.planner.message.domain.Message

class ServiceMessageActivity : AppCompatActivity() {

    private lateinit var binding: ServiceMessageActivityBinding

    /**
     * Builds a new view on each read, because a view can have only one parent. The line is 3 px
     * tall and full width, with grid-2x margins at the sides and grid-3x margins above and below.
     */
    private val lineSeparator: View
        get() {
            val view = View(this)
            val height = view.context.resources.getDimension(R.dimen.ct_grid_3x)
                .toInt()
            val width = view.context.resources.getDimension(R.dimen.ct_grid_2x)
                .toInt()
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                3
            )
            layoutParams.setMargins(width, height, width, height)
            view.layoutParams = layoutParams
            view.setBackgroundColor(Color.BLACK)
            return view
        }

    private fun getToolBarHeight(context: Context): Int {
        val style = intArrayOf(R.attr.actionBarSize)
        val styledAttributes = context.obtainStyledAttributes(style)
        // Falls back to -1 when the theme has no actionBarSize value. The TypedArray is recycled
        // right after this single read.
        val toolBarHeight = styledAttributes.getDimensionPixelSize(0, -1)
        styledAttributes.recycle()
        return toolBarHeight
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ServiceMessageActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView(this)
        overridePendingTransition(R.anim.ct_enter_from_bottom, R.anim.ct_hold)

        // The activity must be started with an Intent from createLaunchIntent, because a missing
        // extra makes this non-null cast throw.
        val messages: List<*> = intent.getSerializableExtra(EXTRA_MESSAGES) as List<*>
        initMessageList(messages)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.ct_hold, R.anim.ct_exit_to_bottom)
    }

    override fun onStart() {
        super.onStart()
        UsageTracking.trackScreenView(this)
    }

    private fun initMessageList(messageList: List<*>) {
        val messages = mutableListOf<Message>()
        // Items that are not Message are skipped, so the unchecked list cannot fail later in bind.
        for (msg in messageList) {
            if (msg is Message) {
                messages.add(msg)
            }

        }
        for (message in messages) {
            // A separator goes before every message except the first, so three messages give
            // message, line, message, line, message.
            if (binding.messagesContainerLayout.childCount > 0) {
                binding.messagesContainerLayout.addView(lineSeparator)
            }
            val messageLayout = MessageLayout(binding.messagesContainerLayout.context)
            messageLayout.bind(message)
            binding.messagesContainerLayout.addView(messageLayout)
        }
    }

    private fun initView(context: Context) {
        val blackBarTopParams = binding.blackBarTop.layoutParams as RelativeLayout.LayoutParams
        blackBarTopParams.height = getToolBarHeight(context)
        binding.blackBarTop.layoutParams = blackBarTopParams

        // This flag is required for the statusBarColor set below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.BLACK

        // Routing the close button through onBackPressed gives it the same exit animation as the
        // back key.
        binding.closeBtn.setOnClickListener {
            onBackPressed()
        }
    }

    companion object {

        private const val EXTRA_MESSAGES = "EXTRA_MESSAGE_LIST"

        /**
         * Convenience form that wraps a single message in a one-item list.
         */
        @JvmStatic
        fun createLaunchIntent(context: Context?, message: Message) =
            createLaunchIntent(context, listOf(message))

        @JvmStatic
        fun createLaunchIntent(context: Context?, messageList: List<Message>): Intent {
            return Intent(context, ServiceMessageActivity::class.java).apply {
                // The list object itself must implement Serializable, or this cast throws.
                putExtra(EXTRA_MESSAGES, messageList as Serializable)
            }
        }
    }
}
