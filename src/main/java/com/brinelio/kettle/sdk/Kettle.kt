package com.brinelio.kettle.sdk

import com.brinelio.kettle.core.api.KResult
import com.brinelio.kettle.core.api.KettlePublicApi
import com.brinelio.kettle.core.api.Response

/**
 * The app's entry to the Kettle SDK: consents and modules as enums over [KettlePublicApi]'s codes.
 */
class Kettle {
    companion object {
        /**
         * Codes that match no KettleModule are dropped.
         */
        @JvmStatic
        fun getModules(): List<KettleModule> = KettlePublicApi.getEnabledProviders().mapNotNull { code ->
            KettleModule.entries.firstOrNull { it.code == code }
        }

        /**
         * Codes that match no KettleConsent are dropped.
         */
        @JvmStatic
        fun getConsents(): List<KettleConsent> = KettlePublicApi.getGrantedConsents().mapNotNull { code ->
            KettleConsent.entries.firstOrNull { it.code == code }
        }

        @JvmStatic
        fun getDashboardURL(): String = KettlePublicApi.getPrivacyDashboard(KettleConsent.ANALYTICS.code)

        @JvmStatic
        fun isRunning(): Boolean = KettlePublicApi.started

        /**
         * Grants the given consents; consents not named stay as they are.
         */
        @JvmStatic
        fun updateConsent(consents: Array<KettleConsent>) {
            KettlePublicApi.grant(consents.map { it.code }) { }
        }

        @JvmStatic
        fun grantConsents(consents: Array<KettleConsent>, onFinished: (KResult<Response>) -> Unit) {
            KettlePublicApi.grant(consents.map { it.code }, onFinished)
        }

        @JvmStatic
        fun revokeConsents(consents: Array<KettleConsent>, onFinished: (KResult<Response>) -> Unit) {
            KettlePublicApi.revoke(consents.map { it.code }, onFinished)
        }

        @JvmStatic
        fun setToken(token: String) {
            KettlePublicApi.pushToken = token
        }

        @JvmStatic
        fun initialize(modules: Array<KettleModule>) {
            KettlePublicApi.start(modules.map { it.code })
        }

        @JvmStatic
        fun stop(modules: Array<KettleModule>) {
            KettlePublicApi.stop(modules.map { it.code })
        }

        /**
         * Stops collection when no provider is left enabled.
         */
        @JvmStatic
        fun stopAll() {
            KettlePublicApi.stop()
        }
    }
}
