package com.brinelio.kettle.common

import com.brinelio.kettle.core.model.dto.H3Dto
import com.uber.h3core.H3Core

/** The H3 cell (resolution 9, about 0.1 km²) of a point, through Uber's H3 library. */
class H3Client {
    private val h3 = H3Core.newInstance()

    fun toH3(latitude: Double, longitude: Double): H3Dto {
        val cell = h3.latLngToCell(latitude, longitude, 9)
        return H3Dto(h3.h3ToString(cell), cell, h3.getResolution(cell), h3.isPentagon(cell))
    }
}
