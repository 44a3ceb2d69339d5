package com.drarerix.beauty.camera.plus.makeup.photo.editor.base;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;

import com.meitu.library.util.Debug.Debug;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;

import java.lang.reflect.ParameterizedType;

/**
 * 约定使用ViewModel方式的界面以BaseVMActivity、BaseVMFragment实现
 */

public abstract class BaseVMActivity<T extends BaseVm> extends BaseActivity {
    /**
     * Subclasses must extend BaseVMActivity directly with a concrete type argument; otherwise the
     * cast below fails, the exception is only printed and viewModel stays null.
     */
    protected T viewModel;


    private void initViewModel() {
        try {
            // 取子类声明的泛型参数作为ViewModel类型
            Class<T> vmClass = (Class<T>) ((ParameterizedType) getClass()
                    .getGenericSuperclass()).getActualTypeArguments()[0];
            // The ViewModel is scoped to this activity, so the provider returns the same instance
            // after a configuration change.
            viewModel = ViewModelProviders.of(this).get(vmClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getLifecycle().a(viewModel);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Debug.print("BaseVMActivity", getClass().getSimpleName() + "onCreate");
        super.onCreate(savedInstanceState);
        // Order matters: the layout is set first, then viewModel, so initView and initData can use
        // both.
        setContentView(getLayoutId());
        initViewModel();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Debug.print("BaseVMActivity", getClass().getSimpleName() + "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Debug.print("BaseVMActivity", getClass().getSimpleName() + "onPause");

    }

    @Override
    protected void onResume() {
        super.onResume();
        Debug.print("BaseVMActivity", getClass().getSimpleName() + "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Debug.print("BaseVMActivity", getClass().getSimpleName() + "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Debug.print("BaseVMActivity", getClass().getSimpleName() + "onStop");

    }
}
