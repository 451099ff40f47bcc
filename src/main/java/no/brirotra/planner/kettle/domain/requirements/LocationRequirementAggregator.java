/*
 * Declares the Kettle location module and picks location permission requirements by API level,
 * with no requirement below API 23.
 */
package no.brirotra.planner.kettle.domain.requirements;

import android.os.Build;

import com.brinelio.kettle.sdk.KettleModule;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LocationRequirementAggregator extends KettleRequirementAggregator {
    @Override
    public List<KettleModule> getRequiredModules() {
        return CollectionsKt.listOf(KettleModule.LOCATION);
    }

    @Override
    public List<KettleRequirement> getRequirements() {
        // API 29 (Q) and later add background location after fine location; API 23 to 28 get fine
        // location alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return CollectionsKt.listOf(
                    new KettleRequirement.Permission.FineLocation(),
                    new KettleRequirement.Permission.BackgroundLocation());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return CollectionsKt.listOf(new KettleRequirement.Permission.FineLocation());
        }
        return CollectionsKt.emptyList();
    }
}
