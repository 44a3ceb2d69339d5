package com.norsato.materialmanager;

import android.content.Context;

import com.meitu.template.bean.ArMaterial;
import com.meitu.template.bean.ArMaterialPaidInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Whether a paid material is bought: only the purchase record of its paid info (a paid info marked
 * paid, state 2, by a restored store purchase) unlocks it; nothing is unlocked by default. A check
 * is kept until it is reset or checked again.
 */
public class MaterialPurchaseManager {
    private static final int PAID = 2;
    private static final MaterialPurchaseManager INSTANCE = new MaterialPurchaseManager();
    /** paid-info number -> bought */
    private final Map<Integer, Boolean> paidInfoChecks = new HashMap<>();
    /** material number -> bought */
    private final Map<Integer, Boolean> materialChecks = new HashMap<>();

    public static MaterialPurchaseManager getInstance() {
        return INSTANCE;
    }

    /** Whether the paid info (by its number) is bought. */
    public synchronized boolean isUnlocked(int paidInfoNumber) {
        Boolean bought = paidInfoChecks.get(paidInfoNumber);
        if (bought == null) {
            bought = checkPaidInfo(paidInfoNumber);
        }
        return bought;
    }

    public boolean isPurchased(int paidInfoNumber) {
        return isUnlocked(paidInfoNumber);
    }

    /** Whether the material is bought, by its own record or its paid info's. */
    public synchronized boolean isPurchased(ArMaterial material) {
        if (material == null) {
            return false;
        }
        Boolean bought = materialChecks.get(material.getNumber());
        if (bought == null) {
            bought = checkMaterial(material.getNumber());
        }
        return bought;
    }

    /** Reads the purchase record of a paid info again. */
    public synchronized boolean checkPaidInfo(int paidInfoNumber) {
        ArMaterialPaidInfo info = paidInfoNumber == 0 ? null : MaterialManager.getInstance().getPaidInfo(paidInfoNumber);
        boolean bought = info != null && info.getIsPaid() == PAID;
        paidInfoChecks.put(paidInfoNumber, bought);
        return bought;
    }

    /** Reads the purchase record of a material (its paid info's) again. */
    public synchronized boolean checkMaterial(int materialNumber) {
        MaterialManager manager = MaterialManager.getInstance();
        int paidInfoNumber = manager.getPaidInfoId(materialNumber);
        boolean bought = paidInfoNumber != 0 && checkPaidInfo(paidInfoNumber);
        materialChecks.put(materialNumber, bought);
        return bought;
    }

    /** Forgets the check of a paid info, so the next question reads the record again. */
    public synchronized void resetUnlock(int paidInfoNumber) {
        paidInfoChecks.remove(paidInfoNumber);
    }

    /** Forgets the check of a material. */
    public synchronized void resetMaterialUnlock(int materialNumber) {
        materialChecks.remove(materialNumber);
    }

    public synchronized void clearCache(Context context) {
        paidInfoChecks.clear();
        materialChecks.clear();
    }
}
