/*
 * Forwards a view click to one shared Listener along with the fixed source id given at
 * construction, so a single handler can serve many views and tell them apart by id.
 */
package no.brirotra.planner.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg0);
    }

    @Override
    public void onClick(android.view.View view) {
        // The view passed to onClick goes on as the callback argument, next to the stored id.
        mListener._internalCallbackOnClick(mSourceId, view);
    }
}
