package app.common.prefs;

import java.util.ArrayList;
import java.util.List;

/** The materials used in the current edit, kept for the save statistics of this run. */
public class MaterialStats {

    private static final List<String> materialIds = new ArrayList<>();
    private static final List<String> purchaseStates = new ArrayList<>();
    private static String materialInfo = "";

    public static void setUsedMaterialIds(List<String> ids) { materialIds.clear(); if (ids != null) materialIds.addAll(ids); }
    public static void setUsedPurchaseStates(List<String> states) { purchaseStates.clear(); if (states != null) purchaseStates.addAll(states); }
    public static void setUsedMaterialInfo(String info) { materialInfo = info; }
    public static List<String> getMaterialIds() { return materialIds; }
    public static List<String> getPurchaseStates() { return purchaseStates; }

    /** Forgets the materials of the last edit. */
    public static void refresh() {
        materialIds.clear();
        purchaseStates.clear();
        materialInfo = "";
    }
}
