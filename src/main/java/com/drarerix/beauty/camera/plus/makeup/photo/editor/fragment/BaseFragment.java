package com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the app's support fragments: keeps the host activity and context from onAttach.
 */
public class BaseFragment extends Fragment {

    protected Activity activity;
    protected Activity mActivity;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
        mActivity = activity;
    }
}
