/*
 * Adds no Kettle module, only a notification permission requirement from API 26 (O) on; earlier
 * versions get an empty list.
 */
package no.brirotra.planner.kettle.domain.requirements;

import android.os.Build;

import com.brinelio.kettle.sdk.KettleModule;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NotificationsRequirementAggregator extends KettleRequirementAggregator {
    @Override
    public List<KettleModule> getRequiredModules() {
        // Empty, so composites that include this aggregator gain no module from it.
        return CollectionsKt.emptyList();
    }

    @Override
    public List<KettleRequirement> getRequirements() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return CollectionsKt.listOf(new KettleRequirement.Permission.Notification());
        }
        return CollectionsKt.emptyList();
    }
}
