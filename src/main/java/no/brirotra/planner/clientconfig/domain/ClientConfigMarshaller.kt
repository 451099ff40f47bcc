package no.brirotra.planner.clientconfig.domain

import no.brirotra.planner.map.domain.ScooterOperator
import no.brirotra.planner.transport.TAutocomplete
import no.brirotra.planner.transport.TClientConfig
import no.brirotra.planner.transport.TParam
import no.brirotra.planner.transport.TScootersConfig

object ClientConfigMarshaller {
    fun toDomain(transport: TClientConfig): ClientConfig {
        return ClientConfig(
            geocodeBaseUrl = transport.geocodeBaseUrl,
            autocompleteConfig = toDomain(transport.autocomplete),
            pinchEnabled = transport.pinchEnabled,
            scootersConfig = toDomain(transport.scootersConfig),
            versionWarningPhase1Enabled = transport.versionWarningPhase1Enabled,
            versionWarningPhase2Enabled = transport.versionWarningPhase2Enabled
        )
    }

    private fun toDomain(autocomplete: TAutocomplete?): AutocompleteConfig? =
        autocomplete?.run {
            AutocompleteConfig(
                endpoint = endpoint,
                defaultParams = toDomain(defaultParams),
                debounceMillis = debounceMillis,
                minimumChars = minimumChars
            )
        }

    private fun toDomain(param: TParam): ClientConfigRequestParam = ClientConfigRequestParam(
        name = param.Name,
        value = param.Value
    )

    /**
     * A null config or a null operators array both give an empty list.
     */
    private fun toDomain(config: TScootersConfig?): List<ScooterOperator> = buildList {
        config?.operators?.forEach {
            add(
                ScooterOperator(
                    id = it.id,
                    name = it.name
                )
            )
        }
    }

    /**
     * Null stays null here, not empty, which later makes getDefaultParamsWithLocation return null;
     * parameter order is kept.
     */
    private fun toDomain(params: Array<TParam>?): List<ClientConfigRequestParam>? {
        return params?.map { toDomain(it) }
    }
}
