/*
 * Creates an H3Client only when the device reports one of the listed ARM ABIs and the location
 * configuration enables H3; otherwise h3Client stays null, so callers must check it.
 */
package com.brinelio.kettle.core.util

import android.content.Context
import android.os.Build
import com.brinelio.kettle.common.H3Client
import com.brinelio.kettle.common.SingletonHolder
import com.brinelio.kettle.common.logging.Logger
import com.brinelio.kettle.core.manager.ConfigManager

class H3Provider private constructor(private val context: Context) {
    /**
     * Set only in init, and null unless both checks pass.
     */
    var h3Client: H3Client? = null
        private set

    init {
        var abiSupported = false

        // The loop does not stop at the first match, so every listed ABI the device supports is
        // logged.
        for (abi in arrayOf("arm", "arm64", "arm64-v8a", "armeabi", "armeabi-v7a")) {
            if (Build.SUPPORTED_ABIS.contains(abi)) {
                Logger.info("H3", "Abi $abi is supported")
                abiSupported = true
            }
        }

        if (abiSupported) {
            var enabled = ConfigManager.getInstance().configuration.location.h3Enabled

            if (enabled) {
                h3Client = H3Client()
            } else {
                Logger.debug("H3", "Abi supported - Skipping h3 initialization due to configuration")
            }
        } else {
            Logger.warn("H3", "Abi not supported - Skipping h3 initialization")
        }
    }

    /**
     * Instances come through SingletonHolder, which receives the private constructor.
     */
    companion object: SingletonHolder<H3Provider, Context>(::H3Provider)
}
