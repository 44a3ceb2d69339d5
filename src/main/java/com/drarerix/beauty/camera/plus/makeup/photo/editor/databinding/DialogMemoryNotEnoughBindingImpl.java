/*
 * Binds the memory-warning dialog. Four text views are fetched by id at construction. Each setter
 * stores its value, marks the binding dirty and requests a rebind. executeBindings then writes all
 * six stored values onto the views together, so setting several values in a row leads to one
 * update of every view.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class DialogMemoryNotEnoughBindingImpl extends DialogMemoryNotEnoughBinding {

  /**
   * Maps each view id to its slot in the bindings array; for example,
   * dialog_memory_not_enough_title goes to slot 4 and becomes mBoundTitle.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dialog_memory_not_enough_clean_text, 1);
    sViewsWithIds.put(R.id.dialog_memory_not_enough_content, 2);
    sViewsWithIds.put(R.id.dialog_memory_not_enough_later_text, 3);
    sViewsWithIds.put(R.id.dialog_memory_not_enough_title, 4);
  }

  /**
   * Resolved once in the constructor and reused by every binding pass.
   */
  private final android.widget.TextView mBoundCleanText;
  private final android.widget.TextView mBoundContent;
  private final android.widget.TextView mBoundLaterText;
  private final android.widget.TextView mBoundTitle;

  /**
   * Only bit 1 is used; any setter or invalidateAll sets it, and executeBindings clears it.
   */
  private long mDirtyFlags = -1;

  public DialogMemoryNotEnoughBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 5 covers the root at slot 0 plus the four id slots 1 to 4 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private DialogMemoryNotEnoughBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast expects a TextView at that id in the layout; any other widget type fails here.
    this.mBoundCleanText = (android.widget.TextView) bindings[1];
    this.mBoundContent = (android.widget.TextView) bindings[2];
    this.mBoundLaterText = (android.widget.TextView) bindings[3];
    this.mBoundTitle = (android.widget.TextView) bindings[4];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * The field is written before the flag is set, so a concurrent binding pass either reads the new
   * value or leaves the flag set for a later pass.
   */
  @Override
  public void setCleanClick(@Nullable View.OnClickListener cleanClick) {
    this.mCleanClick = cleanClick;
    synchronized (this) {
      mDirtyFlags |= 1;
    }
    requestRebind();
  }

  @Override
  public void setCleanText(@Nullable String cleanText) {
    this.mCleanText = cleanText;
    synchronized (this) {
      mDirtyFlags |= 1;
    }
    requestRebind();
  }

  @Override
  public void setContent(@Nullable String content) {
    this.mContent = content;
    synchronized (this) {
      mDirtyFlags |= 1;
    }
    requestRebind();
  }

  @Override
  public void setLaterClick(@Nullable View.OnClickListener laterClick) {
    this.mLaterClick = laterClick;
    synchronized (this) {
      mDirtyFlags |= 1;
    }
    requestRebind();
  }

  @Override
  public void setLaterText(@Nullable String laterText) {
    this.mLaterText = laterText;
    synchronized (this) {
      mDirtyFlags |= 1;
    }
    requestRebind();
  }

  @Override
  public void setTitle(@Nullable String title) {
    this.mTitle = title;
    synchronized (this) {
      mDirtyFlags |= 1;
    }
    requestRebind();
  }

  /**
   * Sets the flag to 1 instead of ORing, since bit 1 is the only bit in use.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * Returns false for every id, so these values can only be set through the typed setters.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Clears the flag before reading the fields, so a setter that runs during this pass sets it
   * again and schedules another pass instead of being lost.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // Every view is rewritten on each pass no matter which setter ran; a null string shows as
    // empty text.
    mBoundCleanText.setText(mCleanText);
    mBoundCleanText.setOnClickListener(mCleanClick);
    mBoundContent.setText(mContent);
    mBoundLaterText.setText(mLaterText);
    mBoundLaterText.setOnClickListener(mLaterClick);
    mBoundTitle.setText(mTitle);
  }
}
