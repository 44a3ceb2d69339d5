/*
 * Frame editor page: the user picks a frame material from a horizontal list and a background color
 * from a color picker. Each pick raises a flow check and queues a task through TaskExecutor, and
 * onFlowFinished ends the wait on the UI thread. onImageChanged feeds the current layer's image to
 * PuzzleProcessor and reapplies the frame. On apply, PuzzleProcessor renders the result; the
 * bitmap is stored on the FrameNativeController, and an image-stack entry records the current
 * frameId and color name. The base apply then runs on the UI thread.
 */
package com.norsato.beautymain.frame;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.norsato.beautymain.fragment.BaseBeautyModuleFragment;
import com.norsato.beautymain.nativecontroller.FrameNativeController;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.nativecontroller.NativeController;
import com.norsato.puzzle.patchedworld.PatchedWorldView;
import com.norsato.puzzle.patchedworld.adapter.PuzzleMaterialAdapter;
import com.norsato.puzzle.patchedworld.bean.PuzzleMaterial;
import com.norsato.util.TaskExecutor;
import com.meitu.core.types.NativeBitmap;
import com.meitu.library.util.device.DensityUtil;
import com.meitu.library.uxkit.widget.color.AbsColorBean;
import com.meitu.library.uxkit.widget.color.ColorPickerController;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FrameFragment extends BaseBeautyModuleFragment implements PuzzleMaterialAdapter.OnMaterialSelectedListener {

    private FrameNativeController nativeModel;
    List<PuzzleMaterial> materials;
    ColorPickerController<AbsColorBean> colorPicker;
    RecyclerView colorList;
    PuzzleProcessor puzzleProcessor;
    private RecyclerView materialList;
    private PatchedWorldView puzzleView;
    private PuzzleMaterialAdapter puzzleAdapter;
    /** The frame list's container, sized to the items. */
    private View puzzleContainer;
    /**
     * Default frame id; its last digit becomes frameStyle, the position first selected in the
     * list.
     */
    private String frameId = "1000";
    private String[] colorNames;
    /**
     * Index into colorNames, used for reporting and for the image-stack entry; it starts at 1, so
     * the names array needs at least two entries.
     */
    int colorIndex = 1;
    public static final String FRAME_ID_KEY = "FRAME_ID";
    int frameStyle = 0;

    /**
     * True when there is no host activity or it is finishing; UI-thread work is skipped in that
     * case.
     */
    private boolean isActivityGone() {
        return hostActivity == null || hostActivity.isFinishing();
    }

    /**
     * Pairs the current frameId and color name under resource-string keys, so colorNames must
     * already have been loaded by onViewCreated.
     */
    private void reportFrameStats() {
        Map<String, String> param = new HashMap<>(2);
        param.put(getString(R.string.meitu_statistics_framesyes_id), frameId);
        param.put(getString(R.string.meitu_statistics_framesyes_color), colorNames[colorIndex]);
    }


    @Override
    protected NativeController createNativeController() {
        // The controller is created lazily and reused, so every call returns the same instance
        // that applyGlEffect and onImageChanged read.
        if (nativeModel == null) {
            nativeModel = new FrameNativeController();
        }
        return nativeModel;
    }

    @Override
    public void refreshModule() {
        super.refreshModule();
    }

    @Override
    protected void applyGlEffect() {
        reportFrameStats();
        createFragmentFlowCheck();
        // The callback receives the rendered bitmap, wraps it in a stack entry and pushes it as
        // the new image state.
        puzzleProcessor.drawResult((status, bitmap) -> {
            ArrayList<Float> parameters = new ArrayList<>();
            ImageStackModel model = new ImageStackModel("rame", parameters);
            model.setEditType(getModuleEditType());
            model.setFrameId(frameId);
            model.setFrameColor(colorNames[colorIndex]);
            // The rendered bitmap becomes the controller's output before the entry is pushed.
            nativeModel.setOutputBitmap(NativeBitmap.createBitmap(bitmap));
            nativeModel.pushImageStack(true, model);
            // If hostActivity is null, neither finishFragmentFlow nor the base applyGlEffect runs.
            if (hostActivity != null) {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishFragmentFlow();
                        // Inside the anonymous Runnable, the qualified super is needed to reach
                        // the base class's applyGlEffect.
                        FrameFragment.super.applyGlEffect();
                    }
                });
            }
        }, true);
    }

    @Override
    protected void saveGlEffect() {
        super.saveGlEffect();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The default applies when the arguments carry no frame id.
            frameId = bundle.getString(FRAME_ID_KEY, "1000");
        }
        // The last character of frameId is read as a number: "1000" gives 0 and "1003" gives 3; a
        // last character that is not a digit makes parseInt throw.
        frameStyle = Integer.parseInt(frameId.charAt(frameId.length() - 1) + "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_frame, container, false);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.view_divide).setVisibility(View.GONE);
        titleView.setText(getString(R.string.beauty_main_frame));
        puzzleView = (PatchedWorldView) view.findViewById(R.id.pwv_puzzle);
        materialList = (RecyclerView) view.findViewById(R.id.rv_puzzle_material);
        // The list's parent is the container that setupPuzzle resizes.
        puzzleContainer = (View) materialList.getParent();
        puzzleProcessor = new PuzzleProcessor(puzzleView);
        FrameMaterialProvider frameMaterialProcessor = new FrameMaterialProvider();
        materials = frameMaterialProcessor.getMaterials();
        colorList = (RecyclerView) view.findViewById(R.id.rv_color_picker);
        // Each color pick raises the flow check, then queues ApplyColorTask with the chosen
        // position and color bean.
        colorPicker = new ColorPickerController<>(colorList, (o, position) -> {
            createFragmentFlowCheck();
            TaskExecutor.execute(new ApplyColorTask(this,"applySelectedBackgroundColor",position,o));
        });
        colorPicker.selectPosition(colorPicker.getDefaultPosition());
        // colorNames must be loaded before reportFrameStats or applyGlEffect index into it.
        colorNames = getResources().getStringArray(R.array.frame_color_names);
        setupPuzzle(materials);
        setColorListVisible(true);
    }


    @Override
    protected void onHide() {
        super.onHide();
    }

    @Override
    protected void onImageChanged() {
        // Nothing happens until the controller has a current layer.
        if (nativeModel == null || nativeModel.getCurrentLayer() == null) {
            return;
        }
        puzzleProcessor.setSourceImage(nativeModel.getCurrentLayer().getImage());
        // The frame is reapplied to the new image only once materials are loaded.
        if (materials != null) {
            TaskExecutor.execute(new ApplyPuzzleTask(this,"applyPuzzleEffect"));
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    /** A task on the picture ended: the page stops waiting. */
    final void onFlowFinished() {
        if (!isActivityGone()) {
            // Posting through runOnUiThread lets this be called from any thread.
            hostActivity.runOnUiThread(this::finishFragmentFlow);
        }
    }

    public void setColorListVisible(boolean isVisible) {
        if (colorList != null) {
            // Alpha fades to 1 or 0 over 200 ms with a decelerate factor of 2, and the listener is
            // given the target state.
            colorList.animate().alpha(isVisible ? 1.f : 0.f).setInterpolator(new DecelerateInterpolator(2)).setDuration(200)
                    .setListener(new ColorListAnimatorListener(this, isVisible))
                    .start();
        }
    }

    private void setupPuzzle(List<PuzzleMaterial> list) {
        if (materials == null) {
            return;
        }
        puzzleAdapter = new PuzzleMaterialAdapter(hostActivity, list);
        // 95dp of screen width is left for margins and the rest is split into four items: a 1080px
        // screen at 3x density gives (1080 - 285) / 4 = 198px.
        int itemWidth = (int) ((DensityUtil.getScreenWidth() - DensityUtil.dip2px(95)) / 4);
        // Height keeps a 142:190 aspect ratio: a width of 198 gives 264.9, truncated to 264.
        int itemHeight = (int) (itemWidth * 1.f / 142 * 190);
        puzzleAdapter.setItemSize(itemWidth, itemHeight);

        // The item preselected is the one at frameStyle, taken from the last digit of the frame
        // id.
        puzzleAdapter.setSelectedPosition(frameStyle);
        puzzleAdapter.setOnMaterialSelectedListener(this);
        materialList.setAdapter(puzzleAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(hostActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        materialList.setLayoutManager(manager);
        materialList.addItemDecoration(new MaterialItemDecoration(this));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) puzzleContainer.getLayoutParams();
        // The container height is the item height plus 36dp and 30dp, plus the bottom bar height,
        // minus 3.5dp.
        layoutParams.height = itemHeight + DensityUtil.dip2px(36) + DensityUtil.dip2px(30) +
                getResources().getDimensionPixelSize(R.dimen.frame_bottom_bar_height) - (int) DensityUtil.dip2px(3.5f);
        puzzleContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void onItemSelected(PuzzleMaterial material, int position, boolean isSelected) {
        if (material != null) {
            // frameId is updated before the task is queued, so later reports and stack entries use
            // the newly chosen frame.
            frameId = material.getId();
            createFragmentFlowCheck();
            TaskExecutor.execute(new ApplyMaterialTask(this,"applyPuzzleEffect",material));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
