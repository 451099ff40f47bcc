package logging;

import android.util.Log;

/**
 * Base of the app's logger (from the in-house utils library, written from its callers): each
 * subclass names the tag its messages go under.
 */
public abstract class AbstractLog {

    public abstract String getLogTag();

    public void d(String message) {
        Log.d(getLogTag(), message);
    }
}
