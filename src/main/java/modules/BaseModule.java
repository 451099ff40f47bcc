package modules;

/**
 * Base of the app's module class ({@code no.brirotra.planner.Module}); it holds no members of its own.
 */
public abstract class BaseModule {
}
