package com.norsato.billing.model;

import com.meitu.template.bean.ArMaterialPaidInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The products that the store reports as bought. */
public class PurchasedGoods {
    private final Set<String> productIds = new HashSet<>();

    public PurchasedGoods(List<String> productIds) {
        if (productIds != null) {
            this.productIds.addAll(productIds);
        }
    }

    public boolean contains(String productId) {
        return productIds.contains(productId);
    }

    /** Whether the goods that the paid info names were bought. */
    public boolean containsPaidInfo(ArMaterialPaidInfo paidInfo) {
        return paidInfo != null && contains(paidInfo.getGoodsId());
    }
}
