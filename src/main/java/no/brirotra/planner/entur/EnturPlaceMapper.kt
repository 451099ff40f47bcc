/*
 * Converts geocoder autocomplete features into transport places and then into domain places. Each
 * feature's properties decide the description, type, service modes and identifier, and its
 * geometry gives a "lat,long" location. A feature without properties stays an empty place.
 */
package no.brirotra.planner.entur

import org.apache.commons.lang3.StringUtils
import no.brirotra.planner.routeplanner.place.Place
import no.brirotra.planner.routeplanner.place.PlaceMarshaller
import no.brirotra.planner.transport.TPlace
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object EnturPlaceMapper {
    @JvmStatic
    fun toPlaces(response: GeocoderResponse?): List<Place> {
        val places = mutableListOf<TPlace>()
        // A null response or a null feature list yields an empty list rather than null.
        response?.features?.forEach(fun(feature: GeocoderResponse.Feature) { places.add(toPlace(feature)) })
        return PlaceMarshaller.toDomain(places.toTypedArray())
    }

    private fun toPlace(feature: GeocoderResponse.Feature): TPlace {
        val place = TPlace()
        val properties = feature.properties ?: return place
        place.Description = label(properties)
        place.Location = feature.geometry?.coordinates?.let { toFormattedLatLong(it) }
        place.type = toType(properties.layer, properties.street, properties.housenumber, properties.category)
        try {
            // UTF-8 is a charset every JVM must support, so the checked exception is only rethrown
            // unchecked.
            place.Identifier = URLEncoder.encode(properties.id, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException(e)
        }
        place.ServiceModes2 = toServiceModes(properties.layer, properties.category)
        place.extraText = extraText(properties)
        place.municipality = properties.locality
        return place
    }

    /**
     * Falls back to borough when name is empty, and appends a popular name in parentheses, so name
     * "A" with popular name "B" gives "A (B)".
     */
    private fun label(properties: GeocoderResponse.Feature.Properties): String {
        return if (StringUtils.isEmpty(properties.name)) {
            properties.borough
        } else {
            val label = properties.name
            if (StringUtils.isNotEmpty(properties.popular_name)) {
                "$label (${properties.popular_name})"
            } else label
        }
    }

    private fun extraText(properties: GeocoderResponse.Feature.Properties): String? {
        // Takes the first value of the first description map, or null when either is empty or
        // missing.
        return properties.description?.firstOrNull()?.values?.firstOrNull()
    }

    private fun isHouse(street: String?, housenumber: String?): Boolean {
        return StringUtils.isNotEmpty(street) && StringUtils.isNotEmpty(housenumber)
    }

    private fun isCategorizedAsStreet(categories: List<String>?): Boolean {
        return categories?.any { it == "street" } ?: false
    }

    /**
     * The address layer needs both street and house number for "address", or else a street
     * category for "street". Any other address and any unknown layer become "poi", while venue
     * becomes "stopgroup".
     */
    private fun toType(layer: String?, street: String?, housenumber: String?, categories: List<String>?): String {
        if ("address" == layer) {
            if (isHouse(street, housenumber)) {
                return "address"
            } else if (isCategorizedAsStreet(categories)) {
                return "street"
            }
        }
        return if ("venue" == layer) {
            "stopgroup"
        } else "poi"
    }

    private fun toServiceModes(layer: String?, categories: List<String>?): Array<String?>? {
        // Only venues carry modes. Each category yields one entry, with unknown ones as null, so
        // ["busStation", "parking"] gives ["Bus", null].
        if ("venue" != layer || null == categories) {
            return null
        }
        val serviceModes = mutableListOf<String?>()
        for (category in categories) {
            serviceModes.add(mapServiceMode(category))
        }
        return serviceModes.toTypedArray()
    }

    private fun mapServiceMode(mode: String?): String? {
        when (mode) {
            "busStation", "onstreetBus", "coachStation" ->
                return "Bus"
            "railStation", "vehicleRailInterchange" ->
                return "Train"
            "onstreetTram", "tramStation" ->
                return "Light rail"
            "ferryPort", "harbourPort" ->
                return "Ferry"
            "ferryStop" ->
                return "Boat"
            "liftStation" ->
                return "Lift"
            // Other categories have no service mode
            else -> return null
        }
    }

    /**
     * Coordinates come longitude first, so [10.7, 59.9] yields "59.9,10.7". Fewer than two values,
     * or a null one, give null.
     */
    private fun toFormattedLatLong(coordinateList: List<Double?>): String? {
        if (coordinateList.size < 2) {
            return null
        }
        val latitude = coordinateList[1]
        val longitude = coordinateList[0]
        return if (latitude == null || longitude == null) {
            null
        } else String.format("%s,%s", latitude, longitude)
    }
}
