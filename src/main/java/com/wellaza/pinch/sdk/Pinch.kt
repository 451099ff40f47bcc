/*
 * Exposes a public facade that maps typed provider and consent enums to the integer codes used by
 * the underlying public API, and maps them back again. Each method delegates directly, and grant
 * and revoke reduce the callback result to a boolean that is true only for KResult.Success.
 */
package com.wellaza.pinch.sdk

import com.brinelio.kettle.core.api.KResult
import com.brinelio.kettle.core.api.KettlePublicApi as PinchPublicApi

class Pinch {

    enum class Provider(val code: Int) {
        LOCATION(1),
        BLUETOOTH(2),
        MOTION(3)
    }

    enum class Consent(val code: Int) {
        SURVEYS(1001),
        ANALYTICS(1002),
        CAMPAIGNS(1003),
        ADS(1004)
    }

    companion object {
        /**
         * Codes without a matching Consent are dropped, so the list holds only these four consent
         * types.
         */
        fun getGrantedConsents(): List<Consent> = PinchPublicApi.getGrantedConsents().mapNotNull {
            when (it) {
                Consent.SURVEYS.code -> Consent.SURVEYS
                Consent.ANALYTICS.code -> Consent.ANALYTICS
                Consent.CAMPAIGNS.code -> Consent.CAMPAIGNS
                Consent.ADS.code -> Consent.ADS
                else -> null
            }
        }

        fun getPrivacyDashboardUrl(consent: Consent) = PinchPublicApi.getPrivacyDashboard(consent.code)


        fun isStarted() = PinchPublicApi.started

        /**
         * Unlike revoke, onFinished has no default here, so callers must supply one.
         */
        fun grant(consents: Array<Consent>, onFinished: (success: Boolean) -> Unit) =
            PinchPublicApi.grant(consents.map { it.code }) { onFinished(it is KResult.Success) }

        fun revoke(consents: Array<Consent>, onFinished: (success: Boolean) -> Unit = {}) =
            PinchPublicApi.revoke(consents.map { it.code }) { onFinished(it is KResult.Success) }

        fun setMessagingId(messagingId: String?) {
            PinchPublicApi.messagingId = messagingId
        }

        fun start() {
            PinchPublicApi.start()
        }

        fun startWithProviders(providers: Array<Provider>) {
            // An empty array passes an empty list of codes, and its meaning is left to the
            // underlying start.
            PinchPublicApi.start(providers.map { it.code } )
        }

        fun stopWithProviders(providers: Array<Provider>) {
            PinchPublicApi.stop(providers.map { it.code })
        }
    }
}
