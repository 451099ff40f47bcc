/*
 * Name and value pair used as a default autocomplete request parameter.
 */
package no.brirotra.planner.clientconfig.domain

data class ClientConfigRequestParam(
    val name: String,
    val value: String
)
