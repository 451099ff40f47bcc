/*
 * Text view that shows a message's short text and opens the full message on tap, and stays hidden
 * when there is nothing to show.
 */
package no.brirotra.planner.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import no.brirotra.planner.message.MessageActivity;
import no.brirotra.planner.message.domain.Message;

public class MessageView extends TextView {

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void setMessage(final Message message) {
        boolean showMessage = message != null && message.containMessage();
        if (showMessage){
            setText(message.shortMessage);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageActivity.launch(message, getContext());
                }
            });
        }

        // Visibility is set on every call, so a null message, or one whose containMessage() is
        // false, hides a view that showed an earlier message; the old text and click listener stay
        // attached.
        setVisibility(showMessage? View.VISIBLE : View.GONE);
    }
}
