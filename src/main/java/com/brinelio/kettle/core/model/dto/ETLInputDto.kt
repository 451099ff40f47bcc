/*
 * Bundles activity and location inputs for ETL; both lists default to empty.
 */
package com.brinelio.kettle.core.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class ETLInputDto(
    val activities: List<ETLActivityInputDto> = emptyList(),
    val locations: List<ETLLocationInputDto> = emptyList()
)
