/*
 * Declares a Retrofit API that posts a phone number as a path segment and returns an RxJava Single
 * of the raw response, and builds that API on an OkHttp client. Each request first gets user
 * agent, locale and JSON content type headers, then passes through Chucker's interceptor. The base
 * URL comes from a system property, with a built-in default.
 */
package no.brirotra.planner.pinch.data.lottery

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import io.reactivex.Single
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.transport.TBaseResponse
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.Locale
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.Path
import retrofit2.http.POST

interface LotteryRegistrationService {

    /**
     * The number is placed into the path, and Retrofit URL-encodes path values by default; the
     * Response wrapper lets callers inspect HTTP status as well as the body.
     */
    @POST("phonenumbers/{number}")
    fun postPhoneNumberRx(@Path(value = "number") phoneNumber: String): Single<Response<TBaseResponse>>

    companion object {

        // Retrofit needs the base URL to end with a slash
        private fun formatUrl(url: String) = when (url.endsWith("/")) {
            true -> url
            // For example a base ending in /ws/mobile becomes /ws/mobile/, so the relative path
            // phonenumbers/{number} resolves beneath mobile instead of replacing that segment.
            false -> "$url/"
        }

        fun create(context: Context): LotteryRegistrationService {
            val httpClient = OkHttpClient.Builder()
                    .addInterceptor { chain: Interceptor.Chain ->
                        val request = chain.request().newBuilder()
                                .addHeader("User-Agent", BrirotraConnectionConfig.buildUserAgent())
                                .addHeader("X-Language-Locale", Locale.getDefault().toString())
                                .addHeader("Content-Type", "application/json; charset=utf-8")
                                .build()

                        // Interceptors run in the order they were added, so Chucker sees the
                        // request with these headers already set.
                        chain.proceed(request)
                    }
                    .addInterceptor(ChuckerInterceptor(context))
                    .build()

            // The property is read on every create call, so it must be set before the service is
            // built to take effect.
            val url = System.getProperty("brirotra.lottery.url", "https://api.transit.example/ws/mobile")

            return Retrofit.Builder()
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(formatUrl(url))
                    .client(httpClient)
                    .build()
                    .create(LotteryRegistrationService::class.java)
        }
    }

}
