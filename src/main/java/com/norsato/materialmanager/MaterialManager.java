package com.norsato.materialmanager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.meitu.library.application.BaseApplication;
import com.meitu.template.bean.ArMaterial;
import com.meitu.template.bean.ArMaterialGroup;
import com.meitu.template.bean.ArMaterialPaidInfo;
import com.norsato.materialmanager.download.MaterialDownloader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The AR materials the app ships (assets {@code materials/ar_materials.json}: groups, materials,
 * and the paid infos by number), their download and paid state, the selected material and the
 * levels the user set for each one.
 */
public class MaterialManager {
    private static final String DATA_FILE = "materials/ar_materials.json";
    private static final String PREFS = "ar_material_manager";
    private static final int PAID = 2;
    private static final MaterialManager INSTANCE = new MaterialManager();

    private final List<ArMaterialGroup> groups = new ArrayList<>();
    private final List<ArMaterial> materials = new ArrayList<>();
    private final Map<Integer, ArMaterialPaidInfo> paidInfos = new LinkedHashMap<>();
    private final Set<ArMaterialCallback> callbacks = new HashSet<>();
    private WeakReference<Activity> boundActivity = new WeakReference<>(null);
    private ArMaterial currentMaterial;
    private boolean loaded;

    /** The shipped data file's shape. */
    private static final class Data {
        List<ArMaterialGroup> groups;
        List<ArMaterial> materials;
        Map<String, ArMaterialPaidInfo> paidInfos;
    }

    public static MaterialManager getInstance() {
        return getInstance(BaseApplication.getApplication());
    }

    public static MaterialManager getInstance(Context context) {
        INSTANCE.load(context);
        return INSTANCE;
    }

    public static MaterialManager get(Context context) {
        return getInstance(context);
    }

    public static MaterialManager with(Context context) {
        return getInstance(context);
    }

    // ---- loading ----

    public synchronized void load(Context context) {
        if (loaded || context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        try (Reader reader = new InputStreamReader(app.getAssets().open(DATA_FILE), "UTF-8")) {
            Data data = new Gson().fromJson(reader, Data.class);
            if (data != null) {
                if (data.groups != null) {
                    groups.addAll(data.groups);
                }
                if (data.materials != null) {
                    materials.addAll(data.materials);
                }
                if (data.paidInfos != null) {
                    for (Map.Entry<String, ArMaterialPaidInfo> entry : data.paidInfos.entrySet()) {
                        paidInfos.put(Integer.parseInt(entry.getKey()), entry.getValue());
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // no shipped materials: the lists stay empty
        }
        // restored purchases and downloads are kept on the device
        SharedPreferences sp = prefs(app);
        for (String number : sp.getStringSet("paid", new HashSet<>())) {
            ArMaterialPaidInfo info = paidInfos.get(Integer.parseInt(number));
            if (info != null) {
                info.setIsPaid(PAID);
            }
        }
        Set<String> downloaded = sp.getStringSet("downloaded", new HashSet<>());
        for (ArMaterial material : materials) {
            if (downloaded.contains(String.valueOf(material.getNumber()))) {
                material.setIsDownload(1);
            }
        }
        loaded = true;
    }

    public void init(Application application) {
        load(application);
    }

    public void prepare() {
        load(BaseApplication.getApplication());
    }

    /**
     * Looks for newer materials. The update list is on the materials' server, which is not part of
     * this build: the shipped materials are loaded if they are not yet.
     */
    public void checkUpdate(Context context) {
        load(context);
    }

    /** Reads the shipped materials and their kept state again. */
    public void refresh() {
        synchronized (this) {
            groups.clear();
            materials.clear();
            paidInfos.clear();
            loaded = false;
        }
        load(BaseApplication.getApplication());
    }

    /**
     * Takes materials that came from elsewhere (a search): a material not known yet is added, and
     * each gets its download state as kept on the device.
     */
    public synchronized void updateMaterials(List<ArMaterial> list) {
        if (list == null) {
            return;
        }
        Set<String> downloaded = prefs(BaseApplication.getApplication()).getStringSet("downloaded", new HashSet<>());
        for (ArMaterial material : list) {
            if (getMaterial(material.getNumber()) == null) {
                materials.add(material);
            }
            if (downloaded.contains(String.valueOf(material.getNumber()))) {
                material.setIsDownload(1);
            }
        }
    }

    /** Downloads the material (see MaterialDownloader). */
    public void downloadMaterial(ArMaterial material) {
        MaterialDownloader.getInstance(BaseApplication.getApplication()).download(BaseApplication.getApplication(), material, false);
    }

    public synchronized boolean isLoaded() {
        return loaded;
    }

    // ---- the materials ----

    public synchronized List<ArMaterialGroup> getGroups() {
        return new ArrayList<>(groups);
    }

    public synchronized List<ArMaterial> getMaterialList() {
        return new ArrayList<>(materials);
    }

    /** The material of this number; null when the app has none. */
    public synchronized ArMaterial getMaterial(int number) {
        for (ArMaterial material : materials) {
            if (material.getNumber() == number) {
                return material;
            }
        }
        return null;
    }

    public ArMaterial findMaterial(int number) {
        return getMaterial(number);
    }

    /** The materials of these numbers, in their order; numbers the app has none of are left out. */
    public List<ArMaterial> getMaterials(List<Integer> numbers) {
        List<ArMaterial> list = new ArrayList<>();
        for (Integer number : numbers) {
            ArMaterial material = number == null ? null : getMaterial(number);
            if (material != null) {
                list.add(material);
            }
        }
        return list;
    }

    /** The material of this database id. */
    public synchronized ArMaterial getMaterialById(long id) {
        for (ArMaterial material : materials) {
            if (material.getId() != null && material.getId() == id) {
                return material;
            }
        }
        return null;
    }

    public ArMaterial getArMaterial(int id) {
        return getMaterialById(id);
    }

    /** The pay type of the material of this id: its paid info's number, 0 for a free (or unknown) one. */
    public int getPayType(int id) {
        ArMaterial material = getMaterialById(id);
        return material == null ? 0 : material.getArMaterialPaidInfoNumber();
    }

    public int getGroupId(int number) {
        ArMaterial material = getMaterial(number);
        return material == null ? 0 : material.getGroupNumber();
    }

    /** The number of the material's paid info; 0 for a free material. */
    public int getPaidInfoId(int number) {
        ArMaterial material = getMaterial(number);
        return material == null ? 0 : material.getArMaterialPaidInfoNumber();
    }

    public int getPaidInfoNumber(int number) {
        return getPaidInfoId(number);
    }

    public synchronized ArMaterialPaidInfo getPaidInfo(int paidInfoNumber) {
        return paidInfos.get(paidInfoNumber);
    }

    public synchronized List<ArMaterialPaidInfo> getPaidInfos() {
        return new ArrayList<>(paidInfos.values());
    }

    /** Keeps the paid state of these paid infos (set from the store's restored purchases). */
    public synchronized void updatePaidInfos(List<ArMaterialPaidInfo> updated) {
        Set<String> paid = new HashSet<>();
        for (Map.Entry<Integer, ArMaterialPaidInfo> entry : paidInfos.entrySet()) {
            if (entry.getValue().getIsPaid() == PAID) {
                paid.add(String.valueOf(entry.getKey()));
            }
        }
        prefs(BaseApplication.getApplication()).edit().putStringSet("paid", paid).apply();
        MaterialPurchaseManager.getInstance().clearCache(BaseApplication.getApplication());
    }

    public boolean isDownloaded(ArMaterial material) {
        return material != null && material.getIsDownload() == 1;
    }

    /** Keeps a changed material (its download state) and tells the listeners. */
    public void updateMaterial(ArMaterial material) {
        if (material == null) {
            return;
        }
        Set<String> downloaded;
        synchronized (this) {
            downloaded = new HashSet<>(prefs(BaseApplication.getApplication()).getStringSet("downloaded", new HashSet<>()));
            if (material.getIsDownload() == 1) {
                downloaded.add(String.valueOf(material.getNumber()));
            } else {
                downloaded.remove(String.valueOf(material.getNumber()));
            }
            prefs(BaseApplication.getApplication()).edit().putStringSet("downloaded", downloaded).apply();
        }
        notifyChanged(material);
    }

    // ---- hot list ----

    /** The hot list is the region's, not made for the user (there is no user profile here). */
    public boolean isPersonalRecommend() {
        return false;
    }

    // ---- selection and use ----

    public synchronized void setSelected(ArMaterial material) {
        currentMaterial = material;
    }

    public synchronized ArMaterial getCurrentMaterial() {
        return currentMaterial;
    }

    /** The material being shown on a page of the AR panel: the selected one. */
    public ArMaterial findArMaterial(int pageType) {
        return getCurrentMaterial();
    }

    public synchronized void clearState() {
        currentMaterial = null;
    }

    /** Keeps the material as the last one used. */
    public void recordMaterial(ArMaterial material) {
        if (material != null) {
            prefs(BaseApplication.getApplication()).edit().putInt("last_used", material.getNumber()).apply();
        }
    }

    // ---- levels ----

    /** Whether the material has makeup or beauty levels to adjust. */
    public boolean hasLevelAdjust(ArMaterial material) {
        return material != null && (material.getMakeLevel() > 0 || material.getBeautyLevel() > 0);
    }

    public boolean supportsLevelAdjust(ArMaterial material) {
        return hasLevelAdjust(material);
    }

    /** The makeup level the user set for the material, else its own. */
    public int getMakeupProgress(ArMaterial material) {
        return prefs(BaseApplication.getApplication()).getInt("makeup_" + material.getNumber(), material.getMakeLevel());
    }

    /** The beauty level the user set for the material, else its own. */
    public int getBeautyProgress(ArMaterial material) {
        return prefs(BaseApplication.getApplication()).getInt("beauty_" + material.getNumber(), material.getBeautyLevel());
    }

    /** The makeup level the user slid to on the AR effect page. */
    public void setMakeupProgress(ArMaterial material, int progress) {
        prefs(BaseApplication.getApplication()).edit().putInt("makeup_" + material.getNumber(), progress).apply();
    }

    /** The beauty level the user slid to on the AR effect page. */
    public void setBeautyProgress(ArMaterial material, int progress) {
        prefs(BaseApplication.getApplication()).edit().putInt("beauty_" + material.getNumber(), progress).apply();
    }

    /** The AR strength (makeup level) of a material by number; -1 when it has none. */
    public int getArStrength(int number) {
        ArMaterial material = getMaterial(number);
        return hasLevelAdjust(material) ? getMakeupProgress(material) : -1;
    }

    // ---- listeners ----

    public synchronized void registerCallback(ArMaterialCallback callback) {
        callbacks.add(callback);
    }

    public synchronized void unregisterCallback(ArMaterialCallback callback) {
        callbacks.remove(callback);
    }

    /** The screen that shows the materials; the listeners are told only while it is open. */
    public synchronized void bindActivity(Activity activity) {
        boundActivity = new WeakReference<>(activity);
    }

    @SuppressWarnings("unchecked")
    void notifyChanged(ArMaterial material) {
        MaterialFiles.post(() -> {
            Activity activity = boundActivity.get();
            if (activity != null && activity.isFinishing()) {
                return;
            }
            List<ArMaterialCallback> list;
            synchronized (this) {
                list = new ArrayList<>(callbacks);
            }
            for (ArMaterialCallback callback : list) {
                callback.onMaterialChanged(material, 0, null);
            }
        });
    }

    @SuppressWarnings("unchecked")
    void notifyProgress(ArMaterial material, int progress) {
        MaterialFiles.post(() -> {
            List<ArMaterialCallback> list;
            synchronized (this) {
                list = new ArrayList<>(callbacks);
            }
            for (ArMaterialCallback callback : list) {
                callback.onMaterialProgress(material, progress);
            }
        });
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
