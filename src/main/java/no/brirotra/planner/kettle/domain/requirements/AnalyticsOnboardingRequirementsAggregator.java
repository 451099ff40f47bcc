/*
 * Combines the location, activity and Bluetooth aggregators, leaving out notifications. It
 * concatenates their module and requirement lists in that order into fresh copies.
 */
package no.brirotra.planner.kettle.domain.requirements;

import com.brinelio.kettle.sdk.KettleModule;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AnalyticsOnboardingRequirementsAggregator extends KettleRequirementAggregator {
    private final List<KettleRequirementAggregator> requirementAggregator = CollectionsKt.listOf(
            new LocationRequirementAggregator(),
            new ActivityRequirementAggregator(),
            new BluetoothRequirementAggregator()
    );

    @Override
    public List<KettleModule> getRequiredModules() {
        // Always LOCATION, ACTIVITY and BLUETOOTH, whatever the API level.
        List<KettleModule> modules = new ArrayList<>();
        for (KettleRequirementAggregator aggregator : requirementAggregator) {
            CollectionsKt.addAll(modules, aggregator.getRequiredModules());
        }
        return CollectionsKt.toList(modules);
    }

    @Override
    public List<KettleRequirement> getRequirements() {
        // On API 29 and 30 this yields FineLocation, BackgroundLocation, Activity and
        // BluetoothTurnedOn; API 31 adds BluetoothScanAndConnect before BluetoothTurnedOn.
        List<KettleRequirement> requirements = new ArrayList<>();
        for (KettleRequirementAggregator aggregator : requirementAggregator) {
            CollectionsKt.addAll(requirements, aggregator.getRequirements());
        }
        return CollectionsKt.toList(requirements);
    }
}
