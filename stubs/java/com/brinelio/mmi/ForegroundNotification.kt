// Stand-in for the MMI engine's foreground-service notification (not in the tree): a plain ongoing
// notification on its own channel, shown while the sensor service collects.
package com.brinelio.mmi

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.brinelio.kettle.core.api.KettlePublicApi

class ForegroundNotification(private val id: Int) {
    fun build(): Notification? {
        val context = KettlePublicApi.getAppContext()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(NotificationChannel("mmi", "Reisemåte", NotificationManager.IMPORTANCE_LOW))
        }
        return NotificationCompat.Builder(context, "mmi")
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setContentTitle("Finner reisemåten")
            .setOngoing(true)
            .build()
    }
}
