// Stand-in for the data-binding runtime's androidx.databinding.DataBindingUtil: inflates a layout and hands the view to the
// app's DataBinderMapperImpl (in the app's package) and the mappers it depends on.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {
    private static DataBindingComponent defaultComponent;
    private static List<DataBinderMapper> mappers;

    public static DataBindingComponent getDefaultComponent() { return defaultComponent; }

    public static void setDefaultComponent(DataBindingComponent component) { defaultComponent = component; }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, defaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, DataBindingComponent component) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // With attachToParent set, this binds only the parent's last child, and a null parent
        // throws here. The data-binding library instead binds every view the inflation added
        // (several for a merge root) and treats a null parent as not attaching.
        View root = attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view;
        return bind(component, root, layoutId);
    }

    public static <T extends ViewDataBinding> T bind(View root) { return bind(defaultComponent, root, layoutIdOf(root)); }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        for (DataBinderMapper mapper : mappers(root)) {
            ViewDataBinding binding = mapper.getDataBinder(component, root, layoutId);
            if (binding != null) return (T) binding;
        }
        return null;
    }

    private static int layoutIdOf(View root) {
        Object tag = root.getTag();
        for (DataBinderMapper mapper : mappers(root)) {
            int id = mapper.getLayoutId(tag instanceof String ? (String) tag : null);
            if (id != 0) return id;
        }
        throw new IllegalArgumentException("View is not a binding layout");
    }

    private static synchronized List<DataBinderMapper> mappers(View view) {
        if (mappers == null) {
            mappers = new ArrayList<>();
            try {
                String name = view.getContext().getPackageName() + ".DataBinderMapperImpl";
                add((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No data binder mapper for the app", e);
            }
        }
        return mappers;
    }

    private static void add(DataBinderMapper mapper) {
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) add(dependency);
    }
}
