package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import androidx.databinding.DataBindingComponent;

/** The mapper's binding of layout/mosaic_activity: the views as MosaicActivityBinding binds them (the layout has no variables). */
public class MosaicActivityBindingImpl extends MosaicActivityBinding {

  public MosaicActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
