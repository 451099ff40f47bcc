/*
 * Supplies the fixed log tag "Brirotra" to the AbstractLog logging base.
 */
package no.brirotra.planner.utils;

import logging.AbstractLog;

public class LogInternal extends AbstractLog {

  public static final String LOG_TAG = "Brirotra";

  @Override
  public String getLogTag() {
    return LOG_TAG;
  }
}
