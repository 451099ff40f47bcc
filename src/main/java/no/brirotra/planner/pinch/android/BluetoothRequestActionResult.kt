/*
 * Activity result contract that asks the system to turn on Bluetooth; the result is true only when
 * the result code is RESULT_OK, and the returned intent is ignored.
 */
package no.brirotra.planner.pinch.android

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class BluetoothRequestActionResult : ActivityResultContract<Unit, Boolean>() {

  override fun createIntent(context: Context, input: Unit): Intent =
    Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)

  override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
    resultCode == Activity.RESULT_OK
}
