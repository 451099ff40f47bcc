/*
 * Starts Crittercism crash reporting with the app id constant and a config built below.
 */
package no.brirotra.planner.utils;

import android.content.Context;

import com.crittercism.app.Crittercism;
import com.crittercism.app.CrittercismConfig;

public class CritterHelper {

    // ---- constants ----
    private static final String CRITTERCISM_APP_ID = "YOUR_CRITTERCISM_APP_ID";
    // ---- / constants ----

    public static void init(Context context) {
        Crittercism.initialize(context, CRITTERCISM_APP_ID, buildCrittercismConfig());
    }

    private static CrittercismConfig buildCrittercismConfig() {

        CrittercismConfig crittercismConfig = new CrittercismConfig();

        // Logcat output is included with the reports.
        crittercismConfig.setLogcatReportingEnabled(true);

        return crittercismConfig;
    }

}
