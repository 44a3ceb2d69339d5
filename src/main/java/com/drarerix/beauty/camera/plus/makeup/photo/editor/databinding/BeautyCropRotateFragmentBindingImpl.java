package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import androidx.databinding.DataBindingComponent;

/** The mapper's binding of layout/beauty_crop_rotate_fragment: the views as FragmentCropRotateBinding binds them (the layout has no variables). */
public class BeautyCropRotateFragmentBindingImpl extends FragmentCropRotateBinding {

  public BeautyCropRotateFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
