/*
 * Records whether the intro should be shown, in a private preferences file. shouldShow returns
 * true until setShown has written false under the key.
 */
package no.brirotra.planner.intro;

import android.content.Context;
import android.content.SharedPreferences;

public class ShowIntro {

    private static final String PREFERENCES_FILE = "intro.dat";
    private static final String KEY_SHOULD_SHOW_INTRO_VC13 = "KEY_SHOULD_SHOW_INTRO_VC13";

    public static boolean shouldShow(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install with no stored value shows the intro.
        return prefs.getBoolean(KEY_SHOULD_SHOW_INTRO_VC13, true);
    }

    public static void setShown(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        // apply writes in the background, but later reads in this process already see false.
        prefs.edit().putBoolean(KEY_SHOULD_SHOW_INTRO_VC13, false).apply();
    }

}
