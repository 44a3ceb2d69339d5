/*
 * Builds and publishes the home screen's top banner list and handles the ad entries, video
 * downloads, sharing and click reporting around it. Banners load by running BannerRequest for
 * pageId through UseCaseHandler, with a BannerLoadCallback that gets this view model, and reach
 * the screen through bannersLiveData. resetFirstAd swaps the first banner for the ad that AdPicker
 * picks from the current slot ids. downloadVideo stores a banner video on disk once per ad id and
 * tracks running downloads in videoTasks. Clicks are labelled by banner class, and ImageBanner
 * clicks also go through openBanner.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.banner;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.norsato.backend.bean.TopBannerAd;
import com.norsato.backend.bean.TopBannerCollection;
import com.norsato.materialmanager.DownloadTask;
import com.norsato.statistics.StatisticsReporter;
import com.norsato.util.TaskExecutor;
import com.meitu.countrylocation.digest.DigestUtil;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.helper.io.FileHelper;
import com.meitu.library.util.Debug.Debug;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.ad.SlotIdProvider;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.BaseVm;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.UseCaseHandler;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.home.usecase.BannerRequest;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.home.usecase.ShareRequest;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest.ABTestDataEnum;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;

import core.common.data.BannerRepository;
import core.common.util.BannerVideoCache;
import app.common.prefs.SubscriptionUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class HomeBannerViewModel extends BaseVm {

    /**
     * Slot type values read by getSlotTitle; the annotation marks int parameters that take one of
     * them.
     */
    public @interface AdSlotType {
        int TOP_BANNER_ALT = 0;
        int FIRST_SLOT = 1;
        int TOP_BANNER = 2;
        int APP_WALL = 3;
    }

    public MutableLiveData<List<BannerItem>> bannersLiveData = new MutableLiveData<>();
    /**
     * resetFirstAd edits a copy and clearBanners swaps in a new list, so neither changes a list
     * already posted to observers.
     */
    private List<BannerItem> banners = new LinkedList<>();
    private boolean topBannerPending;
    SlotIdProvider<Integer> slotIdsSource;
    Observer<TopBannerCollection> collectionObserver;
    String pageId;
    private AdPicker adPicker = new AdPicker();
    private boolean forceRefresh = false;
    /**
     * Running downloads keyed by video URL; an entry lives from task creation until the success or
     * failure listener removes it.
     */
    private Map<String, DownloadTask> videoTasks = new ArrayMap<>();
    private MutableLiveData<Integer> clickedIdData = new MutableLiveData<>();

    public HomeBannerViewModel(@NonNull Application application) {
        super(application);
    }


    public void refresh() {
    }

    private void requestTopBanner() {
        TaskExecutor.execute(new LoadTopBannerTask(this, "loadTopBanner"));
    }

    /**
     * The first banner is replaced only when every check passes: a provider and picker exist, the
     * picker returns an ad, the list is non-empty, and its first item is an ImageBanner or
     * VideoBanner whose ad is marked top with a different id. A top ad with id 5 in front and a
     * picked id of 8 gives a new first banner for ad 8; a picked id of 5 leaves the list alone.
     */
    private void resetFirstAd() {
        Debug.b("ADFilter", "=======重置首位Ad======");
        boolean isSame = true;
        if (adPicker != null && slotIdsSource != null) {
            List<Integer> ids = slotIdsSource.getSlotIds();
            TopBannerAd bannerAd = adPicker.pick(ids);
            if (bannerAd != null) {
                if (banners != null && !banners.isEmpty()) {
                    BannerItem item = banners.get(0);
                    if (item instanceof ImageBanner || item instanceof VideoBanner) {
                        TopBannerAd oldBannerAd;
                        if (item instanceof ImageBanner) {
                            oldBannerAd = ((ImageBanner) item).getAd();
                        } else {
                            oldBannerAd = ((VideoBanner) item).ad;
                        }
                        if (oldBannerAd != null && oldBannerAd.isTop() && (bannerAd.getId() != oldBannerAd.getId())) {
                            BannerItem newItem = null;
                            // A VideoBanner is built only for a video ad (getIsVideo equals 1)
                            // when the user is in either video test group; otherwise an
                            // ImageBanner is built, with the ad id as its banner id text.
                            boolean openVideo = AbTestHelper.isInGroup(BaseApplication.getApplication(), ABTestDataEnum.HOME_BANNER_VIDEO_TEST_A.getCode())
                                    || AbTestHelper.isInGroup(BaseApplication.getApplication(), ABTestDataEnum.HOME_BANNER_VIDEO_TEST_B.getCode());
                            if (bannerAd.getIsVideo() == 1 && openVideo) {
                                //视频banner
                                newItem = new VideoBanner(bannerAd);
                            } else {
                                ImageBanner imageBanner = new ImageBanner(bannerAd);
                                newItem = imageBanner;
                                imageBanner.setBannerId(String.valueOf(bannerAd.getId()));
                            }
                            isSame = false;
                            // Copying before set leaves the previously posted list instance
                            // untouched; postValue allows this to run off the main thread.
                            banners = new LinkedList<>(banners);
                            banners.set(0, newItem);
                            getBannersLiveData().postValue(banners);

                        }
                    }
                }
            }
        }
        Debug.b("ADFilter", isSame ? "=======相同广告不用替换======" : "=======替换结束======");
    }

    public MutableLiveData<List<BannerItem>> getBannersLiveData() {
        return bannersLiveData;
    }

    public MutableLiveData<Integer> getClickedIdData() {
        return clickedIdData;
    }

    public void clearBanners() {
        banners = new LinkedList<>();
        topBannerPending = false;
    }

    public void requestBanners() {
        BannerRequest.BannerRequestParams params = new BannerRequest.BannerRequestParams(pageId);
        UseCaseHandler.getInstance().execute(new BannerRequest(), params, new BannerLoadCallback(this));
    }

    public void markForceRefresh() {
        this.forceRefresh = true;
    }

    private void onCollectionUpdated(TopBannerCollection topBannerCollection, boolean fromIntent) {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (collectionObserver != null) {
            BannerRepository.getInstance().getTopBannerData().removeObserver(collectionObserver);
        }
    }


    /**
     * Lists differ when either is null, their sizes differ, or any position holds a different
     * runtime class; the ads themselves are not compared. So [Image, Video] differs from [Image,
     * Image], while two equal-length ImageBanner lists with other ads do not differ.
     */
    private boolean isDifferent(List<BannerItem> oldList, List<BannerItem> newBanners) {
        if (oldList == null || newBanners == null) {
            return true;
        }
        if (oldList.size() != newBanners.size()) {
            return true;
        } else {
            for (int i = 0; i < oldList.size(); i++) {
                Class oldClazz = oldList.get(i).getClass();
                Class newClazz = newBanners.get(i).getClass();
                if (!oldClazz.equals(newClazz)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasPicture(@NonNull TopBannerAd topBannerAd) {
        return !TextUtils.isEmpty(topBannerAd.pictureB);
    }

    /**
     * Any type other than TOP_BANNER and TOP_BANNER_ALT, FIRST_SLOT included, gets the app wall
     * title.
     */
    private String getSlotTitle(@AdSlotType int type) {
        Context context = BaseApplication.getApplication();
        if (type == AdSlotType.TOP_BANNER) {
            return context.getString(R.string.ad_slot_banner_topbanner);
        } else if (type == AdSlotType.TOP_BANNER_ALT) {
            return context.getString(R.string.ad_slot_banner_topbanner2);
        } else if (type == AdSlotType.APP_WALL) {
            return context.getString(R.string.ad_slot_home_appwall);
        }
        return context.getString(R.string.ad_slot_home_appwall);
    }

    /**
     * Removes ads in place; stepping i back after a removal rechecks the element that shifted into
     * slot i. With types 4, 4, 3, it removes at index 0 twice and keeps only the type 3 ad.
     */
    private void removeAdTypeFour(List<TopBannerAd> adList) {
        for (int i = 0; i < adList.size(); i++) {
            if (adList.get(i).adType == 4) {
                adList.remove(i);
                i--;
            }
        }
    }

    /**
     * Ads without a link are kept; ads whose link starts with the subscribe prefix are removed,
     * with the same step-back.
     */
    private void removeSubscribeAds(List<TopBannerAd> adList) {
        for (int i = 0; i < adList.size(); i++) {
            TopBannerAd ad = adList.get(i);
            if (TextUtils.isEmpty(ad.getLink())) {
                continue;
            }
            if (ad.getLink().startsWith("norsato://subscribe")) {
                adList.remove(i);
                i--;
            }
        }
    }

    /**
     * Removes types 1, 2 and 7 in place, stepping back so neighbouring matches are not skipped.
     */
    private void removeFilteredTypes(List<TopBannerAd> adList) {
        for (int i = 0; i < adList.size(); i++) {
            int adType = adList.get(i).adType;
            if (adType == 1 || adType == 2 || adType == 7) {
                adList.remove(i);
                i--;
            }
        }
    }

    public void onSlotChanged(int slotId) {
    }

    /**
     * A download starts only when no task for this URL is running and BannerVideoCache has not
     * recorded the ad id. The file name is the URL's digest plus .mp4, so each URL maps to one
     * file.
     */
    private void downloadVideo(TopBannerAd ad) {
        if (videoTasks.get(ad.getVideo()) == null) {
            File file = new File(VideoBanner.videoDir);
            String videoFile = file.getPath() + File.separator
                    + DigestUtil.digest(ad.getVideo()) + ".mp4";
            Context application = BaseApplication.getApplication();
            if (!BannerVideoCache.getDownloadedIds(application).contains("" + ad.getId())) {
                File dir = new File(VideoBanner.videoDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // A one-element array because lambdas capture only effectively final locals; the
                // progress listener writes the start time and the success listener reads it.
                final long[] startTime = new long[1];
                DownloadTask task = DownloadTask.create(ad.getVideo(), file.getPath()
                        + File.separator
                        + DigestUtil.digest(ad.getVideo())
                        + ".mp4");
                // Registered before start, so a repeat call for the same URL finds the task and
                // returns.
                videoTasks.put(ad.getVideo(), task);
                task.setOnSuccessListener((mtbTask, videoFilePath) -> {
                    Debug.d("HomeBannerVideo-" + ad.getId(), "success");
                    // Recording the id keeps later calls from downloading this ad again.
                    BannerVideoCache.addDownloadedId(application, "" + ad.getId());
                    Map<String, String> params = new HashMap<>(4);
                    params.put("banner_id", String.valueOf(ad.getId()));
                    params.put("耗时", String.valueOf(System.currentTimeMillis() - startTime[0]));

                    getClickedIdData().postValue(ad.getId());
                    videoTasks.remove(ad.getVideo());
                });

                // Flips once, so the start time comes from the first progress callback with data,
                // not from task start.
                AtomicBoolean boo = new AtomicBoolean(true);
                task.setOnProgressListener((mtbTask, current, total) -> {
                    if (current > 0 && boo.get()) {
                        boo.set(false);
                        startTime[0] = System.currentTimeMillis();
                        TaskExecutor.executeInBackground(() -> new HashMap<>(8).put("banner_id", String.valueOf(ad.getId())));
                    }
                    // current/total is printed as a percent with two decimals: 512 of 2048 logs
                    // 25.00%.
                    Debug.c("HomeBannerVideo-" + ad.getId() + ":" + new DecimalFormat("00.00%").format((double) (current / (total * 1.0d))));
                });
                // The partial file is deleted and the entry dropped without recording the id, so a
                // later call can retry this URL.
                task.setOnFailureListener(mtbTask -> {
                    Debug.d("HomeBannerVideo-" + ad.getId(), "failed");
                    FileHelper.delete(videoFile);
                    videoTasks.remove(ad.getVideo());
                });
                task.start();
            }
        }
    }

    /**
     * Appends placeholders of type 1 and 2, which reportBannerClick reports under separate labels.
     */
    void addDefaultBanners(List<BannerItem> newBanners) {
        newBanners.add(new PlaceholderBanner(1, false));
        newBanners.add(new PlaceholderBanner(2, false));
    }

    public void shareSnapshot(View view) {
        if (!TextUtils.isEmpty(pageId)) {
            return;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // createBitmap rejects a width or height of 0, which a view that has not been laid out yet
        // still has.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        ShareRequest.ShareParams params = new ShareRequest.ShareParams(bitmap);
        UseCaseHandler.getInstance().execute(new ShareRequest(), params, new ShareCallback(this));
    }

    /**
     * Picks a type label and ids by banner class, and ids stay "0" when the class carries none.
     * The position is reported one-based, so position 0 is sent as 1.
     */
    public void reportBannerClick(boolean state, int position, BannerItem banner) {
        Map<String, String> params = new HashMap<>(5);
        params.put("topbanner位置", String.valueOf(position + 1));
        String bannerId = "0";
        String name = "无网络默认图";
        String platform = "0";
        String sdkSource = "0";
        String adId = "0";
        // The label depends first on a loaded ad, then on being an ad slot, split by subscription,
        // and otherwise stays the initial label; platform, source and ad id are read only when an
        // ad is loaded.
        if (banner instanceof DefaultBanner) {
            DefaultBanner defaultBanner = (DefaultBanner) banner;
            if (defaultBanner.isAdLoaded()) {
                name = "程序化广告";
            } else if (defaultBanner.isAdSlot()) {
                if (!SubscriptionUtil.isSubscribed()) {
                    name = "程序化广告默认图";
                } else {
                    name = "订阅默认图";
                }
            } else {
                name = "无网络默认图";
            }
            platform = defaultBanner.isAdLoaded() ? defaultBanner.getPlatform() : "0";
            sdkSource = defaultBanner.isAdLoaded() ? defaultBanner.getSource() : "0";
            adId = defaultBanner.isAdLoaded() ? defaultBanner.getAdId() : "0";
        } else if (banner instanceof ImageBanner) {
            name = "运营素材";
            ImageBanner imageBanner = (ImageBanner) banner;
            bannerId = imageBanner.getBannerId();
            openBanner(state, bannerId);
        } else if (banner instanceof InnerBuyBanner) {
            name = "内购";
            InnerBuyBanner innerBuy = (InnerBuyBanner) banner;
            bannerId = innerBuy.getBannerId();
        } else {
            // A VideoBanner takes its id from its ad; a placeholder whose type is not 1 or 2 keeps
            // the initial label.
            if (banner instanceof VideoBanner) {
                name = "运营素材";
                bannerId = String.valueOf(((VideoBanner) banner).ad.getId());
            } else if (banner instanceof PlaceholderBanner) {
                int placeholderType = ((PlaceholderBanner) banner).getType();
                if (placeholderType == 1) {
                    name = "默认图1";
                } else if (placeholderType == 2) {
                    name = "默认图2";
                }
            }
        }

        // media_type is added only for video banners and depends on whether the video is shown.
        if (banner instanceof VideoBanner) {
            if (((VideoBanner) banner).showVideo) {
                params.put("media_type", "视频");
            } else {
                params.put("media_type", "图片");
            }
        }
        params.put("type", name);//广告类型
        params.put("运营素材banner_id", bannerId);//运营广告位ID
        params.put("广告platform", platform);//广告platform
        params.put("广告ID", adId);//广告ID
        params.put("广告source", sdkSource);//广告source
    }

    public void openBanner(boolean top, String bannerId) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", String.valueOf(bannerId));
        bundle.putString("platform", "mt");
        StatisticsReporter.report(getApplication(), "home_topbanner_click", bundle);
    }

}
