/*
 * Declares the Kettle Bluetooth module and requires Bluetooth to be turned on at every API level.
 * From API 31 (S) it also requires the scan-and-connect permission.
 */
package no.brirotra.planner.kettle.domain.requirements;

import android.os.Build;

import com.brinelio.kettle.sdk.KettleModule;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class BluetoothRequirementAggregator extends KettleRequirementAggregator {
    @Override
    public List<KettleModule> getRequiredModules() {
        return CollectionsKt.listOf(KettleModule.BLUETOOTH);
    }

    @Override
    public List<KettleRequirement> getRequirements() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The permission comes before the turned-on check in the list, and composite
            // aggregators keep that order.
            return CollectionsKt.listOf(
                    new KettleRequirement.Permission.BluetoothScanAndConnect(),
                    new KettleRequirement.BluetoothTurnedOn());
        }
        return CollectionsKt.listOf(new KettleRequirement.BluetoothTurnedOn());
    }
}
