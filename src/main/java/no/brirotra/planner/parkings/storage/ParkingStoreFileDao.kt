/*
 * Tells the generic JSON file DAO which file and element type to use for stored parkings. The file
 * is named "ParkingStoreFileDao.json", taken from the class's simple name.
 */
package no.brirotra.planner.parkings.storage

import android.content.Context
import com.google.gson.reflect.TypeToken
import no.brirotra.planner.parkings.domain.StoredParking
import no.brirotra.planner.utils.storage.JsonFileDao
import java.lang.reflect.Type

class ParkingStoreFileDao(context: Context) : JsonFileDao<StoredParking>(context, StoredParking::class.java) {
    override fun getFileName(): String {
        return String.format("%s.json", ParkingStoreFileDao::class.java.simpleName)
    }

    /**
     * The anonymous TypeToken subclass keeps the full List<StoredParking> type that erasure would
     * drop, so Gson can rebuild the list elements.
     */
    override fun getType(): Type {
            return object : TypeToken<List<StoredParking>>() {}.type
    }
}
