/*
 * One batch entry that pairs a relative URL with a TBatchItemResult.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TBatchItem implements Serializable {

    public String relative_url;
    public TBatchItemResult result;

}
