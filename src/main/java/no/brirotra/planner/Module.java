/*
 * Final BaseModule subclass adding only a public constant $stable set to zero.
 */
package no.brirotra.planner;

import modules.BaseModule;

public final class Module extends BaseModule {
    public static final int $stable = 0;
}
