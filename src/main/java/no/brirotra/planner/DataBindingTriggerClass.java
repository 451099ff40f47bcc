/*
 * Empty class that declares no fields, constructors or methods.
 */
package no.brirotra.planner;

public class DataBindingTriggerClass {

}
