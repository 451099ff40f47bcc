package no.brirotra.planner.clientconfig

import com.tortevio.aquarius_http.request.Request
import io.reactivex.Maybe
import no.brirotra.planner.clientconfig.domain.ClientConfig
import no.brirotra.planner.clientconfig.domain.ClientConfigMarshaller
import no.brirotra.planner.communication.RequestExecutorFactory
import no.brirotra.planner.communication.RequestUtils
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.communication.BrirotraRequestExecutor
import no.brirotra.planner.transport.TClientConfig

class ClientConfigFetcher {

    private val connectionConfig: BrirotraConnectionConfig by lazy { BrirotraConnectionConfig() }
    /**
     * Lazy creation means no connection setup happens until a fetch runs, and the executor then
     * pulls in connectionConfig through its own lazy.
     */
    private val requestExecutor: BrirotraRequestExecutor by lazy { RequestExecutorFactory.create(connectionConfig) }

    private fun createRequest(): Request =
        RequestUtils.createGetRequest(CLIENT_CONFIG_ENDPOINT)

    private fun fetch(): ClientConfig? {
        val request = createRequest()

        return toDomain(requestExecutor.execute(request, TClientConfig::class.java))
    }

    private fun toDomain(config: TClientConfig?): ClientConfig? =
        config?.let { ClientConfigMarshaller.toDomain(it) }

    // Wraps the blocking fetch in a deferred reactive source; a null result completes it empty
    fun rxFetch(): Maybe<ClientConfig> = Maybe.fromCallable { fetch() }

    companion object {
        private const val CLIENT_CONFIG_ENDPOINT = "client-config"
    }

}
