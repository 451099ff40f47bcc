package no.brirotra.planner.pinch.data.lottery

import android.content.Context
import c.a.a.a.a
import io.reactivex.g
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.transport.TBaseResponse
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.Locale
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.Path
import retrofit2.y.o

interface LotteryRegistrationService {

    /**
     * The phone number goes into the path, relative to the base URL.
     */
    @o("phonenumbers/{number}")
    fun postPhoneNumberRx(@Path(value = "number") phoneNumber: String): g<Response<TBaseResponse>>

    companion object {

        // Retrofit needs the base URL to end with a slash
        private fun formatUrl(url: String) = when (url.endsWith("/")) {
            true -> url
            false -> "$url/"
        }

        fun create(context: Context): LotteryRegistrationService {
            val httpClient = OkHttpClient.Builder()
                    .a { chain: Interceptor.Chain ->
                        val request = chain.request().newBuilder()
                                .a("User-Agent", BrirotraConnectionConfig.buildUserAgent())
                                .a("X-Language-Locale", Locale.getDefault().toString())
                                .a("Content-Type", "application/json; charset=utf-8")
                                .build()

                        chain.proceed(request)
                    }
                    .a(a(context))
                    .build()

            // This URL has no trailing slash. formatUrl appends one, so the relative path is added
            // after "mobile" instead of failing in Retrofit.
            val url = "https://api.transit.example/ws/mobile"

            return Retrofit.Builder()
                    .addConverterFactory(retrofit2.x.a.a.f())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.d())
                    .baseUrl(formatUrl(url))
                    .client(httpClient)
                    .build()
                    .create(LotteryRegistrationService::class.java)
        }
    }

}
