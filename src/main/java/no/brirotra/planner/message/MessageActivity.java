/*
 * Shows one service message on its own screen. The static launcher stores the Message in the
 * Intent, and onCreate reads it back, sets up the action bar, binds the views, restricts the
 * WebView and loads the message text as HTML. The body is the long text, or the short text when
 * the long one is empty, wrapped by MessageHtmlStyler before it is loaded. An inline progress text
 * stays visible until the WebView reports a drawn picture, and each resume records a screen view.
 */
package no.brirotra.planner.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Picture;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.message.domain.Message;
import no.brirotra.planner.utils.ActionBarHelper;

public class MessageActivity extends AppCompatActivity {

    /**
     * Stores the message under EXTRA_MESSAGE, the same key readSerializable reads, so the two must
     * stay in step.
     */
    public static void launch(Message message, Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.startActivity(intent);
    }

    private ImageView headerIcon;
    private TextView progressText;
    private WebView webView;

    private Message message;
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_extended);

        // Order matters: message must be read before setContent uses it, and bind must fill the
        // view fields before configureWebView and setContent dereference them.
        readSerializable();
        configureActionBar();
        bind();
        configureWebView();
        setContent();
    }

    private void readSerializable() {
        Intent intent = getIntent();
        message = (Message) intent.getExtras().getSerializable(EXTRA_MESSAGE);
    }

    private void configureActionBar() {
        ActionBar actionBar = getSupportActionBar();
        ActionBarHelper.setHomeAsUp(actionBar);
        actionBar.setTitle(getString(R.string.service_message_title));
    }

    private void bind() {
        headerIcon = (ImageView) findViewById(R.id.message_header_icon);
        progressText = (TextView) findViewById(R.id.message_inline_progress_text);
        webView = (WebView) findViewById(R.id.message_body);
    }

    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        // Scripts, database storage and automatic image loading are switched off and no cache is
        // used, so the message renders as static markup and text.
        settings.setJavaScriptEnabled(false);
        settings.setDatabaseEnabled(false);
        settings.setLoadsImagesAutomatically(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        // The listener is what hides the progress text, so without it the text would stay visible
        // over the loaded body.
        webView.setPictureListener(new WebViewPictureListener());
    }

    private void setContent() {
        headerIcon.setImageResource(R.drawable.ic_alert_details);
        setNoteBody();
    }

    private void setNoteBody() {
        String styledHtml = MessageHtmlStyler.applyWrapping(getServiceMessage());
        // The asset base URL lets relative references in the styled HTML resolve against the app's
        // assets folder.
        webView.loadDataWithBaseURL("file:///android_asset/", styledHtml, "text/html", "utf-8", null);
    }

    private String getServiceMessage() {
        // TextUtils.isEmpty is true for null or length 0. So a null or "" longMessage falls back
        // to shortMessage, while a longMessage of only spaces is returned as is.
        String longMsg = message.longMessage;
        if (TextUtils.isEmpty(longMsg)) {
            longMsg = message.shortMessage;
        }
        return longMsg;
    }

    /**
     * Inner class so it can reach progressText; if the picture callback fires again on later
     * redraws, the view simply stays gone.
     */
    class WebViewPictureListener implements WebView.PictureListener {
        @Override
        public void onNewPicture(WebView view, Picture picture) {
            progressText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recorded in onResume rather than onCreate, so each return to this screen counts as
        // another view.
        UsageTracking.instance(getApplication()).trackScreenView("MaintenanceMessage");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, so any selection is reported as handled; the home arrow acts as
        // back.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
}
