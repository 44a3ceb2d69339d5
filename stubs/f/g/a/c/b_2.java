package f.g.a.c;

/**
 * Stand-in for the upload SDK's configuration (outside code, under a minified name whose library
 * can't be told): the transfer mode and the file size above which an upload goes in parts, the
 * two values that the upload service reports.
 */
public final class b_2 {

    /** Transfer mode. */
    public int e;

    /** Size threshold in bytes. */
    public long f_4;
}
