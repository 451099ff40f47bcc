/*
 * A LinearLayout that shows a message as a title line and a body. bind fills both texts from a
 * Message. setServiceMessageContent fills only the title and hides the body. setOnClickCommand
 * runs a Command when the whole view is tapped.
 */
package no.brirotra.planner.message

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import no.brirotra.planner.databinding.MessageLayoutBinding
import no.brirotra.planner.message.domain.Message
import no.brirotra.planner.utils.Command
import no.brirotra.planner.utils.HtmlTextUtils

class MessageLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val binding: MessageLayoutBinding

    init {
        // With attachToRoot true, the inflated views become children of this LinearLayout itself.
        binding = MessageLayoutBinding.inflate(
            LayoutInflater.from(rootView.context),
            this,
            true
        )
    }

    fun bind(message: Message) {
        binding.messageTitle.text = HtmlTextUtils.transformLinks(message.shortMessage, context)
        // LinkMovementMethod makes link spans in the text react to taps instead of only being
        // displayed.
        binding.messageTitle.movementMethod = LinkMovementMethod.getInstance()

        binding.messageBody.text = HtmlTextUtils.transformLinks(message.longMessage, context)
        binding.messageBody.movementMethod = LinkMovementMethod.getInstance()
    }

    /** The older screens' form: the short text of a message alone. */
    fun setServiceMessageContent(shortMessage: String?) {
        // A null short message is shown as empty text rather than failing.
        binding.messageTitle.text = HtmlTextUtils.transformLinks(shortMessage ?: "", context)
        // GONE removes the body from layout, so it takes no space below the title.
        binding.messageBody.visibility = GONE
    }

    fun setOnClickCommand(command: Command) {
        setOnClickListener { command.execute() }
    }

}
