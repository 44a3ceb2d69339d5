/*
 * Keeps, for each client id, its Messenger and its list of running uploads, and every method holds
 * the object's lock. A client's list is created on its first addBean, and unregisterClient drops
 * both the messenger and the list. removeBean finds the bean by equals, that is by upload id, so a
 * copy from a later message removes the stored one.
 */
package com.ixdenor.uploader.client;

import android.os.Messenger;

import com.ixdenor.uploader.bean.MtUploadBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The service's clients: each one's messenger, and the uploads that it has running.
 */
public class ClientRegistry {

    private final Map<String, Messenger> messengers = new HashMap<>();
    private final Map<String, List<MtUploadBean>> beans = new HashMap<>();

    public synchronized void registerClient(String clientId, Messenger messenger) {
        messengers.put(clientId, messenger);
    }

    public synchronized void unregisterClient(String clientId) {
        messengers.remove(clientId);
        beans.remove(clientId);
    }

    public synchronized Messenger getMessenger(String clientId) {
        return messengers.get(clientId);
    }

    public synchronized void addBean(String clientId, MtUploadBean bean) {
        List<MtUploadBean> list = beans.get(clientId);
        if (list == null) {
            list = new ArrayList<>();
            beans.put(clientId, list);
        }
        list.add(bean);
    }

    public synchronized void removeBean(String clientId, MtUploadBean bean) {
        List<MtUploadBean> list = beans.get(clientId);
        if (list != null) {
            list.remove(bean);
        }
    }

    /** A copy of the client's running uploads; null for an unknown client. */
    public synchronized List<MtUploadBean> getBeans(String clientId) {
        List<MtUploadBean> list = beans.get(clientId);
        // Callers can loop over the result outside the lock while other threads change the stored
        // list.
        return list == null ? null : new ArrayList<>(list);
    }

    public synchronized void clear() {
        messengers.clear();
        beans.clear();
    }
}
