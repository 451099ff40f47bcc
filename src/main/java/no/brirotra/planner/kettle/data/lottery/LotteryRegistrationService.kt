/*
 * Defines the lottery phone-number endpoint and a factory for its HTTP client. create builds an
 * OkHttp client that stamps identifying headers on each request and passes traffic through
 * Chucker. It then wires that client into Retrofit with Gson conversion against a fixed base URL.
 */
package no.brirotra.planner.kettle.data.lottery

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.transport.TBaseResponse
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

interface LotteryRegistrationService {
    /**
     * Retrofit URL-encodes the phone number into this path segment by default.
     */
    @POST("phonenumbers/{number}")
    suspend fun postPhoneNumberRx(@Path("number") phoneNumber: String): Response<TBaseResponse>

    companion object {
        // Retrofit rejects a base URL without a trailing slash, and a relative path replaces the
        // last segment of one. So ".../ws/mobile" becomes ".../ws/mobile/", and the call resolves
        // to ".../ws/mobile/phonenumbers/{number}".
        private fun formatUrl(url: String): String = if (url.endsWith("/")) {
            url
        } else {
            "$url/"
        }

        // Each call builds a new OkHttp client and Retrofit instance, so callers should hold on to
        // the result.
        fun create(context: Context): LotteryRegistrationService {
            val okHttpClient = OkHttpClient.Builder()
                    .addInterceptor {
                        // The interceptor runs on every request, so the locale header reflects the
                        // device locale at send time.
                        it.proceed(
                                it.request().newBuilder()
                                        .addHeader(
                                                name = "User-Agent",
                                                value = BrirotraConnectionConfig.buildUserAgent()
                                        )
                                        .addHeader(name = "X-Language-Locale", value = Locale.getDefault().toString())
                                        .addHeader(name = "Content-Type", value = "application/json; charset=utf-8")
                                        .build()
                        )
                    }
                    .addInterceptor(interceptor = ChuckerInterceptor(context))
                    .build()

            return Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(formatUrl("https://api.brirotra.no/ws/mobile"))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(LotteryRegistrationService::class.java)
        }
    }
}
