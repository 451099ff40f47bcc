package no.brirotra.planner.message;

/**
 * Wraps the HTML body of a service message in a page with the app's text style, so that the
 * WebView shows it as body text that wraps at the screen's width.
 */
public class MessageHtmlStyler {

    public static String applyWrapping(String body) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/>"
                + "<style>body{font-family:sans-serif;font-size:16px;color:#222222;margin:16px;"
                + "word-wrap:break-word;}</style></head><body>"
                + (body == null ? "" : body)
                + "</body></html>";
    }
}
