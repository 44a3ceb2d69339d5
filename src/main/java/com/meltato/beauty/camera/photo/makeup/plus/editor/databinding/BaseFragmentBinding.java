package com.meltato.beauty.camera.photo.makeup.plus.editor.databinding;

import android.view.View;
import android.widget.FrameLayout;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.widget.BaseHeaderView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the frame of every BaseFragment: the shared header and the frame that holds the fragment's own layout.
 */
public abstract class BaseFragmentBinding extends ViewDataBinding {
  @NonNull
  public final BaseHeaderView baseHeaderView;

  @NonNull
  public final FrameLayout frameLayoutMain;

  public BaseFragmentBinding(Object _bindingComponent, View _root,
      BaseHeaderView baseHeaderView, FrameLayout frameLayoutMain) {
    super(_bindingComponent, _root, 0);
    this.baseHeaderView = baseHeaderView;
    this.frameLayoutMain = frameLayoutMain;
  }
}
