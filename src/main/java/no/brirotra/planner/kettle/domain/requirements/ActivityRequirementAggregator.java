/*
 * Declares the Kettle activity module on every version. On API 29 (Q) and later it adds the
 * activity permission requirement; older versions get an empty list.
 */
package no.brirotra.planner.kettle.domain.requirements;

import android.os.Build;

import com.brinelio.kettle.sdk.KettleModule;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ActivityRequirementAggregator extends KettleRequirementAggregator {
    @Override
    public List<KettleModule> getRequiredModules() {
        return CollectionsKt.listOf(KettleModule.ACTIVITY);
    }

    @Override
    public List<KettleRequirement> getRequirements() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return CollectionsKt.listOf(new KettleRequirement.Permission.Activity());
        }
        return CollectionsKt.emptyList();
    }
}
