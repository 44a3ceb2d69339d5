package okhttp3;

public final class AuthenticatorConstants {
    public static final int initMarker;

    static {
        // Always 0; loading this class also initializes Authenticator.
        initMarker = 0;
        // Reading the field forces initialization of Authenticator
        int ignored = Authenticator.$r8$clinit;
    }
}
