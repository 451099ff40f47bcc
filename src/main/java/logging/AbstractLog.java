package logging;

import android.util.Log;

/**
 * Base of the app's loggers: writes to android.util.Log under the tag the subclass names.
 */
public abstract class AbstractLog {

  public abstract String getLogTag();

  public void d(String message) {
    Log.d(getLogTag(), message);
  }

  public void e(String message, Throwable throwable) {
    Log.e(getLogTag(), message, throwable);
  }
}
