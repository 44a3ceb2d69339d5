package androidx.databinding;

/** generated per app by the data binding compiler (one getter per instance @BindingAdapter class); the app has none */
public interface DataBindingComponent {
}
