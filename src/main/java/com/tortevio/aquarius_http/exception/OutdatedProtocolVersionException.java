package com.tortevio.aquarius_http.exception;

/**
 * The server asked the client to upgrade; the message is the upgrade URL when there is one.
 */
public class OutdatedProtocolVersionException extends RequestExecutorException {
  public OutdatedProtocolVersionException() {
    super(null);
  }

  public OutdatedProtocolVersionException(String upgradeUrl) {
    super(upgradeUrl);
  }
}
