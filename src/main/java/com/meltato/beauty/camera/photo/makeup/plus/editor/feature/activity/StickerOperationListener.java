/*
 * Handles StickerView events for the edit screen. Adding or clicking a sticker shows the
 * activity's alpha seek bar set to that sticker's alpha; deleting a sticker or touching outside
 * hides the bar. Clicking a text sticker sets its textColor and swaps it into the editor in place
 * of the handled sticker. Double-tapping a text sticker opens the text editor dialog with that
 * sticker's properties and routes the result to TextStickerEditListener. The drag, flip, zoom,
 * touch-down and beauty touch callbacks are empty.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.addtext.AddTextProperties;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.addtext.TextEditorDialogFragment;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker.Sticker;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker.StickerView;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker.TextSticker;
import com.meltato.beauty.camera.photo.makeup.plus.editor.view.PhotoEditorView;

import java.util.Objects;

public final class StickerOperationListener implements StickerView.OnStickerOperationListener {
    public final EditImageActivity activity;

    public StickerOperationListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override // com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker.StickerView.OnStickerOperationListener
    public final void onStickerDeleted() {
        // 8 is View.GONE, which hides the alpha bar.
        this.activity.stickerAlpha.setVisibility(8);
    }

    @Override // com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker.StickerView.OnStickerOperationListener
    public final void onStickerAdded(Sticker sticker) {
        this.activity.stickerAlpha.setVisibility(0);
        // The bar's progress is set from the sticker's own alpha, so dragging it starts from that
        // sticker's current value.
        this.activity.stickerAlpha.setProgress(sticker.getAlpha());
    }

    @Override // com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker.StickerView.OnStickerOperationListener
    public final void onStickerClicked(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).textColor = -65536;
            PhotoEditorView photoEditorView = this.activity.mPhotoEditorView;
            // When nothing is selected, falls back to the last handled sticker, so a click after
            // deselection still has a sticker to replace.
            if (photoEditorView.handlingSticker == null) {
                photoEditorView.handlingSticker = photoEditorView.lastHandlingSticker;
            }
            // The swap is skipped when there is still no handled sticker.
            if (!(photoEditorView.handlingSticker == null || sticker == null)) {
                photoEditorView.getWidth();
                photoEditorView.getHeight();
                // Replace the current sticker with the clicked one, keeping its transform and flips
                sticker.setMatrix(photoEditorView.handlingSticker.matrix);
                Sticker oldSticker = photoEditorView.handlingSticker;
                sticker.isFlippedVertically = oldSticker.isFlippedVertically;
                sticker.isFlippedHorizontally = oldSticker.isFlippedHorizontally;
                // The clicked sticker goes into the old sticker's index, so its place in the
                // stickers list does not change.
                photoEditorView.stickers.set(photoEditorView.stickers.indexOf(oldSticker), sticker);
                photoEditorView.handlingSticker = sticker;
                photoEditorView.invalidate();
            }
            // This redraw runs even when the swap was skipped, so the new textColor still shows.
            this.activity.mPhotoEditorView.invalidate();
        }
        // This runs for every clicked sticker, text or not, and getAlpha needs a non-null sticker.
        this.activity.stickerAlpha.setVisibility(0);
        this.activity.stickerAlpha.setProgress(sticker.getAlpha());
    }

    @Override // com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker.StickerView.OnStickerOperationListener
    public final void onStickerDoubleTapped(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            // The sticker is hidden and deselected while the dialog is open;
            // TextStickerEditListener either shows it again or replaces it.
            sticker.isShow = false;
            this.activity.mPhotoEditorView.setHandlingSticker(null);
            EditImageActivity editImageActivity = this.activity;
            AddTextProperties addTextProperties = ((TextSticker) sticker).addTextProperties;
            // A new dialog is built and given this sticker's AddTextProperties, so it opens with
            // that text's settings. AddTextClickListener instead uses the static
            // TextEditorDialogFragment.show for a new text.
            TextEditorDialogFragment textEditorDialogFragment = new TextEditorDialogFragment();
            textEditorDialogFragment.addTextProperties = addTextProperties;
            textEditorDialogFragment.show(editImageActivity.getSupportFragmentManager(), "TextEditorDialogFragment");
            // The activity stores this dialog so that KeyboardHeightListener can resize its
            // toolbar.
            editImageActivity.textEditorDialogFragment = textEditorDialogFragment;
            EditImageActivity activity = this.activity;
            // The edit listener is built from this listener, not from the activity directly.
            TextStickerEditListener textEditor = new TextStickerEditListener(this);
            Objects.requireNonNull(activity);
            // This sets the callback through the activity's field, which points at the dialog
            // shown just above.
            activity.textEditorDialogFragment.textEditor = textEditor;
        }
    }

    @Override // com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker.StickerView.OnStickerOperationListener
    public final void onStickerDragFinished() {
    }

    @Override // com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker.StickerView.OnStickerOperationListener
    public final void onStickerFlipped() {
    }

    @Override // com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker.StickerView.OnStickerOperationListener
    public final void onStickerTouchOutside() {
        // Touching outside a sticker hides the alpha bar, the same as deleting one.
        this.activity.stickerAlpha.setVisibility(8);
    }

    @Override // com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker.StickerView.OnStickerOperationListener
    public final void onStickerTouchedDown() {
    }

    @Override // com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker.StickerView.OnStickerOperationListener
    public final void onStickerZoomFinished() {
    }

    @Override // com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker.StickerView.OnStickerOperationListener
    public final void onTouchDownForBeauty(float f, float f2) {
    }

    @Override // com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker.StickerView.OnStickerOperationListener
    public final void onTouchDragForBeauty(float f, float f2) {
    }

    @Override // com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker.StickerView.OnStickerOperationListener
    public final void onTouchUpForBeauty() {
    }
}
