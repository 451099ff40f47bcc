/*
 * Wraps a lazily created lottery service and forwards phone number registrations to its POST call.
 */
package no.brirotra.planner.pinch.data.lottery

import android.content.Context

class LotteryRegistrationClient
(private val context: Context) {

    private val lotteryService: LotteryRegistrationService by lazy {
        LotteryRegistrationService.create(context)
    }

    fun registerPhoneNumber(number: String) = lotteryService.postPhoneNumberRx(number)
}
