package com.elrovio.camera.montage;

import java.util.ArrayList;
import java.util.List;

/**
 * The store ids of the montage materials on sale, so a restored purchase can mark them paid. The
 * montage service lists them (online only, which no run reaches), so none is known here.
 */
public class MontageGoodsManager {
    private static MontageGoodsManager instance;
    private final List<String> goodsIds = new ArrayList<>();

    public static synchronized MontageGoodsManager getInstance() {
        if (instance == null) {
            instance = new MontageGoodsManager();
        }
        return instance;
    }

    public synchronized List<String> getGoodsIds() {
        return new ArrayList<>(goodsIds);
    }
}
