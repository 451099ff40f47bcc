/*
 * Records onboarding-flow metric events as JSON objects sent under the "ONBOARDING" key. start
 * sets the version stamped on later events. Each event that is built is also saved as the previous
 * metric in private shared preferences, so cancel can attach the last step reached as its extra.
 * Both cancel and complete clear that saved step afterwards. Permission logs carry the request
 * type and answer, and runtime location requests also carry a permission state code.
 */
package com.wellaza.pinch.sdk

import android.Manifest
import android.content.Context.MODE_PRIVATE
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

import com.brinelio.kettle.core.api.KettlePublicApi as PinchPublicApi

import org.json.JSONObject

class PinchMetrics {
    class Onboarding {
        /**
         * These codes are sent as the event "type" and do not overlap the Action codes.
         */
        enum class RequestType(val code: Int) {
            LOCATION(100100),
            WIFI(100200),
            BLUETOOTH(100300),
            MOTION(100400),
            SURVEYS(1001001),
            ANALYTICS(1001002),
            CAMPAIGNS(1001003),
            ADS(1001004),
            BIRTH_YEAR(1002001),
            GENDER(1002002),
            PINCH(1003000)
        }

        /**
         * These codes are sent as the event "action".
         */
        private enum class Action(val code: Int) {
            NOTIFIED(1000100),
            NOTIFICATION_DISMISSED(1000200),
            STARTED(1000300),
            REQUESTED_PERMISSION(1000400),
            REQUESTED_RUNTIME_PERMISSION(1000500),
            CANCELLED(1000600),
            COMPLETED(1000700)
        }
        companion object {
            private const val PREV_METRIC = "PREV_METRIC"

            /**
             * The version is held only in memory, so after a process restart events carry "0"
             * until start is called again.
             */
            private var version: String = "0"

            /**
             * Passing null deletes the key rather than storing a value.
             */
            private fun savePreviousMetric(metric: String?) {
                PinchPublicApi.getAppContext().getSharedPreferences("com.wellaza.pinch.sdk", MODE_PRIVATE).edit().apply {
                    if (metric == null)
                        remove(PREV_METRIC)
                    else putString(PREV_METRIC, metric)
                }.apply()
            }
            private fun getPreviousMetric() =
                PinchPublicApi.getAppContext().getSharedPreferences("com.wellaza.pinch.sdk", MODE_PRIVATE)
                    .getString(PREV_METRIC, null)


            private fun hasPermission(permission: String) =
                ContextCompat.checkSelfPermission(PinchPublicApi.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED

            /**
             * Checks run in order. On M and later, with neither fine nor coarse location granted,
             * the result is 101. Otherwise, on Q and later without background location, it is 102;
             * in every other case it is 103. Below M both version checks fail, so the result is
             * always 103. For example, Android 11 with only fine location granted gives 102.
             */
            private fun getPermissionState(): Int =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    !hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    101 // permission denied
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    !hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    102 // permission granted
                } else  {
                    103 // permission granted all the time
                }

            /**
             * Null arguments leave their keys out entirely rather than writing JSON null, and each
             * call overwrites the saved previous metric.
             */
            private fun buildEvent(action: Int, type: Int? = null, accepted: Boolean? = null, extra: Any? = null): JSONObject {
                val json = JSONObject().apply {
                    put("action", action)
                    put("timestamp", System.currentTimeMillis())
                    put("version", version)
                    type?.let { put("type", it) }
                    accepted?.let { put("accepted", it) }
                    extra?.let { put("extra", it) }
                }

                savePreviousMetric(json.toString())

                return json
            }

            fun start(version: String) {
                // The version is set before the event is built, so the STARTED event carries the
                // new value.
                this.version = version
                PinchPublicApi.addMetricEvent("ONBOARDING", buildEvent(
                Action.STARTED.code
            ))
            }

            fun complete() {
                PinchPublicApi.addMetricEvent(
                "ONBOARDING", buildEvent(
                    Action.COMPLETED.code
                )
            )
                // Clearing the saved step after COMPLETED means a later cancel finds no previous
                // step and sends no extra.
                savePreviousMetric(null)
            }

            fun cancel() {
                val prevStr = getPreviousMetric()
                // The previous metric must be read before buildEvent, which overwrites the saved
                // value with this CANCELLED event. A missing or blank string gives no extra.
                val prevMetric = if (prevStr == null || prevStr.isBlank()) null else JSONObject(getPreviousMetric()!!)
                PinchPublicApi.addMetricEvent("ONBOARDING", buildEvent(
                Action.CANCELLED.code, extra = prevMetric
            )
            )
                savePreviousMetric(null)
            }

            fun logPermissionRequest(type: RequestType, accepted: Boolean) {
                PinchPublicApi.addMetricEvent(
                    "ONBOARDING",
                    buildEvent(Action.REQUESTED_PERMISSION.code, type.code, accepted)
                )
            }

            fun logRuntimePermissionRequest(type: RequestType, accepted: Boolean) {
                PinchPublicApi.addMetricEvent(
                    "ONBOARDING",
                    buildEvent(Action.REQUESTED_RUNTIME_PERMISSION.code,
                        type.code, accepted, if (type == RequestType.LOCATION) getPermissionState() else null
                    )
                )
            }
        }
    }
}
