package no.brirotra.planner.entur

import F2.a_2
import G7.x_2
import android.content.Context
import c8.E_2
import c8.b_2
import e8.f_2
import e8.k_2
import e8.s_2
import e8.t_2
import e8.u_2

interface EnturGeocoderService {

    /**
     * The endpoint is substituted into a relative path, resolved against the base URL given to
     * create.
     */
    @f_2("{endpoint}")
    @k_2("ET-Client-Name: example-client")
    fun autocomplete(@s_2("endpoint") endpoint: String, @t_2("text") query: String, @u_2 additionalParams: Map<String, String>?): b_2<GeocoderResponse?>

    companion object {
        // Builds a new client on every call; EnturGeocoderClient calls this once, lazily.
        fun create(context: Context, url: String): EnturGeocoderService {

            val httpClient =
                x_2.a_2()
                    .a(a_2(context))
                    .b()

            val client =
                E_2.b_2()
                    .a(d8.a_2.f())
                    .c(url)
                    .f(httpClient)
                    .d()

            return client.b(EnturGeocoderService::class.java)
        }
    }
}
