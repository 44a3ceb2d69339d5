/*
 * Fragment base for pages that share one view model: the instance is looked up in the host
 * activity's store, so every fragment of that activity asking for the same type gets the same
 * object. Unlike BaseVMFragment, the lookup happens in onCreateView, right after inflation and
 * before initView and initData.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.base;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BaseFragment;

import java.lang.reflect.ParameterizedType;

/**
 * 多个页面共用一个viewModel时使用本类
 */

public abstract class BaseVMTransFragment<T extends BaseVm> extends BaseFragment {
    public T viewModel;


    private void initViewModel() {
        try {
            // ViewModel取自所在Activity，以便多个页面共享
            Class<T> vmClass = (Class<T>) ((ParameterizedType) getClass()
                    .getGenericSuperclass()).getActualTypeArguments()[0];
            // The inherited activity reference is cast to BaseActivity, so the host must be one.
            // The type argument rule of the sibling bases applies here too.
            viewModel = ViewModelProviders.of((BaseActivity) activity).get(vmClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getLifecycle().addObserver(viewModel);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        View view = inflater.inflate(layoutId, container, false);
        initViewModel();
        initView(view);
        initData();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();
}
