// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), which no registry
// serves: the component type that bindings carry. The app declares no instance binding adapters, so
// it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
