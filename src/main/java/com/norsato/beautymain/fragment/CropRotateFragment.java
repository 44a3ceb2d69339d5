/*
 * Combines cropping, rotation, mirroring and fine-angle rotation on one EditCropView reached
 * through data binding. Crop options come from CropRotateViewModel as LiveData, and each delivery
 * rebuilds the horizontal option list with this fragment as click listener. A click arrives in
 * selectCropOption as an integer code mapped to a rotate, mirror or cut-mode call, and is ignored
 * while the crop view reports an error. A MirrorSeekBar sets the fine angle, shown in a text view
 * while touched. onApply hands the rotation and mirror flags to ApplyCropRotateTask on a
 * background executor when the view reports a changed crop without error.
 */
package com.norsato.beautymain.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.arch.lifecycle.LifecycleObserver;
import androidx.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.norsato.beautymain.data.CropOption;
import com.norsato.beautymain.nativecontroller.RotateNativeController;
import com.norsato.beautymain.viewmodel.CropRotateViewModel;
import com.norsato.beautymain.widget.EditCropView;
import com.norsato.beautymain.widget.MirrorSeekBar;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.ToastUtil;
import com.meitu.core.types.NativeBitmap;
import com.meitu.library.application.BaseApplication;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.FragmentCropRotateBinding;

import features.crop.rotate.adapter.CropOptionAdapter;
import features.crop.rotate.adapter.OnCropOptionClickListener;

import java.util.List;

public class CropRotateFragment extends BaseBeautyModuleFragment implements LifecycleObserver, OnCropOptionClickListener, MirrorSeekBar.MirrorSeekBarListener, EditCropView.OnEditCropViewErrorListener
{

    /**
     * Inflated in onCreateView; every view this fragment touches is reached through it, so it must
     * exist before onViewCreated runs.
     */
    FragmentCropRotateBinding binding;

    RotateNativeController rotateNativeController;

    Paint paint;

    private CropRotateViewModel viewModel;

    private void initViewModel()
    {
        // The view model is scoped to this fragment and also added as a lifecycle observer, so it
        // receives this fragment's lifecycle events.
        viewModel = ViewModelProviders.of(this).get(CropRotateViewModel.class);
        getLifecycle().addObserver(viewModel);
        // Observed with this fragment as owner, so deliveries stop once its lifecycle is
        // destroyed; each delivery calls setupRotateList with the full option list.
        viewModel.getCropOptionsLiveData().observe(this, cropOptions -> {
            setupRotateList(cropOptions);
        });
    }

    private void setupBitmaps()
    {
        NativeBitmap origin = rotateNativeController.getOriginBitmap();
        NativeBitmap preView = rotateNativeController.getPreviewBitmap();
        if (origin != null && !origin.isRecycled() && preView != null && !preView.isRecycled())
        {
            binding.cropView.setTargetBitmap(origin.getImage());
            binding.cropView.setDisplayRatio((float) preView.getWidth() / origin.getWidth());
        }
    }

    /**
     * A new adapter replaces the previous one on every call, so the list always shows exactly the
     * latest options.
     */
    final void setupRotateList(List<CropOption> items)
    {
        CropOptionAdapter mRotateAdapter = new CropOptionAdapter(activity, items);
        mRotateAdapter.setOnCropOptionClickListener(CropRotateFragment.this);
        binding.cropOptionList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.cropOptionList.setAdapter(mRotateAdapter);
        mRotateAdapter.notifyDataSetChanged();
        binding.cropOptionList.addItemDecoration(new CropOptionItemDecoration(this));
    }

    @Override
    public void showCropError()
    {
        ToastUtil.show(BaseApplication.getApplication(),
                R.string.beauty_crop_failed);
        // Besides the toast, the seek bar stops accepting touch, so no further fine rotation can
        // be dialed in after a crop error.
        binding.rotateSeekBar.setTouchEnable(false);
    }

    @Override
    public void showCropHint()
    {
        ToastUtil.show(BaseApplication.getApplication(),
                R.string.beauty_crop_failed);
    }

    @Override
    public void selectCropOption(int cropOption)
    {
        // While the crop view is in error every option is ignored; the toast appears only when the
        // view says the error still needs showing.
        boolean isError = binding.cropView.isError();
        if (isError)
        {
            if (binding.cropView.needShowError())
            {
                ToastUtil.show(BaseApplication.getApplication(),
                        R.string.beauty_crop_failed);
            }
            return;
        }

        // Codes 1 to 9 and 16 to 18 are handled: 1 rotates, 2 and 3 call mirror with true and
        // false, and the rest set a cut mode; any other code does nothing.
        switch (cropOption)
        {
            case 1:
                binding.cropView.rotate(true);
                break;
            case 2:
                binding.cropView.mirror(true);
                break;
            case 3:
                binding.cropView.mirror(false);
                break;
            case 4:
                binding.cropView.setCutMode(EditCropView.CutMode.MOED_FREE_CUT);
                break;
            case 5:
                binding.cropView.setCutMode(EditCropView.CutMode.MODE_ORIGINAL);
                break;
            case 6:
                binding.cropView.setCutMode(EditCropView.CutMode.MOED_1_1);
                break;
            case 7:
                binding.cropView.setCutMode(EditCropView.CutMode.MOED_4_3);
                break;
            case 8:
                binding.cropView.setCutMode(EditCropView.CutMode.MOED_3_4);
                break;
            case 9:
                binding.cropView.setCutMode(EditCropView.CutMode.MOED_9_16);
                break;
            case 16:
                binding.cropView.setCutMode(EditCropView.CutMode.MOED_16_9);
                break;
            case 17:
                binding.cropView.setCutMode(EditCropView.CutMode.MOED_2_3);
                break;
            case 18:
                binding.cropView.setCutMode(EditCropView.CutMode.MOED_3_2);
                break;
        }
    }

    @Override
    protected void onApply()
    {
        // A crop, a rotation or a mirror starts the background task, which applies them as one
        // step. With none of them, or while the crop view is in error, the base apply runs.
        boolean hasRotated = binding.cropView.hasRotated();
        // Both flags are read before the check and passed to the task along with the crop.
        boolean hasMirrored = binding.cropView.hasMirrored();
        if (binding.cropView.isCropChanged() && activity != null && rotateNativeController != null && !binding.cropView.isError())
        {
            showLoading();
            TaskExecutor.execute(new ApplyCropRotateTask(this, "BeautifyApplyCropTask", hasRotated, hasMirrored));
        }
        else
        {
            super.onApply();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.beauty_crop_rotate_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        viewModel.loadCropOptions();
        // Created before setupBitmaps, which reads both bitmaps from it; if either is invalid the
        // crop view simply gets no target bitmap and the fragment stays open.
        rotateNativeController = new RotateNativeController();
        setupBitmaps();
        binding.rotateSeekBar.setOnMirrorSeekBarTouchListener(this);
        // The title view is looked up from the root view and null-checked, so the title is set
        // only when that view is present.
        TextView textView = binding.contentLayout.getRootView().findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.tv_beauty_title);
        if (textView != null)
        {
            textView.setText(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.crop_rotate);
        }

        binding.cropView.setOnEditCropViewErrorListener(this);
    }

    /**
     * Hides the angle text once the finger lifts; the angle already set on the crop view stays.
     */
    @Override
    public void onStopTrackingTouch(MirrorSeekBar seekBar, int progress)
    {
        if (binding.rotateDegreeText.getVisibility() == View.VISIBLE)
        {
            binding.rotateDegreeText.setVisibility(View.GONE);
        }
    }

    // progress is offset by 45 so the seek bar center means no rotation
    @Override
    public void onProgressChanged(MirrorSeekBar seekBar, int progress)
    {
        // progress 60 sets an angle of 15 and shows "15"; progress 0 gives -45.
        binding.cropView.setRotateAngle(progress - 45);
        if (binding.rotateDegreeText.getVisibility() != View.VISIBLE)
        {
            binding.rotateDegreeText.setVisibility(View.VISIBLE);
        }
        binding.rotateDegreeText.setText(progress - 45 + "");
    }

    @Override
    public void onStartTrackingTouch(MirrorSeekBar seekBar)
    {
        // Applies the current position as soon as a touch starts, so the angle and its text appear
        // before any movement.
        binding.cropView.setRotateAngle(seekBar.getProgress() - 45);
        if (binding.rotateDegreeText.getVisibility() != View.VISIBLE)
        {
            binding.rotateDegreeText.setVisibility(View.VISIBLE);
        }
        binding.rotateDegreeText.setText(seekBar.getProgress() - 45 + "");
    }
}
