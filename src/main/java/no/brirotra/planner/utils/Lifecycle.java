package no.brirotra.planner.utils;

/**
 * Groups the view and presenter contracts. View is a marker with no methods.
 */
public interface Lifecycle {

  interface View {
  }

  interface Presenter {
    /**
     * Called after the presenter is attached to its view.
     */
    void onViewAttached();

    /**
     * Called after the view is detached; releases resources held by the presenter.
     */
    void onViewDetached();

    /**
     * Called when the view is started.
     */
    void onViewStart();

    /**
     * Called when the view is stopped.
     */
    void onViewStop();
  }
}
