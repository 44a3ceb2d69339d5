package com.norsato.billing.api;

import android.os.Handler;
import android.os.Looper;

import com.meitu.library.util.Debug.Debug;
import com.norsato.billing.bean.SubConfigInfo;
import com.norsato.push.bean.UpdateBean;

/**
 * The app server's account and subscription queries: sign-in, the VIP badge, the subscribe page's
 * configuration and products, the update notice. This build has no app server, so every query ends
 * in its callback's failure (on the main thread, as an answer from the network would).
 */
public class BillingQuery {

    /** The server could not be reached. */
    public static final int ERROR_NO_SERVER = -1;

    public interface QueryCallback<T> {
        void onSuccess(T data);

        void onFailure(int code, String message);
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static <T> void fail(String query, QueryCallback<T> callback) {
        Debug.d("BillingQuery", query + ": no app server");
        if (callback != null) {
            mainHandler.post(() -> callback.onFailure(ERROR_NO_SERVER, "no app server"));
        }
    }

    /** Signs in with the stored code; with notify false the caller is not told the outcome. */
    public static void login(String code, String authorize, QueryCallback<String> callback, boolean notify) {
        fail("login", notify ? callback : null);
    }

    /** The signed-in user's VIP information. */
    public static void queryVip(QueryCallback<String> callback) {
        fail("queryVip", callback);
    }

    /** The subscribe page's configuration for this user (offer, products, pictures). */
    public static void query(QueryCallback<SubConfigInfo> callback) {
        fail("query", callback);
    }

    /** The subscribe page's configuration for the monthly and yearly products given. */
    public static void queryByProducts(String monthlyProductId, String yearlyProductId, QueryCallback<SubConfigInfo> callback) {
        fail("queryByProducts", callback);
    }

    /** The goods query named (the user's owned goods, the goods on sale). */
    public static <T> void queryGoods(String query, QueryCallback<T> callback) {
        fail(query, callback);
    }

    /** The newest version's notice. */
    public static void requestUpdate(QueryCallback<UpdateBean> callback) {
        fail("requestUpdate", callback);
    }
}
