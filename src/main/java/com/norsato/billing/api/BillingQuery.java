package com.norsato.billing.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.meitu.library.util.Debug.Debug;
import com.norsato.billing.bean.SubConfigInfo;
import com.norsato.push.bean.UpdateBean;
import com.norsato.util.TaskExecutor;

import java.io.IOException;

import appserver.AppServer;

/**
 * The app server's account and subscription queries: sign-in, the VIP badge, the subscribe page's
 * configuration and products, the update notice. Sign-in and the subscription queries are not
 * answered here, so each ends in its callback's failure; the update notice is asked of the app
 * server's stand-in. Answers come on the main thread, as an answer from the network would.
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

    /** The newest version's notice, where the app server serves one ({@code update.json}). */
    public static void requestUpdate(QueryCallback<UpdateBean> callback) {
        TaskExecutor.execute(() -> {
            try {
                UpdateBean notice = new Gson().fromJson(AppServer.get("update.json"), UpdateBean.class);
                mainHandler.post(() -> callback.onSuccess(notice));
            } catch (IOException | JsonParseException e) {
                Debug.d("BillingQuery", "requestUpdate: " + e.getMessage());
                mainHandler.post(() -> callback.onFailure(ERROR_NO_SERVER, e.getMessage()));
            }
        });
    }
}
