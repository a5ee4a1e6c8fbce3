package androidx.databinding;

/**
 * The component type that the binding methods pass around. The app declares no binding adapters
 * that need one, so it has no members.
 */
public interface DataBindingComponent {
}
