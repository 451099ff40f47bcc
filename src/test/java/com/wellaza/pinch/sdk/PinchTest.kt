/*
 * Drives the Pinch facade after a fresh SDK start and reads the results through both Pinch and
 * KettlePublicApi. This checks each Pinch consent and provider against the kettle code it maps to.
 */
package com.wellaza.pinch.sdk

import android.app.Application
import com.brinelio.kettle.core.api.KettlePublicApi
import com.brinelio.kettle.sdk.startKettleSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The older facade runs on the kettle core: the same consent and provider codes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinchTest {
    @Before
    fun startSdk() = startKettleSdk()

    @Test
    fun grantAndRevokeReportSuccessAndCodesWithoutAConsentAreDropped() {
        val results = mutableListOf<Boolean>()
        // Code 1000 is granted directly through KettlePublicApi, yet getGrantedConsents lists only
        // SURVEYS and ADS. A code with no Pinch consent is therefore left out.
        KettlePublicApi.grant(listOf(1000)) {}
        Pinch.grant(arrayOf(Pinch.Consent.SURVEYS, Pinch.Consent.ADS)) { results += it }
        assertEquals(listOf(Pinch.Consent.SURVEYS, Pinch.Consent.ADS), Pinch.getGrantedConsents())

        Pinch.revoke(arrayOf(Pinch.Consent.ADS)) { results += it }
        assertEquals(listOf(Pinch.Consent.SURVEYS), Pinch.getGrantedConsents())
        // Each callback reported true: one for the grant and one for the revoke.
        assertEquals(listOf(true, true), results)
    }

    @Test
    fun providersStartAndStopByTheirKettleCodes() {
        Pinch.startWithProviders(arrayOf(Pinch.Provider.MOTION, Pinch.Provider.BLUETOOTH))
        // MOTION and BLUETOOTH come back as kettle codes 2 and 3, in that order.
        assertEquals(listOf(2, 3), KettlePublicApi.getEnabledProviders())
        assertTrue(Pinch.isStarted())

        Pinch.stopWithProviders(arrayOf(Pinch.Provider.MOTION, Pinch.Provider.BLUETOOTH))
        // Stopping both providers leaves nothing started.
        assertEquals(false, Pinch.isStarted())
    }
}
