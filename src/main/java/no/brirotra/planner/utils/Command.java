/*
 * Declares a no-argument callback, which ErrorHandler passes to DialogFactory along with an error
 * dialog.
 */
package no.brirotra.planner.utils;

public interface Command {
  void execute();
}
