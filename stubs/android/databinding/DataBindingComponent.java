// Stand-in for the data-binding runtime's android.databinding.DataBindingComponent: an empty
// marker type passed through to the bindings (this app defines no component).
package android.databinding;

public interface DataBindingComponent {
}
