/*
 * Concrete binding for a layout whose root is itself the ImageView: slot 0 is cast straight to the
 * field, its tag is cleared, and the binding is stored on it. No variables exist, so the dirty
 * flag only marks an initial or forced pass, which executeBindings clears.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public final class FragmentImageBindingImpl extends FragmentImageBinding  {

  public FragmentImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
  }
  private FragmentImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Because bindings[0] is the root, the layout's root view must be an ImageView or this cast
    // fails.
    super(bindingComponent, root
        , (ImageView) bindings[0]
        );
    this.fragmentImageImageView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // 0x1 stays set until executeBindings and keeps hasPendingBindings true until then.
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
