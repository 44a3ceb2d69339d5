/*
 * Concrete rate-app dialog binding: seven slots are filled by view id, and only the rating bar in
 * slot 5 and the submit text in slot 6 become fields. The root is tagged with this binding. The
 * layout declares no variables, so binding work is limited to clearing a single pending-pass flag.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.rating.ScaleRatingBar;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public final class DialogRateAppBindingImpl extends DialogRateAppBinding  {

  /**
   * Slots 1 to 4 (content view, close image, title, description) are mapped but not exposed as
   * fields. Renumbering any slot requires matching changes to the casts below.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dialogRate_contentView, 1);
    sViewsWithIds.put(R.id.dialogRate_imgExit, 2);
    sViewsWithIds.put(R.id.dialogRate_tvTitle, 3);
    sViewsWithIds.put(R.id.dialogRate_tvDes, 4);
    sViewsWithIds.put(R.id.dialogRate_rating, 5);
    sViewsWithIds.put(R.id.dialogRate_tv_submit, 6);
  }

  public DialogRateAppBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private DialogRateAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (ScaleRatingBar) bindings[5]
        , (TextView) bindings[6]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    // 0x1 holds one pending pass until executeBindings clears it.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No layout variables exist: every id is reported as accepted, and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
