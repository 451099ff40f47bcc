// Stand-in for the data-binding runtime's androidx.databinding.ViewDataBinding. mapBindings finds the views a generated
// binding asks for: index 0 is the root, others come from the ids the binding lists or from "binding_N" tags.
// Included data-binding layouts (tag "layout/<name>_N") inside a mapped group get their own binding in the slots the
// includes name. Rebinding is posted to the main looper, as the real runtime defers it to the next frame.
// LiveData fields of the variables are observed while a lifecycle owner is set.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    private final View root;
    protected final DataBindingComponent mBindingComponent;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean rebindPending;
    private LifecycleOwner lifecycleOwner;
    private final SparseArray<LiveData<?>> liveData = new SparseArray<>();
    private final SparseArray<Observer<Object>> liveDataObservers = new SparseArray<>();

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.mBindingComponent = (DataBindingComponent) bindingComponent;
        this.root = root;
    }

    @Override
    public View getRoot() { return root; }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public void executePendingBindings() {
        rebindPending = false;
        if (hasPendingBindings()) executeBindings();
    }

    /**
     * Posts whatever the lifecycle owner's state is. The real runtime skips the rebind while the
     * owner is below STARTED.
     */
    protected void requestRebind() {
        if (!rebindPending) {
            rebindPending = true;
            handler.post(this::executePendingBindings);
        }
    }

    /**
     * Setting the owner does not start observing LiveData that was registered while the owner was
     * null. The real runtime moves every registered field to the new owner.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) { this.lifecycleOwner = lifecycleOwner; }

    /**
     * Observes a LiveData field of the binding's variables while the lifecycle owner is set: each new value
     * goes to onFieldChange and, when that marks the field dirty, to a rebind.
     */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        LiveData<?> registered = liveData.get(localFieldId);
        if (registered == observable) return false;
        if (registered != null) registered.removeObserver(liveDataObservers.get(localFieldId));
        liveData.remove(localFieldId);
        if (observable == null || lifecycleOwner == null) return true;
        Observer<Object> observer = value -> {
            if (onFieldChange(localFieldId, observable, 0)) requestRebind();
        };
        liveData.put(localFieldId, observable);
        liveDataObservers.put(localFieldId, observer);
        observable.observe(lifecycleOwner, observer);
        return true;
    }

    public LifecycleOwner getLifecycleOwner() { return lifecycleOwner; }

    /**
     * Empty in this stub: no callback hears of the change. The real runtime notifies the
     * property-change callbacks registered on the binding.
     */
    public void notifyPropertyChanged(int fieldId) { }

    /**
     * Empty in this stub, so the root view is not tagged with this binding, as the real runtime
     * does.
     */
    protected void setRootTag(View view) { }

    protected void setContainedBinding(ViewDataBinding binding) { }

    protected static void executeBindingsOn(ViewDataBinding other) { other.executePendingBindings(); }

    protected static int getBuildSdkInt() { return Build.VERSION.SDK_INT; }

    protected static int getColorFromResource(View view, int resourceId) { return view.getContext().getColor(resourceId); }

    public static boolean safeUnbox(Boolean boxed) { return boxed != null && boxed; }

    public static int safeUnbox(Integer boxed) { return boxed == null ? 0 : boxed; }

    public static long safeUnbox(Long boxed) { return boxed == null ? 0L : boxed; }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        collect(bindingComponent, root, bindings, includes, viewsWithIds);
        return bindings;
    }

    private static void collect(DataBindingComponent component, View view, Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        int slot = view == bindings[0] ? 0 : -1;
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            int index = Integer.parseInt(((String) tag).substring("binding_".length()));
            if (index < bindings.length && bindings[index] == null) bindings[index] = view;
            slot = index;
        }
        if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) bindings[index] = view;
            if (index >= 0) slot = index;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            String[] layouts = includes != null && slot >= 0 && slot < includes.layouts.length ? includes.layouts[slot] : null;
            int next = 0;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                Object childTag = child.getTag();
                if (layouts != null && next < layouts.length && childTag instanceof String
                        && ((String) childTag).startsWith("layout/" + layouts[next] + "_")) {
                    bindings[includes.indexes[slot][next]] = DataBindingUtil.bind(component, child, includes.layoutIds[slot][next]);
                    next++;
                } else {
                    collect(component, child, bindings, includes, viewsWithIds);
                }
            }
        }
    }
}
