/*
 * Domain form of the client config that ClientConfigMarshaller builds; only the two version
 * warning flags can change after creation.
 */
package no.brirotra.planner.clientconfig.domain

import no.brirotra.planner.map.domain.ScooterOperator

data class ClientConfig(
    val geocodeBaseUrl: String?,
    val autocompleteConfig: AutocompleteConfig?,
    val pinchEnabled: Boolean,
    val scootersConfig: List<ScooterOperator>,
    var versionWarningPhase1Enabled: Boolean,
    var versionWarningPhase2Enabled: Boolean
)
