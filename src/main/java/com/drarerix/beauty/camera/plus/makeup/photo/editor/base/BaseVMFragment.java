/*
 * Fragment base whose view model, of the type given as its type argument, is scoped to the
 * fragment itself. The view model is created and made a lifecycle observer in onCreate, which runs
 * before onCreateView. So by the time initView and initData run on the freshly inflated layout,
 * viewModel is already set.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.base;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BaseFragment;

import java.lang.reflect.ParameterizedType;

public abstract class BaseVMFragment<T extends BaseVm> extends BaseFragment {
    public T viewModel;


    private void initViewModel() {
        try {
            // 取子类声明的泛型参数作为ViewModel类型
            Class<T> vmClass = (Class<T>) ((ParameterizedType) getClass()
                    .getGenericSuperclass()).getActualTypeArguments()[0];
            // Scoped to this fragment, so each fragment instance keeps its own view model across
            // configuration changes.
            viewModel = ViewModelProviders.of(this).get(vmClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getLifecycle().addObserver(viewModel);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        View view = inflater.inflate(layoutId, container, false);
        initView(view);
        initData();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();
}
