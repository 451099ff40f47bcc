/*
 * Declares the autocomplete HTTP call and builds its implementation. Create wires an OkHttp client
 * that records traffic through Chucker into Retrofit, which parses JSON with Gson against the
 * given base URL.
 */
package no.brirotra.planner.entur

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface EnturGeocoderService {

    /**
     * The endpoint is resolved relative to the base URL, text carries the query, and the map adds
     * further query parameters.
     */
    @GET("{endpoint}")
    @Headers("ET-Client-Name: example-client")
    fun autocomplete(@Path("endpoint") endpoint: String, @Query("text") query: String, @QueryMap additionalParams: Map<String, String>?): Call<GeocoderResponse?>

    companion object {
        // Each call builds a new OkHttp client and Retrofit instance, and the client class keeps
        // one in its lazy property.
        fun create(context: Context, url: String): EnturGeocoderService {

            val httpClient =
                OkHttpClient.Builder()
                    .addInterceptor(ChuckerInterceptor(context))
                    .build()

            val client =
                Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(url)
                    .client(httpClient)
                    .build()

            return client.create(EnturGeocoderService::class.java)
        }
    }
}
