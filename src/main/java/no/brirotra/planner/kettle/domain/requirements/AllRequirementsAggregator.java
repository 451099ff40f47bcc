/*
 * Combines the location, activity, Bluetooth and notifications aggregators. It concatenates their
 * module and requirement lists in that order into fresh copies, without removing duplicates.
 */
package no.brirotra.planner.kettle.domain.requirements;

import com.brinelio.kettle.sdk.KettleModule;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AllRequirementsAggregator extends KettleRequirementAggregator {
    /**
     * The children are created per instance, and their order fixes the order of both combined
     * lists.
     */
    private final List<KettleRequirementAggregator> requirementAggregator = CollectionsKt.listOf(
            new LocationRequirementAggregator(),
            new ActivityRequirementAggregator(),
            new BluetoothRequirementAggregator(),
            new NotificationsRequirementAggregator());

    @Override
    public List<KettleModule> getRequiredModules() {
        List<KettleModule> modules = new ArrayList<>();
        for (KettleRequirementAggregator aggregator : requirementAggregator) {
            CollectionsKt.addAll(modules, aggregator.getRequiredModules());
        }
        return CollectionsKt.toList(modules);
    }

    @Override
    public List<KettleRequirement> getRequirements() {
        // On API 31 and later this yields FineLocation, BackgroundLocation, Activity,
        // BluetoothScanAndConnect, BluetoothTurnedOn and Notification. The modules are LOCATION,
        // ACTIVITY and BLUETOOTH, since notifications add none.
        List<KettleRequirement> requirements = new ArrayList<>();
        for (KettleRequirementAggregator aggregator : requirementAggregator) {
            CollectionsKt.addAll(requirements, aggregator.getRequirements());
        }
        return CollectionsKt.toList(requirements);
    }
}
