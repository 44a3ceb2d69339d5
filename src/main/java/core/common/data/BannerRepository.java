package core.common.data;

import android.arch.lifecycle.MutableLiveData;

import com.norsato.backend.bean.TopBannerCollection;

/** The home's top banners, as the operation server last answered them; empty until it has. */
public class BannerRepository {

    private static final BannerRepository INSTANCE = new BannerRepository();

    private final MutableLiveData<TopBannerCollection> topBannerData = new MutableLiveData<>();

    public static BannerRepository getInstance() {
        return INSTANCE;
    }

    public MutableLiveData<TopBannerCollection> getTopBannerData() {
        return topBannerData;
    }
}
