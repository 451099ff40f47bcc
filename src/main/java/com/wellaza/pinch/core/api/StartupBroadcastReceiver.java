/*
 * Logs the action of each broadcast it receives, or null for a null intent, then calls
 * AppPreferences.INSTANCE.onStartup().
 */
package com.wellaza.pinch.core.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinelio.kettle.common.logging.Logger;

public final class StartupBroadcastReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        Logger.INSTANCE.linfo("SBR", "Received " + (intent != null ? intent.getAction() : null), new Object[0], false);
        AppPreferences.INSTANCE.onStartup();
    }
}
