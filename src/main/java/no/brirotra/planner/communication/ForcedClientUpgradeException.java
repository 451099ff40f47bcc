/*
 * Extends the outdated protocol version exception with a URL string that is stored at construction
 * and returned unchanged by getUpgradeUrl.
 */
package no.brirotra.planner.communication;

import com.tortevio.aquarius_http.exception.OutdatedProtocolVersionException;

public class ForcedClientUpgradeException extends OutdatedProtocolVersionException {
    private final String upgradeUrl;

    public ForcedClientUpgradeException(String upgradeUrl) {
        super();
        this.upgradeUrl = upgradeUrl;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }
}
