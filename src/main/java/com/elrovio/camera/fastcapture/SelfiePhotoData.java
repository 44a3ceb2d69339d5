package com.elrovio.camera.fastcapture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;
import com.norsato.comic.entity.WaterEntity;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.meitu.template.bean.Filter;

/**
 * One picture on its way from the camera (or the album) to the confirm screens: where it is,
 * how it was taken, and the filter and AR material it was taken with.
 */
public class SelfiePhotoData {

    /** 1 (3:4), 2 (1:1), 0 (full screen). */
    public int mTakePictureRatio;
    private String mAlbumPhotoPath;
    private String mSavePath;
    private boolean mFromAlbum;
    private boolean mCapture;
    private boolean mIsFullScreen;
    private int screenOrientation;
    private WebEntity mWebEntity;
    private Filter filter;
    private int filterId;
    private int filterGroup;
    private Filter movieFilter;
    private boolean lastClickAr;
    private int mArMaterialId = -1;
    private int arEntityGroupNumber;
    private Bitmap glEffectBitmap;
    private WaterEntity waterEntity;

    /** The picture at path, with the camera's settings at the time. */
    public static SelfiePhotoData createSelfieData(String path, CameraParamsModel camera, FilterParamsModel filter, boolean fromAlbum) {
        SelfiePhotoData data = new SelfiePhotoData();
        data.mAlbumPhotoPath = path;
        data.mFromAlbum = fromAlbum;
        if (camera != null) {
            data.mTakePictureRatio = camera.getPictureRatio();
            data.mIsFullScreen = camera.getPictureRatio() == 0;
            data.mCapture = camera.isCapture();
            data.mWebEntity = camera.getWebEntity();
        }
        if (filter != null) {
            data.filter = filter.getFilter();
            data.filterId = filter.getmFilterId();
            data.filterGroup = filter.getFilterGroupNumber();
            data.movieFilter = filter.getMovieFilter();
            data.lastClickAr = filter.isLastClickAr();
            data.mArMaterialId = filter.getArMaterialId();
            data.arEntityGroupNumber = filter.getArMaterialEntity() == null ? 0 : filter.getArMaterialEntity().getGroupNumber();
        }
        return data;
    }

    public String getmAlbumPhotoPath() { return mAlbumPhotoPath; }
    public String getmSavePath() { return mSavePath; }
    public void setmSavePath(String savePath) { mSavePath = savePath; }
    public boolean ismFromAlbum() { return mFromAlbum; }
    public boolean ismCapture() { return mCapture; }
    public boolean ismIsFullScreen() { return mIsFullScreen; }
    public int getScreenOrientation() { return screenOrientation; }
    public WebEntity getmWebEntity() { return mWebEntity; }
    public Filter getFilter() { return filter; }
    public int getFilterId() { return filterId; }
    public int getFilterGroup() { return filterGroup; }
    public Filter getMovieFilter() { return movieFilter; }
    public boolean isLastClickAr() { return lastClickAr; }
    public int getmArMaterialId() { return mArMaterialId; }
    public int getArEntityGroupNumber() { return arEntityGroupNumber; }

    /** The watermark chosen on the confirm screen; none until then. */
    public WaterEntity getWaterEntity() { return waterEntity; }
    public void setWaterEntity(WaterEntity entity) { waterEntity = entity; }

    /** The picture as the camera's effects left it; read from its file when none was handed over. */
    public Bitmap getGlEffectBitmap() {
        if (glEffectBitmap == null && mAlbumPhotoPath != null) {
            glEffectBitmap = BitmapFactory.decodeFile(mAlbumPhotoPath);
        }
        return glEffectBitmap;
    }

    public void setGlEffectBitmap(Bitmap bitmap) { glEffectBitmap = bitmap; }

    /** The preview's screenshot: the same frame here, as the preview is the picture. */
    public Bitmap getScreenShotBitmap() {
        return getGlEffectBitmap();
    }
}
