/*
 * Decodes the photo named by the launching intent and wires every view to listener classes that
 * read and write this activity's public fields. A tool in the strip slides the strip down and one
 * panel up; only one panel is visible at a time, and onBackPressed finds it by checking
 * visibility. A panel's done button starts one of two AsyncTasks that capture the edited image,
 * set it as the new image source and then call onBackPressed to close the panel. SaveBitmapAsFile
 * captures the same image but writes it to storage instead.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.BaseActivity;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.addtext.TextEditorDialogFragment;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.adjust.AdjustAdapter;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.adjust.AdjustListener;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.draw.BrushColorListener;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.draw.ColorAdapter;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.draw.MagicBrushAdapter;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.sticker.adapter.StickerAdapter;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.filterscolor.DegreeSeekBar;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.filterscolor.FilterListener;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker.Sticker;
import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.adapter.EditingToolsAdapter;
import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.adapter.ToolType;
import com.meltato.beauty.camera.photo.makeup.plus.editor.view.KeyboardHeightProvider;
import com.meltato.beauty.camera.photo.makeup.plus.editor.view.PhotoEditor;
import com.meltato.beauty.camera.photo.makeup.plus.editor.view.PhotoEditorView;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The photo editor: the photo given in the intent's data, a strip of tools (brush, text, sticker,
 * adjust, filter, overlay), each opening its panel in place of the strip. A panel's done button
 * bakes its work into the photo; back closes it. Save writes what is shown to a picture file and
 * opens it. Its listeners are the classes beside it (SaveClickListener, BrushClickListener, ...).
 */
public class EditImageActivity extends BaseActivity implements AdjustListener, BrushColorListener,
        FilterListener, StickerAdapter.OnClickStickerListener, EditingToolsAdapter.OnItemSelected, View.OnClickListener {
    public static int $r8$clinit;
    /** The tool panels, each shown in place of the tool strip. */
    private static final int[] PANELS = {R.id.editImage_brushLayout, R.id.editImage_textLayout, R.id.editImage_stickerLayout,
            R.id.editImage_adjustLayout, R.id.editImage_filterLayout, R.id.editImage_overlayLayout};

    /**
     * Built in onCreate over mPhotoEditorView after that view has its image source; the brush,
     * filter, sticker and save paths all go through it.
     */
    public PhotoEditor mPhotoEditor;
    public PhotoEditorView mPhotoEditorView;
    public RecyclerView mRvTools;
    public SeekBar brushSize;
    public SeekBar eraseSize;
    public RecyclerView mColorBush;
    public RecyclerView mMagicBrush;
    public TextView brush;
    public TextView magicBrush;
    public TextView brushBlur;
    public ImageView erase;
    public SeekBar stickerAlpha;
    public View addNewSticker;
    public View wrapStickerList;
    /**
     * Read by KeyboardHeightListener, which passes a positive keyboard height on to it only while
     * it is non-null.
     */
    public TextEditorDialogFragment textEditorDialogFragment;
    public KeyboardHeightProvider keyboardHeightProvider;
    public AdjustAdapter mAdjustAdapter;
    public DegreeSeekBar adjustSeekBar;
    /**
     * Filled by LoadFilterPreviewsAction from a 150×150 thumbnail of the current image; the list
     * is cleared first, so an exception inside that action leaves it empty.
     */
    public ArrayList<Bitmap> lstBitmapWithFilter = new ArrayList<>();
    public ArrayList<Bitmap> lstBitmapWithOverlay = new ArrayList<>();
    public RecyclerView mRvFilters;
    public RecyclerView mRvOverlays;
    /**
     * onBackPressed and onClick compare a panel against this field by reference to pick the filter
     * path; the adjust panel has no such field and is matched by id instead.
     */
    public View filterLayout;
    public View overlayLayout;
    public View compareFilter;
    public View compareOverlay;
    public SeekBar filterIntensity;
    public SeekBar overlayIntensity;

    /**
     * The close button's way to the back handling of the activity itself
     * (EditImageActivity.super.onBackPressed()), past this screen's closing of a panel.
     */
    static void pressBack(EditImageActivity editImageActivity) {
        editImageActivity.getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        // A missing URI or a failed decode finishes the activity before any view is wired, so
        // every view field stays null; onDestroy checks keyboardHeightProvider for this case.
        Bitmap bitmap = loadBitmap(getIntent().getData());
        if (bitmap == null) {
            finish();
            return;
        }
        mPhotoEditorView = findViewById(R.id.editImage_photoEditorView);
        mPhotoEditorView.setImageSource(bitmap);
        mPhotoEditorView.setOnStickerOperationListener(new StickerOperationListener(this));
        mPhotoEditor = new PhotoEditor(new PhotoEditor.Builder(this, mPhotoEditorView));
        mRvTools = findViewById(R.id.editImage_rvTools);
        mRvTools.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvTools.setAdapter(new EditingToolsAdapter(this));
        findViewById(R.id.editImage_save).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.editImage_close).setOnClickListener(new CloseClickListener(this));
        // Each panel holds a done button with the same id, so the lookup is scoped to the panel;
        // every one calls this.onClick, which tells the panels apart by the button's parent.
        for (int panel : PANELS) {
            findViewById(panel).findViewById(R.id.editImage_panelDone).setOnClickListener(this);
        }

        brush = findViewById(R.id.editImage_brush);
        brush.setOnClickListener(new BrushClickListener(this));
        magicBrush = findViewById(R.id.editImage_magicBrush);
        magicBrush.setOnClickListener(new MagicBrushClickListener(this));
        brushBlur = findViewById(R.id.editImage_brushBlur);
        brushBlur.setOnClickListener(new BrushBlurClickListener(this));
        erase = findViewById(R.id.editImage_erase);
        erase.setOnClickListener(new EraseClickListener(this));
        eraseSize = findViewById(R.id.editImage_eraseSize);
        eraseSize.setOnSeekBarChangeListener(new EraseSizeChangeListener(this));
        brushSize = findViewById(R.id.editImage_brushSize);
        brushSize.setOnSeekBarChangeListener(new BrushSizeChangeListener(this));
        mColorBush = findViewById(R.id.editImage_rvColorBrush);
        mColorBush.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mColorBush.setAdapter(new ColorAdapter(this, this));
        mMagicBrush = findViewById(R.id.editImage_rvMagicBrush);
        mMagicBrush.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets the brush drawing view directly, so mPhotoEditor must be built before
        // this line.
        mMagicBrush.setAdapter(new MagicBrushAdapter(this, mPhotoEditor.brushDrawingView));

        stickerAlpha = findViewById(R.id.editImage_stickerAlpha);
        stickerAlpha.setOnSeekBarChangeListener(new StickerAlphaChangeListener(this));
        addNewSticker = findViewById(R.id.editImage_addNewSticker);
        addNewSticker.setOnClickListener(new AddStickerClickListener(this));
        wrapStickerList = findViewById(R.id.editImage_wrapStickerList);
        ViewPager stickerViewPager = findViewById(R.id.editImage_stickerViewPager);
        stickerViewPager.setAdapter(new StickerPagerAdapter(this, getResources().getDisplayMetrics().widthPixels));
        findViewById(R.id.editImage_addNewText).setOnClickListener(new AddTextClickListener(this));
        // Started in onAttachedToWindow and closed in onDestroy; its listener forwards heights to
        // the text editor dialog.
        keyboardHeightProvider = new KeyboardHeightProvider(this);
        keyboardHeightProvider.setKeyboardListener(new KeyboardHeightListener(this));

        RecyclerView rvAdjust = findViewById(R.id.editImage_rvAdjust);
        rvAdjust.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Kept as a field because choosing the ADJUST tool reads its current filter config.
        mAdjustAdapter = new AdjustAdapter(this, this);
        rvAdjust.setAdapter(mAdjustAdapter);
        adjustSeekBar = findViewById(R.id.editImage_adjustLevel);
        adjustSeekBar.setScrollingListener(new AdjustLevelScrollListener(this));

        filterLayout = findViewById(R.id.editImage_filterLayout);
        mRvFilters = findViewById(R.id.editImage_rvFilters);
        mRvFilters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        compareFilter = findViewById(R.id.editImage_compareFilter);
        // The filter and overlay compare buttons share one listener class, each with its own
        // instance.
        compareFilter.setOnTouchListener(new CompareTouchListener(this));
        filterIntensity = findViewById(R.id.editImage_filterIntensity);
        filterIntensity.setOnSeekBarChangeListener(new FilterIntensityChangeListener(this));
        overlayLayout = findViewById(R.id.editImage_overlayLayout);
        mRvOverlays = findViewById(R.id.editImage_rvOverlays);
        mRvOverlays.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        compareOverlay = findViewById(R.id.editImage_compareOverlay);
        compareOverlay.setOnTouchListener(new CompareTouchListener(this));
        overlayIntensity = findViewById(R.id.editImage_overlayIntensity);
        overlayIntensity.setOnSeekBarChangeListener(new OverlayIntensityChangeListener(this));
    }

    /**
     * The photo of the intent, decoded at most 2048 pixels on its longer side.
     */
    private Bitmap loadBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // The second pass decodes the full pixels into a mutable bitmap at the chosen sample
            // size.
            options.inMutable = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        keyboardHeightProvider.start();
    }

    @Override
    protected void onDestroy() {
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.close();
        }
        super.onDestroy();
    }

    /**
     * Back closes the open panel, dropping an effect not yet applied; with no panel open it leaves.
     */
    @Override
    public void onBackPressed() {
        for (int id : PANELS) {
            View panel = findViewById(id);
            if (panel.getVisibility() == View.VISIBLE) {
                // Drawing mode is switched off for every panel, not only the brush panel, so
                // touches stop drawing once the strip returns.
                mPhotoEditor.setBrushDrawingMode(false);
                // For adjust, filter and overlay, the preview effect is reset to the empty config.
                // After a done button, the rendered result is already the image source, so the
                // effect is not shown on top of it a second time.
                if (panel == filterLayout || panel == overlayLayout || id == R.id.editImage_adjustLayout) {
                    mPhotoEditor.setFilterEffect("");
                    compareFilter.setVisibility(View.GONE);
                    compareOverlay.setVisibility(View.GONE);
                }
                stickerAlpha.setVisibility(View.GONE);
                slideDown(panel);
                slideUp(mRvTools);
                return;
            }
        }
        // Reached only when no panel is visible, so back then leaves the screen.
        super.onBackPressed();
    }

    @Override
    public void onToolSelected(ToolType toolType) {
        switch (toolType) {
            case BRUSH:
                slideDown(mRvTools);
                slideUp(findViewById(R.id.editImage_brushLayout));
                showColorBrush();
                break;
            case TEXT:
                slideDown(mRvTools);
                slideUp(findViewById(R.id.editImage_textLayout));
                // Opening the text panel also presses its add-text button, so the editor appears
                // without a second tap.
                findViewById(R.id.editImage_addNewText).performClick();
                break;
            case STICKER:
                slideDown(mRvTools);
                slideUp(findViewById(R.id.editImage_stickerLayout));
                // The add button is hidden while the sticker list slides up; addSticker swaps the
                // two back after a pick.
                addNewSticker.setVisibility(View.GONE);
                slideUp(wrapStickerList);
                break;
            case ADJUST:
                slideDown(mRvTools);
                slideUp(findViewById(R.id.editImage_adjustLayout));
                // The adjust panel opens with the adapter's current settings already previewed on
                // the image.
                mPhotoEditor.setFilterEffect(mAdjustAdapter.getFilterConfig());
                break;
            case FILTER:
                loadCoroutineData(new LoadFilterPreviewsAction(this), new ShowFilterLoadingAction(this), new OpenFilterPanelAction(this));
                break;
            case OVERLAY:
                loadCoroutineData(new LoadOverlayPreviewsAction(this), new ShowOverlayLoadingAction(this), new OpenOverlayPanelAction(this));
                break;
            default:
                break;
        }
    }

    /**
     * A panel's done button: brush, text and stickers are drawn into the photo; an adjustment,
     * filter or overlay is rendered into it.
     */
    @Override
    public void onClick(View view) {
        View panel = (View) view.getParent();
        if (panel == filterLayout || panel == overlayLayout || panel.getId() == R.id.editImage_adjustLayout) {
            new SaveFilterAsBitmap().execute();
        } else {
            new SaveStickerAsBitmap().execute();
        }
    }

    /**
     * Resets the brush panel to the colour tab: the colour list and size bar are shown, the colour
     * tab is highlighted, mode 1 is chosen and drawing mode is turned on.
     */
    public void showColorBrush() {
        brushSize.setVisibility(View.VISIBLE);
        mColorBush.setVisibility(View.VISIBLE);
        eraseSize.setVisibility(View.GONE);
        mMagicBrush.setVisibility(View.GONE);
        erase.setImageResource(R.drawable.erase);
        brush.setBackground(getResources().getDrawable(R.drawable.border_bottom));
        brush.setTextColor(getResources().getColor(R.color.colorAccent));
        magicBrush.setBackgroundResource(0);
        magicBrush.setTextColor(getResources().getColor(R.color.accent_black));
        brushBlur.setBackgroundResource(0);
        brushBlur.setTextColor(getResources().getColor(R.color.accent_black));
        ColorAdapter adapter = (ColorAdapter) mColorBush.getAdapter();
        // The brush colour is taken from the swatch the adapter has selected, so the stroke
        // matches the highlighted colour; the entries are colour strings parsed with
        // Color.parseColor.
        mPhotoEditor.brushDrawingView.setBrushColor(Color.parseColor((String) adapter.colors.get(adapter.selectedColorIndex)));
        mPhotoEditor.setBrushMode(1);
        mPhotoEditor.setBrushDrawingMode(true);
        // setProgress notifies the size bar's listener only when the value actually changes, so a
        // bar already at 20 fires no change.
        brushSize.setProgress(20);
    }

    @Override
    public void onColorChanged(String colorCode) {
        mPhotoEditor.brushDrawingView.setBrushColor(Color.parseColor(colorCode));
    }

    @Override
    public void onFilterSelected(String config) {
        mPhotoEditor.setFilterEffect(config);
    }

    @Override
    public void addSticker(Bitmap bitmap) {
        mPhotoEditorView.addSticker(new Sticker(new BitmapDrawable(getResources(), bitmap)));
        slideDown(wrapStickerList);
        addNewSticker.setVisibility(View.VISIBLE);
    }

    public void showLoading(boolean show) {
        findViewById(R.id.editImage_loading).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The view is made visible first, then moves up from one own height below its place to its
     * place over 300 ms.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /**
     * The view is set to GONE right after the 300 ms slide starts.
     */
    public void slideDown(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, view.getHeight());
        animation.setDuration(300);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /**
     * Writes what the editor shows (photo, brush and stickers) to a PNG file, has it scanned into
     * the gallery and, after the full-screen ad, opens it.
     */
    public final class SaveBitmapAsFile extends AsyncTask<Void, String, String> {
        public static int $r8$clinit;
        public final EditImageActivity this$0 = EditImageActivity.this;
        public Bitmap bitmap;

        @Override
        protected void onPreExecute() {
            showLoading(true);
            mPhotoEditorView.setHandlingSticker(null);
            // The captured bitmap is copied as ARGB_8888 and immutable, so the file is written
            // from a copy rather than from the bitmap the editor handed back.
            mPhotoEditor.saveStickerAsBitmap(saved -> bitmap = saved.copy(Bitmap.Config.ARGB_8888, false));
        }

        @Override
        protected String doInBackground(Void... voids) {
            // From Android 10 on, the file goes into the app's own external Pictures folder.
            // Before that, it goes into a folder named after the app inside the public Pictures
            // directory.
            File dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
            // Names come from the current time in milliseconds, so two saves in the same
            // millisecond would share a name.
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
            // The result of mkdirs is not checked; a missing folder makes the FileOutputStream
            // throw, which returns null and shows the failure toast.
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                return null;
            }
            // The gallery scan runs without waiting for it to finish, and its completion callback
            // does nothing, so the path is returned at once.
            MediaScannerConnection.scanFile(this$0, new String[]{file.getAbsolutePath()}, null, IgnoreScanCompletedListener.INSTANCE);
            return file.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String path) {
            showLoading(false);
            if (path == null) {
                Toast.makeText(this$0, R.string.save_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), "image/*");
            showFullAds(new OpenSavedImageAction(this, intent), null);
        }
    }

    /**
     * Renders the chosen adjustment, filter or overlay into the photo and closes the panel.
     */
    public final class SaveFilterAsBitmap extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            showLoading(true);
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // The filter view hands over its rendering from its own thread.
            Bitmap[] bitmaps = new Bitmap[1];
            // The receiver fills slot 0 of this one-element array.
            mPhotoEditorView.saveGLSurfaceViewAsBitmap(new FilterBitmapReceiver(bitmaps));
            // Checks every 20 ms with no time limit; an interrupt returns null.
            while (bitmaps[0] == null) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return null;
                }
            }
            return bitmaps[0];
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // With a null result the image is left as it was, but the panel still closes below.
            if (bitmap != null) {
                mPhotoEditorView.setImageSource(bitmap);
            }
            showLoading(false);
            // Closing through onBackPressed also clears the preview effect, now that it is part of
            // the image source.
            onBackPressed();
        }
    }

    /**
     * Draws the brush strokes and stickers into the photo, clears them and closes the panel.
     */
    public final class SaveStickerAsBitmap extends AsyncTask<Void, Void, Bitmap> {
        /**
         * A one-element slot shared with StickerBitmapReceiver, filled during onPreExecute.
         */
        public Bitmap[] bitmaps = new Bitmap[1];

        @Override
        protected void onPreExecute() {
            showLoading(true);
            mPhotoEditorView.setHandlingSticker(null);
            // doInBackground reads slot 0 straight away, with none of the polling in
            // SaveFilterAsBitmap, so the receiver has to fill it during this call.
            mPhotoEditor.saveStickerAsBitmap(new StickerBitmapReceiver(bitmaps));
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // The drawing cache is the view's own bitmap: the photo gets a copy.
            return bitmaps[0].copy(Bitmap.Config.ARGB_8888, true);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The stickers and brush strokes are now part of the merged bitmap, so they are
            // removed from the view; otherwise they would show twice over the new image.
            mPhotoEditorView.getStickers().clear();
            mPhotoEditor.clearBrushAllViews();
            mPhotoEditorView.setImageSource(bitmap);
            showLoading(false);
            onBackPressed();
        }
    }
}
