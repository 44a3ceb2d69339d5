/*
 * Carries the camera screen's settings, mode flags and AR and Giphy panel state as plain fields
 * with getters and setters, serialized as a whole. The protocol checks are worked out on each call
 * from the attached web entry's mode or host; the Giphy protocol can also be set directly. The
 * transient fields (the web entry, the screen point, the touch and delete rects and the native gif
 * object) are not serialized. A copy read back from an intent therefore has them null, and the
 * protocol checks that depend on the web entry read false.
 */
package com.elrovio.camera.mvp;

import android.graphics.Point;
import android.graphics.Rect;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;

import java.io.Serializable;

/**
 * The camera's settings and screen state, passed to the album as EXTRA_CAMERA_PARAMS_MODEL.
 * Views and outside beans are transient, so the model crosses an intent without them.
 */
public class CameraParamsModel implements Serializable {

    /** 0 back, 1 front. */
    private int cameraId = 1;
    /** 0 photo, 1 anime, 2 video, 3 movie. */
    private int cameraMode;
    /** 0 idle, 1 opening, 3 capturing or recording. */
    private int cameraState = 1;
    /** 1 (3:4), 2 (1:1), 0 (full screen). */
    private int pictureRatio = 1;
    /**
     * Defaults to the string "off". The setter accepts any string without checking it, so
     * getFlashMode returns exactly what was stored.
     */
    private String flashMode = "off";
    private boolean addLighten;
    private boolean capture;
    private String otherPageJump;
    /**
     * Transient, so it is null after a serialization round trip. The ar, comic, video and movie
     * checks then read false, and the Giphy check rests on the stored flag alone.
     */
    private transient WebEntity webEntity;
    /**
     * Kept apart from the web entry, so a Giphy request set directly survives serialization;
     * isGiphyProtocol ORs it with the argiphy mode.
     */
    private boolean giphyProtocol;
    private int permissionState;
    private int faceCount;
    private int currentArMode;
    private int currentSelectEffect;
    private int arTipType;
    private int arSearchHeightState;
    private int arSearchLayoutState;
    private int arContainerHeight;
    private String arGiphySearchKey;
    private boolean selectArSearchMaterial;
    private boolean showArGiphy;
    private boolean showArGiphyDialog;
    private boolean showGiphyBeforeSwitchMode;
    private boolean lastIsGiphy;
    /**
     * The button location and screen size are plain ints and so cross an intent, unlike the
     * transient screenSizePoint. The two are set separately, and nothing keeps them in step.
     */
    private int cameraButtonLocation;
    private int screenWidth;
    private int screenHeight;
    private transient Point screenSizePoint;
    /**
     * The touch and delete rects exist only in this process; in a copy read back from an intent
     * they are null, and a reader must handle that.
     */
    private transient Rect validTouchRect;
    private transient Rect gifDeleteRect;
    private transient Object nativeGifInstance;

    public int getCameraId() { return cameraId; }
    public void setCameraId(int cameraId) { this.cameraId = cameraId; }
    public int getCameraMode() { return cameraMode; }
    public void setCameraMode(int cameraMode) { this.cameraMode = cameraMode; }
    public int getCameraState() { return cameraState; }
    public void setCameraState(int cameraState) { this.cameraState = cameraState; }
    public int getPictureRatio() { return pictureRatio; }
    public void setPictureRatio(int pictureRatio) { this.pictureRatio = pictureRatio; }
    public String getFlashMode() { return flashMode; }
    public void setFlashMode(String flashMode) { this.flashMode = flashMode; }
    public boolean isAddLighten() { return addLighten; }
    public void setAddLighten(boolean addLighten) { this.addLighten = addLighten; }
    public boolean isCapture() { return capture; }
    public void setCapture(boolean capture) { this.capture = capture; }
    public String getOtherPageJump() { return otherPageJump; }
    public void setOtherPageJump(String otherPageJump) { this.otherPageJump = otherPageJump; }
    public WebEntity getWebEntity() { return webEntity; }
    public void setWebEntity(WebEntity webEntity) { this.webEntity = webEntity; }

    // The protocol flags follow the deep link's mode.
    public boolean isArProtocol() { return isMode("ar"); }
    public boolean isComicProtocol() { return isMode("comic"); }
    /**
     * Movie also matches when the entry's host, rather than its mode, is movie, ignoring case.
     * Because && binds tighter than ||, the host is read only when webEntity is non-null. For
     * example, mode video with host MOVIE gives true here, and isVideoProtocol is also true.
     */
    public boolean isMovieProtocol() { return isMode("movie") || webEntity != null && "movie".equalsIgnoreCase(webEntity.getHost()); }
    public boolean isVideoProtocol() { return isMode("video"); }
    /**
     * True if the flag was set or the entry's mode is argiphy. For example, with no entry and the
     * flag set it is true; with mode ARGIPHY and the flag unset it is also true.
     */
    public boolean isGiphyProtocol() { return giphyProtocol || isMode("argiphy"); }
    public void setGiphyProtocol(boolean giphyProtocol) { this.giphyProtocol = giphyProtocol; }

    private boolean isMode(String mode) {
        // Case-insensitive match against the entry's mode; a null mode or a missing entry gives
        // false. For example, mode "AR" makes isArProtocol true.
        return webEntity != null && mode.equalsIgnoreCase(webEntity.getMode());
    }

    public int getPermissionState() { return permissionState; }
    public void setPermissionState(int permissionState) { this.permissionState = permissionState; }
    public int getFaceCount() { return faceCount; }
    public void setFaceCount(int faceCount) { this.faceCount = faceCount; }
    public int getCurrentArMode() { return currentArMode; }
    public void setCurrentArMode(int currentArMode) { this.currentArMode = currentArMode; }
    public int getCurrentSelectEffect() { return currentSelectEffect; }
    public void setCurrentSelectEffect(int currentSelectEffect) { this.currentSelectEffect = currentSelectEffect; }
    public int getArTipType() { return arTipType; }
    public void setArTipType(int arTipType) { this.arTipType = arTipType; }
    public int getArSearchHeightState() { return arSearchHeightState; }
    public void setArSearchHeightState(int arSearchHeightState) { this.arSearchHeightState = arSearchHeightState; }
    public int getArSearchLayoutState() { return arSearchLayoutState; }
    public void setArSearchLayoutState(int arSearchLayoutState) { this.arSearchLayoutState = arSearchLayoutState; }
    public int getArContainerHeight() { return arContainerHeight; }
    public void setArContainerHeight(int arContainerHeight) { this.arContainerHeight = arContainerHeight; }
    public String getArGiphySearchKey() { return arGiphySearchKey; }
    public void setArGiphySearchKey(String arGiphySearchKey) { this.arGiphySearchKey = arGiphySearchKey; }
    public void setSelectArSearchMaterial(boolean selectArSearchMaterial) { this.selectArSearchMaterial = selectArSearchMaterial; }
    public boolean isShowArGiphy() { return showArGiphy; }
    public void setShowArGiphy(boolean showArGiphy) { this.showArGiphy = showArGiphy; }
    public boolean isShowArGiphyDialog() { return showArGiphyDialog; }
    public void setShowArGiphyDialog(boolean showArGiphyDialog) { this.showArGiphyDialog = showArGiphyDialog; }
    public boolean isShowGiphyBeforeSwitchMode() { return showGiphyBeforeSwitchMode; }
    public void setShowGiphyBeforeSwitchMode(boolean show) { this.showGiphyBeforeSwitchMode = show; }
    public boolean isLastIsGiphy() { return lastIsGiphy; }
    public void setLastIsGiphy(boolean lastIsGiphy) { this.lastIsGiphy = lastIsGiphy; }
    public int getCameraButtonLocation() { return cameraButtonLocation; }
    public void setCameraButtonLocation(int cameraButtonLocation) { this.cameraButtonLocation = cameraButtonLocation; }
    public int getScreenWidth() { return screenWidth; }
    public void setScreenWidth(int screenWidth) { this.screenWidth = screenWidth; }
    public int getScreenHeight() { return screenHeight; }
    public void setScreenHeight(int screenHeight) { this.screenHeight = screenHeight; }
    public Point getScreenSizePoint() { return screenSizePoint; }
    public void setScreenSizePoint(Point screenSizePoint) { this.screenSizePoint = screenSizePoint; }
    public Rect getValidTouchRect() { return validTouchRect; }
    public void setValidTouchRect(Rect validTouchRect) { this.validTouchRect = validTouchRect; }
    public Rect getGifDeleteRect() { return gifDeleteRect; }
    public void setGifDeleteRect(Rect gifDeleteRect) { this.gifDeleteRect = gifDeleteRect; }
    /**
     * Typed as Object, so the model holds the native gif instance without naming its class; being
     * transient, it never crosses an intent.
     */
    public Object getNativeGifInstance() { return nativeGifInstance; }
    public void setNativeGifInstance(Object nativeGifInstance) { this.nativeGifInstance = nativeGifInstance; }
}
