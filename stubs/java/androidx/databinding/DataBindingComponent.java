// Stand-in for the data-binding runtime's androidx.databinding.DataBindingComponent (no binding adapters are supplied here).
package androidx.databinding;

public interface DataBindingComponent {
}
