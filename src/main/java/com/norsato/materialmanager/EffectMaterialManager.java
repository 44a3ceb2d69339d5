package com.norsato.materialmanager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.meitu.template.bean.ArMaterialPaidInfo;
import com.norsato.billing.BillingManager;
import com.meitu.template.bean.Filter;
import com.meitu.template.bean.FilterGroup;
import com.meitu.template.bean.FilterRecommendGroup;

import app.common.prefs.MaterialChecker;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The filter groups the app ships (assets {@code materials/filter_groups.json}), in their shown
 * order, with which of them are on the device: the built-in ones (shipped downloaded) and those
 * fetched from the material server since.
 */
public class EffectMaterialManager {
    private static final String DATA_FILE = "materials/filter_groups.json";
    private static final String PREFS = "filter_material_manager";
    private static EffectMaterialManager instance;

    private final Context context;
    private final List<FilterGroup> groups = new ArrayList<>();
    private final Set<ArMaterialCallback<FilterGroup>> callbacks = new HashSet<>();

    private EffectMaterialManager(Context context) {
        this.context = context;
        readGroups();
    }

    private synchronized void readGroups() {
        try (Reader reader = new InputStreamReader(context.getAssets().open(DATA_FILE), "UTF-8")) {
            FilterGroup[] shipped = new Gson().fromJson(reader, FilterGroup[].class);
            if (shipped != null) {
                groups.addAll(Arrays.asList(shipped));
            }
        } catch (IOException | RuntimeException e) {
            // no shipped filters: the list stays empty
        }
    }

    public static synchronized EffectMaterialManager getInstance(Context context) {
        if (instance == null) {
            instance = new EffectMaterialManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized List<FilterGroup> getFilterGroups() {
        return new ArrayList<>(groups);
    }

    /** The filters ready to apply: those of the groups on the device, in their shown order. */
    public List<Filter> loadEffects(Context context) {
        List<Filter> filters = new ArrayList<>();
        for (FilterGroup group : getDefaultGroups()) {
            if (group.getFilterList() != null) {
                filters.addAll(group.getFilterList());
            }
        }
        return filters;
    }

    /** The filters the movie screen offers: the ones on the device. */
    public List<Filter> getMaterialInfo(Context context) {
        return loadEffects(context);
    }

    /** The group of this number; null when the app has none. */
    public synchronized FilterGroup getFilterGroup(int number) {
        for (FilterGroup group : groups) {
            if (group.getNumber() == number) {
                return group;
            }
        }
        return null;
    }

    public FilterGroup findGroup(int number) {
        return getFilterGroup(number);
    }

    public boolean isDownloaded(FilterGroup group) {
        return group.getIsDownload() == 1 || downloaded().contains(String.valueOf(group.getNumber()));
    }

    /** The groups on the device (shown first). */
    public synchronized List<FilterGroup> getDefaultGroups() {
        List<FilterGroup> list = new ArrayList<>();
        for (FilterGroup group : groups) {
            if (isDownloaded(group)) {
                list.add(group);
            }
        }
        return list;
    }

    /** The groups still on the server. */
    public synchronized List<FilterGroup> getOtherGroups() {
        List<FilterGroup> list = new ArrayList<>();
        for (FilterGroup group : groups) {
            if (!isDownloaded(group)) {
                list.add(group);
            }
        }
        return list;
    }

    /**
     * Where a group's filters go in a list of filters in the shown order: after the filters of
     * the groups shown before it.
     */
    public synchronized int getInsertIndex(List<Filter> filters, FilterGroup group) {
        int order = groups.indexOf(group);
        int index = 0;
        for (int i = 0; i < filters.size(); i++) {
            FilterGroup owner = getFilterGroup(filters.get(i).getGroupNumber());
            if (owner != null && groups.indexOf(owner) < order) {
                index = i + 1;
            }
        }
        return index;
    }

    /** The recommended filters. */
    public FilterRecommendGroup getRecommendGroup() {
        FilterRecommendGroup group = new FilterRecommendGroup();
        group.initFilterList(context);
        return group;
    }

    /** Keeps a changed group (bought, downloaded) and tells the listeners. */
    public void updateGroup(FilterGroup group) {
        List<ArMaterialCallback<FilterGroup>> list;
        synchronized (this) {
            list = new ArrayList<>(callbacks);
        }
        List<MaterialListener<FilterGroup>> pages = listeners();
        MaterialFiles.post(() -> {
            for (ArMaterialCallback<FilterGroup> callback : list) {
                callback.onMaterialChanged(group, 0, null);
            }
            for (MaterialListener<FilterGroup> listener : pages) {
                listener.onGroupStateChanged(group, 0, null);
            }
        });
    }

    /** A group's package arrived from the material server. */
    void markDownloaded(FilterGroup group) {
        Set<String> set = new HashSet<>(downloaded());
        set.add(String.valueOf(group.getNumber()));
        prefs().edit().putStringSet("downloaded", set).apply();
        updateGroup(group);
    }

    void notifyProgress(FilterGroup group, int progress) {
        List<ArMaterialCallback<FilterGroup>> list;
        synchronized (this) {
            list = new ArrayList<>(callbacks);
        }
        List<MaterialListener<FilterGroup>> pages = listeners();
        MaterialFiles.post(() -> {
            for (ArMaterialCallback<FilterGroup> callback : list) {
                callback.onMaterialProgress(group, progress);
            }
            for (MaterialListener<FilterGroup> listener : pages) {
                listener.onGroupProgress(group, progress);
            }
        });
    }

    public synchronized void register(ArMaterialCallback<FilterGroup> callback) {
        callbacks.add(callback);
    }

    public synchronized void unregister(ArMaterialCallback<FilterGroup> callback) {
        callbacks.remove(callback);
    }

    private Set<String> downloaded() {
        return prefs().getStringSet("downloaded", new HashSet<>());
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---- the filter store's page

    private static final int PAGE_SIZE = 10;
    private static final int RESTORED = 23;
    private static final int NOTHING_RESTORED = 24;
    private static final int RESTORE_FAILED = 25;
    private final Set<MaterialListener<FilterGroup>> pageListeners = new HashSet<>();
    private Activity page;
    private boolean restoring;

    /** A page of the groups in their shown order (pages count from 1); empty past the last. */
    public synchronized List<FilterGroup> getFilterGroups(int pageIndex) {
        int from = (pageIndex - 1) * PAGE_SIZE;
        if (from < 0 || from >= groups.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(groups.subList(from, Math.min(groups.size(), from + PAGE_SIZE)));
    }

    public synchronized void addCallback(MaterialListener<FilterGroup> listener) {
        pageListeners.add(listener);
    }

    public synchronized void removeCallback(MaterialListener<FilterGroup> listener) {
        pageListeners.remove(listener);
    }

    private synchronized List<MaterialListener<FilterGroup>> listeners() {
        return new ArrayList<>(pageListeners);
    }

    /** The store page that buys and restores through the billing layer. */
    public synchronized void attachPage(Activity activity, String tag) {
        page = activity;
    }

    /** Connects the store. */
    public void prepare() {
        BillingManager.getInstance().initialize(context);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BillingManager.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    /** Reads the groups again: the page hears that its list changed. */
    public void load(Activity activity) {
        checkUpdate(activity);
    }

    /**
     * Reads the shipped groups again (after clear()); the pages hear that the list changed. The
     * shipped filters are then in place (read as they are, nothing to unzip): the editor's and the
     * camera's filter panels open.
     */
    public void checkUpdate(Context context) {
        synchronized (this) {
            if (groups.isEmpty()) {
                readGroups();
            }
            MaterialChecker.setFilterUnzipped(context, !groups.isEmpty());
        }
        List<MaterialListener<FilterGroup>> pages = listeners();
        MaterialFiles.post(() -> {
            for (MaterialListener<FilterGroup> listener : pages) {
                listener.onStatusChanged(1);
            }
        });
    }

    /** Forgets the groups and their downloads (the material source changed). */
    public synchronized void clear() {
        groups.clear();
        prefs().edit().remove("downloaded").apply();
    }

    /** The restore button: the owned purchases unlock their groups; the pages hear the outcome. */
    public void init(Activity activity) {
        restore(true);
    }

    /** The owned purchases unlock their groups, without telling the pages the outcome. */
    public void restorePurchases(Application application) {
        restore(false);
    }

    /** A restore still running is not reported any more. */
    public synchronized void reset() {
        restoring = false;
    }

    public synchronized void release() {
        page = null;
    }

    /**
     * The detail page's download: a paid group that is not bought goes to the store's purchase
     * first; otherwise its package is fetched and the pages hear of it.
     */
    public void download(Activity activity, FilterGroup group) {
        ArMaterialPaidInfo info = group.getPaidInfo();
        if (info != null && info.getIsPaid() != 2) {
            BillingManager.getInstance().purchase(activity, info.getGoodsId(), 0);
            return;
        }
        MaterialFiles.execute(() -> {
            if (MaterialFiles.download("filter/" + group.getNumber() + ".zip", progress -> notifyProgress(group, progress))) {
                markDownloaded(group);
            } else {
                notifyProgress(group, -1);
            }
        });
    }

    private void restore(boolean report) {
        synchronized (this) {
            restoring = report;
        }
        BillingManager.getInstance().queryPurchaseHistoryAsync("inapp", (responseCode, productIds) -> {
            int code = RESTORE_FAILED;
            if (responseCode == BillingManager.RESPONSE_OK) {
                code = NOTHING_RESTORED;
                for (FilterGroup group : getFilterGroups()) {
                    ArMaterialPaidInfo info = group.getPaidInfo();
                    if (info != null && productIds != null && productIds.contains(info.getGoodsId())) {
                        info.setIsPaid(2);
                        group.setIsPaid(2);
                        updateGroup(group);
                        code = RESTORED;
                    }
                }
            }
            synchronized (this) {
                if (!restoring) {
                    return;
                }
                restoring = false;
            }
            for (MaterialListener<FilterGroup> listener : listeners()) {
                listener.onFailed(code, null);
            }
        });
    }
}
