/*
 * Image layer of a patch composition that keeps the displayed bitmap together with the rotation
 * and flip state applied to it. rotateClockwise and the flip methods transform the current bitmap
 * and change their flags only when the transform ran, and setBitmap replays the recorded rotation
 * and flips onto a new bitmap so flags and pixels agree. A separate sourceBitmap is loaded from a
 * file path or an assets entry by loadSourceBitmap and is not rotated or flipped by these methods.
 * Patches are built through ImagePatchBuilder, whose value becomes both the current and original
 * value, so isChanged starts false.
 */
package com.norsato.puzzle.patchedworld;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Parcel;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meitu.library.util.Debug.Debug;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 可更新的图片数据模型
 * 是否更新由currentValue和originalValue比较得出
 * {@link #bitmap} 缓存当前加载图片
 * {@link #rotation},{@link #rotated},{@link #flippedHorizontal},{@link #flippedVertical}
 * 记录旋转与翻转状态
 */
public class ImagePatch extends VisualPatch {

    private static final String TAG = "ImagePatch";

    /**
     * 图片源路径
     */
    private String sourcePath;

    /**
     * 覆盖图路径
     */
    private String overlayPath;

    /**
     * current value
     */
    private long currentValue;

    /**
     * origin value
     */
    private long originalValue;

    /**
     * 缩放类型
     */
    private ScaleType scaleType = ScaleType.FIT_XY;
    /**
     * Defaults to COMMON and is set only from the builder, since this class has no setter for it.
     */
    private ImageType imageType = ImageType.COMMON;

    /**
     * 标签
     */
    private String label;
    /**
     * 是否可见
     */
    private boolean visible = true;

    /**
     * 是否水平翻转
     */
    private boolean flippedHorizontal = false;

    /**
     * 是否竖直翻转
     */
    private boolean flippedVertical = false;

    /**
     * 是否旋转过了
     */
    private boolean rotated = false;

    /**
     * 旋转角度
     */
    private int rotation = 0;

    /**
     * 透明度
     */
    private float alpha = 1.0f;

    /**
     * 传进的图片对象
     */
    private transient
    @Nullable Bitmap bitmap;

    /**
     * 原始图片（未处理）
     */
    private transient
    @Nullable Bitmap sourceBitmap;

    /**
     * 层级，默认0
     */
    private int layer = 0;

    /**
     * 排序，默认0
     */
    private int sequence = 0;

    /**
     * 是否锁定
     */
    private boolean locked = false;

    /**
     * 是否可编辑
     */
    private boolean editable = true;

    /**
     * 是否隐藏
     */
    private boolean hidden;

    /**
     * index为0时为true
     */
    private final boolean unpositioned;

    public ImagePatch(ImagePatchBuilder builder) {
        super(builder);
        // Read after super(builder) has run, so index holds whatever VisualPatch set up; because
        // the field is final, a patch at index 0 stays unpositioned for its whole life.
        unpositioned = 0 == index;
        this.scaleType = builder.scaleType;
        this.sourcePath = builder.sourcePath;
        this.overlayPath = builder.overlayPath;
        // Both values start equal, so isChanged stays false until setCurrentValue or
        // setOriginalValue makes them differ.
        this.currentValue = builder.value;
        this.originalValue = builder.value;
        this.label = builder.label;
        this.alpha = builder.alpha;
        this.imageType = builder.imageType;
        this.layer = builder.layer;
        this.visible = builder.visible;
        this.hidden = builder.hidden;
        this.locked = builder.locked;
        this.sequence = builder.sequence;
    }

    /**
     * Apart from unpositioned, the fields declared in this class keep their initializer defaults
     * here: FIT_XY, COMMON, alpha 1, visible and editable true, with paths, label and bitmaps
     * null.
     */
    protected ImagePatch(Parcel in) {
        super(in);
        unpositioned = 0 == index;
    }

    /**
     * Passes origin to VisualPatch; this class's own fields start at their defaults, as with the
     * parcel constructor.
     */
    public ImagePatch(VisualPatch origin) {
        super(origin);
        unpositioned = 0 == index;
    }


    public ScaleType getScaleType() {
        return scaleType;
    }

    public ImagePatch setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public ImageType getImageType() {
        return imageType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public ImagePatch setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
        return this;
    }

    public String getOverlayPath() {
        return overlayPath;
    }

    public ImagePatch setOverlayPath(String overlayPath) {
        this.overlayPath = overlayPath;
        return this;
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * 直接替换图片引用，不回收旧图片
     */
    protected void assignBitmap(Bitmap bitmap) {
        // Unlike setBitmap, the recorded rotation and flips are not replayed, so pixels and flags
        // agree only if the caller passes a bitmap already in the wanted orientation.
        this.bitmap = bitmap;
    }

    public int getBitmapHeight() {
        // Both size getters return 0 while no bitmap is held.
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    public int getBitmapWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public ImagePatch setBitmap(Bitmap bitmap) {
        // The held bitmap goes to recycleBitmap before the new one is stored.
        recycleBitmap(this.bitmap);
        this.bitmap = bitmap;
        // Rotation is replayed before the flips, and each replay swaps bitmap for a transformed
        // copy. Example: rotation 90 with flippedHorizontal set turns the new image 90 degrees and
        // then mirrors it left to right; both flip flags set are applied in one copy.
        if (rotated) {
            rotateBitmap(rotation);
        }
        if (flippedHorizontal || flippedVertical) {
            applyFlip(this.flippedHorizontal, this.flippedVertical);
        }
        return this;
    }

    public long getCurrentValue() {
        return currentValue;
    }

    public long getOriginalValue() {
        return originalValue;
    }

    public ImagePatch setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getSequence() {
        return sequence;
    }

    public int getLayer() {
        return layer;
    }

    public boolean isLocked() {
        return locked;
    }

    public void flipHorizontal() {
        // The flag toggles only when applyFlip ran, so it stays matched to the pixels when the
        // a_2.e check on bitmap fails.
        if (applyFlip(true, false)) {
            flippedHorizontal = !flippedHorizontal;
        }
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isUnpositioned() {
        return unpositioned;
    }

    public boolean isFlippedHorizontal() {
        return flippedHorizontal;
    }

    public boolean isRotated() {
        return rotated;
    }

    public boolean isFlippedVertical() {
        return flippedVertical;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public void recycle() {
        super.recycle();
        recycleBitmap(bitmap);
        recycleBitmap(sourceBitmap);
    }

    private boolean rotateBitmap(int rotation) {
        // Runs only when the a_2.e check on bitmap passes; the return value tells callers whether
        // they may change their flag.
        if (com.meitu.library.h.b.a_2.e(bitmap)) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // With a matrix, createBitmap returns a copy sized to the rotated bounds, so a 100x50
            // bitmap turned 90 degrees becomes 50x100.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return true;
        }
        return false;
    }

    public boolean isChanged() {
        return currentValue != originalValue;
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    private boolean applyFlip(boolean flipHorizontal, boolean flipVertical) {
        if (com.meitu.library.h.b.a_2.e(bitmap)) {
            Matrix matrix = new Matrix();
            // Scales by -1 on each requested axis about the bitmap's centre; passing both true
            // flips both axes in a single copy.
            matrix.postScale(flipHorizontal ? -1.0f : 1.0f, flipVertical ? -1.0f : 1.0f, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return true;
        }
        return false;
    }


    /**
     * Both flag setters only record state without flipping pixels; the flag takes effect on the
     * next setBitmap.
     */
    public void setFlippedHorizontal(boolean flippedHorizontal) {
        this.flippedHorizontal = flippedHorizontal;
    }

    public void setFlippedVertical(boolean flippedVertical) {
        this.flippedVertical = flippedVertical;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * Records state only, with no pixel change; the rotation applies on the next setBitmap.
     * rotated false forces rotation to 0 whatever value is passed.
     */
    public void setRotation(boolean rotated, int rotation) {
        this.rotated = rotated;
        if (rotated) {
            this.rotation = rotation;
        } else {
            this.rotation = 0;
        }
    }

    /**
     * Rotation stays in 0 to 270 in steps of 90; a fourth turn gives 360 % 360 = 0 and clears
     * rotated.
     */
    public void rotateClockwise() {
        if (rotateBitmap(90)) {
            rotation += 90;
            rotation %= 360;
            rotated = (0 != rotation);
        }
    }

    public void flipVertical() {
        if (applyFlip(false, true)) {
            flippedVertical = !flippedVertical;
        }
    }

    /**
     * Clears the recorded rotation and flips without touching bitmap, so pixels already
     * transformed stay as they are until setBitmap is called again.
     */
    public void reset() {
        rotation = 0;
        rotated = false;
        flippedHorizontal = false;
        flippedVertical = false;
    }

    public void setCurrentValue(long currentValue) {
        this.currentValue = currentValue;
    }

    public void setOriginalValue(long originalValue) {
        this.originalValue = originalValue;
    }

    /**
     * MATCH_WIDTH时按图片宽高比补全高度并更新边界
     */
    public void adjustForMatchWidth() {
        // Nothing happens when the a_2.e check on bitmap fails, even for MATCH_WIDTH.
        if (!com.meitu.library.h.b.a_2.e(bitmap)) {
            return;
        }
        // Height comes from the bitmap's aspect ratio only when none is set. Example: a 200x100
        // bitmap gives heightScale 0.5, so width 300 yields ceil(150.0) = 150 and width 301 yields
        // ceil(150.5) = 151.
        float heightScale = (float) bitmap.getHeight() / bitmap.getWidth();
        if (getScaleType() == ScaleType.MATCH_WIDTH) {
            if (getHeight() == 0) {
                setHeight((int) Math.ceil(getWidth() * heightScale));
            }
            // Bounds are rebuilt from origin and the current size, so they include a height set
            // just above.
            int left = origin.x;
            int top = this.origin.y;
            setBounds(left, top, left + getWidth(), top + getHeight());
        }
    }

    /**
     * 加载sourcePath对应的图片，绝对路径从文件读取，否则从assets读取
     */
    @Override
    public void loadSourceBitmap(Context context) {
        super.loadSourceBitmap(context);
        // An empty or null sourcePath loads nothing and keeps any earlier sourceBitmap.
        if (!TextUtils.isEmpty(sourcePath)) {
            // A path starting with the file separator is read as a file, any other as an assets
            // entry. decodeFile and decodeStream return null on data they cannot decode, leaving
            // sourceBitmap null.
            if (sourcePath.startsWith(File.separator)) {
                sourceBitmap = BitmapFactory.decodeFile(sourcePath);
            } else {

                // The stream is closed in finally whether decoding succeeded or failed; if opening
                // failed, in stays null and close is skipped.
                InputStream in = null;
                try {
                    in = context.getAssets().open(sourcePath);
                    sourceBitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    Debug.b(TAG, e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            Debug.b(TAG, e);
                        }
                    }
                }
            }
        }
    }

    /**
     * 预定义的补丁图片缩放类型
     */
    public enum ScaleType {
        //@formatter:off
        FIT_XY(1),
        CENTER_CROP(6),
        CENTER_INSIDE(7),
        MATCH_WIDTH(8),
        SCALE_SQUARE(9);
        //@formatter:on

        final int scaleType;

        ScaleType(int scaleType) {
            this.scaleType = scaleType;
        }
    }

    /**
     * 预定义的补丁图片类型
     */
    public enum ImageType {
        //@formatter:off
        COMMON(0),
        DYNAMIC_WEATHER_ICON(1);
        //@formatter:on

        final int typeInt;

        ImageType(int typeInt) {
            this.typeInt = typeInt;
        }

        /**
         * Unknown codes fall back to COMMON instead of failing.
         */
        public static ImageType enumOf(int typeInt) {
            for (ImageType v : values()) {
                if (v.typeInt == typeInt) {
                    return v;
                }
            }
            return COMMON;
        }
    }


    /**
     * Collects image settings that the ImagePatch constructor copies field by field; editable is
     * not among them and starts true on every built patch.
     */
    public static class ImagePatchBuilder extends VisualPatch.VisualPatchBuilder {

        private String sourcePath;
        private String overlayPath;
        private long value;
        private String label;
        private boolean visible = true;
        private boolean hidden;
        private float alpha = 1.0f;
        private ScaleType scaleType = ScaleType.FIT_XY;
        private ImageType imageType = ImageType.COMMON;
        private int layer = 0;
        private boolean locked = false;
        private int sequence = 0;

        public ImagePatchBuilder() {
            super();
        }


        public ImagePatchBuilder(int width, int height) {
            super(width, height);
        }

        public ImagePatchBuilder(int x, int y, int width, int height) {
            super(x, y, width, height);
        }

        public ImagePatchBuilder setSequence(int sequence) {
            this.sequence = sequence;
            return this;
        }

        public ImagePatchBuilder setLayer(int layer) {
            this.layer = layer;
            return this;
        }

        /**
         * Unlike the other setters this returns void, so it cannot sit inside a call chain.
         */
        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        public ImagePatchBuilder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public ImagePatchBuilder setValue(long value) {
            this.value = value;
            return this;
        }

        public ImagePatchBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public ImagePatchBuilder setSourcePath(String sourcePath) {
            this.sourcePath = sourcePath;
            return this;
        }

        public ImagePatchBuilder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public ImagePatchBuilder setOverlayPath(String overlayPath) {
            this.overlayPath = overlayPath;
            return this;
        }

        public ImagePatchBuilder setLocked(boolean locked) {
            this.locked = locked;
            return this;
        }

        public ImagePatchBuilder setScaleType(ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public ImagePatchBuilder setImageType(ImageType imageType) {
            this.imageType = imageType;
            return this;
        }

        @Override
        public ImagePatch build() {
            // Each call builds a new patch from the builder's current settings, so one builder can
            // produce several patches.
            return new ImagePatch(this);
        }
    }


}
