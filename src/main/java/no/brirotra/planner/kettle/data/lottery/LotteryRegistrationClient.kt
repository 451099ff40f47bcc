/*
 * Registers a phone number with the lottery service from a coroutine by moving the network call
 * onto an injectable dispatcher, which defaults to IO.
 */
package no.brirotra.planner.kettle.data.lottery

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.brirotra.planner.transport.TBaseResponse
import retrofit2.Response

class LotteryRegistrationClient(
        private val context: Context,
        private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * The service is built on first use, so no HTTP client is created until the first
     * registration.
     */
    private val lotteryService: LotteryRegistrationService by lazy {
        LotteryRegistrationService.create(context = context)
    }

    /**
     * An HTTP error status comes back inside the returned Response rather than being thrown, but
     * network failures still propagate as exceptions.
     */
    suspend fun registerPhoneNumber(phoneNumber: String): Response<TBaseResponse> =
            withContext(ioDispatcher) { lotteryService.postPhoneNumberRx(phoneNumber = phoneNumber) }
}
