package okhttp3;

/**
 * Stand-in for OkHttp's Authenticator (outside code) in the form the app's okhttp3 files use it: a
 * type that the app's callback singleton implements, with the initialisation marker that the
 * minified build added. The served OkHttp type can't take this place: its authenticate(Route,
 * Response) is abstract and the app's class does not implement it, and it has no such marker.
 */
public interface Authenticator {

    int $r8$clinit = 0;
}
