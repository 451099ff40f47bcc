/*
 * Combines the Bluetooth and notifications aggregators. It concatenates their module and
 * requirement lists in that order into fresh copies, without removing duplicates.
 */
package no.brirotra.planner.kettle.domain.requirements;

import com.brinelio.kettle.sdk.KettleModule;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SurveysRequirementAggregator extends KettleRequirementAggregator {
    private final List<KettleRequirementAggregator> requirementAggregator = CollectionsKt.listOf(
            new BluetoothRequirementAggregator(),
            new NotificationsRequirementAggregator()
    );

    @Override
    public List<KettleModule> getRequiredModules() {
        // Only Bluetooth supplies a module, so the result is always just BLUETOOTH.
        List<KettleModule> modules = new ArrayList<>();
        for (KettleRequirementAggregator aggregator : requirementAggregator) {
            CollectionsKt.addAll(modules, aggregator.getRequiredModules());
        }
        return CollectionsKt.toList(modules);
    }

    @Override
    public List<KettleRequirement> getRequirements() {
        // API 31 and later give BluetoothScanAndConnect, BluetoothTurnedOn and Notification; API
        // 26 to 30 drop the scan permission; below 26 only BluetoothTurnedOn remains.
        List<KettleRequirement> requirements = new ArrayList<>();
        for (KettleRequirementAggregator aggregator : requirementAggregator) {
            CollectionsKt.addAll(requirements, aggregator.getRequirements());
        }
        return CollectionsKt.toList(requirements);
    }
}
