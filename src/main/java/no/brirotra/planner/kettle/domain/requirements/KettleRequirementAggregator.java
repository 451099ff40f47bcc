/*
 * Serializable base whose subclasses report a list of Kettle SDK modules and a list of
 * requirements, often varying by API level.
 */
package no.brirotra.planner.kettle.domain.requirements;

import com.brinelio.kettle.sdk.KettleModule;

import java.io.Serializable;
import java.util.List;

public abstract class KettleRequirementAggregator implements Serializable {
    public abstract List<KettleModule> getRequiredModules();

    public abstract List<KettleRequirement> getRequirements();
}
