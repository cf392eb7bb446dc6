package android.databinding;

/**
 * The component the data binding compiler would generate; this app has no binding adapters.
 */
public interface DataBindingComponent {
}
