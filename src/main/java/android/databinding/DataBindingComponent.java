package android.databinding;

/**
 * What the data binding compiler generates for an app without binding adapters of its own: the
 * component that DataBinderMapper and every binding take, with nothing in it.
 */
public interface DataBindingComponent {
}
