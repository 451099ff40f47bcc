/*
 * Throttles message fetches: a refresh is due before the first update or when more than the limit
 * has passed since update.
 */
package no.brirotra.planner;

public class MessageFetcherRefreshLogic {

    private Long lastUpdate;
    /**
     * 10 * 60 * 1000 = 600000 ms; exactly 600000 ms after an update is not yet due, because the
     * check is strictly greater.
     */
    private long TIME_LIMIT = 10 * 60 * 1000;

    public void update() {
        lastUpdate = System.currentTimeMillis();
    }

    public boolean timeForAutoRefresh() {
        return lastUpdate == null || System.currentTimeMillis() - lastUpdate > TIME_LIMIT;
    }
}
