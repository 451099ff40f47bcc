/*
 * Response whose batch array holds TBatchItem entries, each carrying its own result.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TBatchResponse extends TBaseResponse implements Serializable {
    public TBatchItem[] batch;
}
