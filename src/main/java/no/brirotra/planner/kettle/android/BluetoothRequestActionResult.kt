/*
 * An activity result contract that launches the system request to turn Bluetooth on. It reports
 * true only when the result code is RESULT_OK, and it ignores the returned intent.
 */
package no.brirotra.planner.kettle.android

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class BluetoothRequestActionResult : ActivityResultContract<Void?, Boolean>() {
    override fun createIntent(context: Context, input: Void?) =
        Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
        resultCode.isRequestSuccess()

    private fun Int.isRequestSuccess() = this == Activity.RESULT_OK
}
