/*
 * Empty abstract base class with no members or behaviour.
 */
package no.brirotra.planner.kettle;

public abstract class KettleBaseHandle { }
