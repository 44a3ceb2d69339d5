package com.drarerix.beauty.camera.plus.makeup.photo.editor.banner;

import com.norsato.backend.bean.TopBannerAd;
import com.norsato.backend.bean.TopBannerCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import core.common.data.BannerRepository;

/**
 * Picks the ad for the first banner: one of the topped ads of these ids, drawn by weight (an ad of
 * weight 0 counts as 1). Null when the banners hold none.
 */
class AdPicker {

    private final Random random = new Random();

    TopBannerAd pick(List<Integer> ids) {
        TopBannerCollection collection = BannerRepository.getInstance().getTopBannerData().getValue();
        if (collection == null || collection.getList() == null) {
            return null;
        }
        List<TopBannerAd> candidates = new ArrayList<>();
        int total = 0;
        for (TopBannerAd ad : collection.getList()) {
            if (ad.isTop() && (ids == null || ids.contains(ad.getId()))) {
                candidates.add(ad);
                total += Math.max(1, ad.getWeight());
            }
        }
        if (candidates.isEmpty()) {
            return null;
        }
        int draw = random.nextInt(total);
        for (TopBannerAd ad : candidates) {
            draw -= Math.max(1, ad.getWeight());
            if (draw < 0) {
                return ad;
            }
        }
        return candidates.get(candidates.size() - 1);
    }
}
