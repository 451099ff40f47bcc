package com.brinelio.kettle.core.manager

import android.content.Context
import app.sensor.util.hasActivityRecognitionPermission
import com.brinelio.kettle.common.SingletonHolder
import com.brinelio.kettle.core.model.ConsentType

/** Motion collection runs when its provider is enabled and activity recognition is allowed. */
class MotionManager private constructor(private val context: Context) {
    companion object : SingletonHolder<MotionManager, Context>(::MotionManager)

    val isActive: Boolean
        get() = ConsentType.MOTION.isEnabled && context.hasActivityRecognitionPermission()
}
