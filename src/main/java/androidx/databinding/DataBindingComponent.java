package androidx.databinding;

/**
 * The app's binding component, which the data binding compiler writes with one getter per instance
 * binding adapter; the app's layouts use none, so it has no member.
 */
public interface DataBindingComponent {
}
