package com.brinelio.kettle.core.manager

import android.content.Context
import com.brinelio.kettle.common.SingletonHolder
import com.brinelio.kettle.core.api.KettleApi
import com.brinelio.kettle.core.model.config.ScheduleTimeConfiguration
import java.time.LocalDateTime
import java.time.LocalTime

/**
 * The configuration's schedules (times "HH:mm", weekdays 1 = Monday to 7) say when the SDK should
 * collect. Without schedules it is always awake.
 */
class ScheduleManager private constructor(private val context: Context) {
    companion object : SingletonHolder<ScheduleManager, Context>(::ScheduleManager)

    private fun activeSchedule(now: LocalDateTime = LocalDateTime.now()): ScheduleTimeConfiguration? =
        ConfigManager.getInstance().configuration.schedules?.firstOrNull { schedule ->
            val from = LocalTime.parse(schedule.from)
            val to = LocalTime.parse(schedule.to)
            val time = now.toLocalTime()
            (schedule.weeekdays.isEmpty() || now.dayOfWeek.value in schedule.weeekdays) &&
                if (from <= to) time >= from && time < to else time >= from || time < to
        }

    fun shouldBeAwake(): Boolean {
        val schedules = ConfigManager.getInstance().configuration.schedules
        return schedules.isNullOrEmpty() || activeSchedule()?.sdkEnabled == true
    }

    /**
     * Pauses collection (keeping the started state) when the schedule or the configuration has the
     * SDK off; returns true when it did so, false when the SDK may run.
     */
    fun restartSdkIfNeeded(): Boolean {
        if (shouldBeAwake() && ConfigManager.getInstance().configuration.sdkEnabled) return false
        KettleApi.setCollecting(collecting = false, temporarilyOnly = true)
        return true
    }
}
