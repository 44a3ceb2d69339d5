package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import androidx.databinding.DataBindingComponent;

/** The mapper's binding of layout/beauty_ar_effects_fragment: the views as ArEffectBinding binds them (the layout has no variables). */
public class BeautyArEffectsFragmentBindingImpl extends ArEffectBinding {

  public BeautyArEffectsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
