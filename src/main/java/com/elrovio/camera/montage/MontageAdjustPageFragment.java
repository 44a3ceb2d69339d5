/*
 * Drives one adjustment page of the montage editor. The page has two sliders, or three on the page
 * types that also have a horizontal offset, and their ranges, titles and unit ratios come from
 * MontageAdjustUtil for this page's type. When the view is created, the sliders are centred on
 * their ranges and then overwritten from the adjust params held by the MontageParamsManager
 * singleton. Each slider change writes its value into those params and into the personal data,
 * then posts a list built by MontageParamsManager.buildAdjustParams to the dress-up view model's
 * params event. The Done button posts true to the adjust panel event, and MontageMaterialFragment
 * posts false to the same event.
 */
package com.elrovio.camera.montage;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrovio.camera.ActivityCamera;
import com.elrovio.camera.montage.bean.MontageAdjustParamsBean;
import com.elrovio.camera.montage.bean.MontagePersonalDataBean;
import com.elrovio.camera.montage.bean.MontageParamsManager;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ItemMontageAdjustPageBinding;

import java.util.List;

public class MontageAdjustPageFragment extends MontagePageFragment {
    private ItemMontageAdjustPageBinding binding;
    private MontageDressUpViewModel dressUpViewModel;
    private MontageMaterialViewModel materialViewModel;
    private MontagePersonalDataBean personalData;
    /**
     * Loaded in updateParamsDisplay and changed in place by the slider handlers, which read it
     * directly, so they expect updateParamsDisplay to have found params.
     */
    private MontageAdjustParamsBean params;
    /**
     * Per-page slider ranges and titles, plus the ratios that turn stored offsets into slider
     * units and slider units back into offsets.
     */
    private MontageAdjustUtil.MontageAdjustRange paramsRange;
    /**
     * Set to true once the listeners are bound and the display is filled, and reset when the view
     * is destroyed.
     */
    private boolean isLoaded;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.item_montage_adjust_page, container, false);
        // Both view models come from the same ActivityCamera helpers that MontageMaterialFragment
        // calls with the activity, which is how the two fragments exchange params and panel
        // events.
        dressUpViewModel = ActivityCamera.obtainMontageViewModel(getActivity());
        materialViewModel = ActivityCamera.getMontageViewModel(getActivity());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoaded = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: bindSeekbars loads paramsRange and personalData, which
        // updateParamsDisplay and the slider handlers rely on afterwards.
        bindSeekbars();
        bindListeners();
    }

    private void bindSeekbars() {
        this.personalData = MontageParamsManager.getInstance().getPersonalData();
        paramsRange = MontageAdjustUtil.getAdjustRange(getPageType());
        binding.layoutFirst.setVisibility(View.VISIBLE);
        binding.layoutSecond.setVisibility(View.VISIBLE);
        binding.tvFirstTitle.setText(paramsRange.firstTitle);
        binding.tvSecondTitle.setText(paramsRange.secondTitle);
        binding.sbFirst.setRange(paramsRange.firstRange[0], paramsRange.firstRange[1]);
        binding.sbSecond.setRange(paramsRange.secondRange[0], paramsRange.secondRange[1]);
        // Origin and starting progress are the integer midpoint of each range. For example, [50,
        // 150] gives 100 and [-20, 20] gives 0. These are only defaults until updateParamsDisplay
        // finds stored params.
        binding.sbFirst.setOriginPosition((paramsRange.firstRange[0] + paramsRange.firstRange[1]) / 2);
        binding.sbSecond.setOriginPosition((paramsRange.secondRange[0] + paramsRange.secondRange[1]) / 2);
        binding.sbFirst.setProgress((paramsRange.firstRange[0] + paramsRange.firstRange[1]) / 2);
        binding.sbSecond.setProgress((paramsRange.secondRange[0] + paramsRange.secondRange[1]) / 2);
        // only the eye (4) and eyebrow (5) pages have a horizontal offset
        if (getPageType() == 4 || getPageType() == 5) {
            binding.layoutThird.setVisibility(View.VISIBLE);
            binding.tvThirdTitle.setText(paramsRange.thirdTitle);
            binding.sbThird.setRange(paramsRange.thirdRange[0], paramsRange.thirdRange[1]);
            binding.sbThird.setOriginPosition((paramsRange.thirdRange[0] + paramsRange.thirdRange[1]) / 2);
            binding.sbThird.setProgress((paramsRange.thirdRange[0] + paramsRange.thirdRange[1]) / 2);
        } else {
            // GONE rather than INVISIBLE, so the unused third row takes no layout space on face,
            // nose and mouth pages.
            binding.layoutThird.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        // Each slider gets its own listener object built around this fragment: first for scale,
        // second for vertical offset, third for horizontal offset.
        binding.sbFirst.setOnProgressChangeListener(new ScaleChangeListener(this));
        binding.sbSecond.setOnProgressChangeListener(new YOffsetChangeListener(this));
        binding.sbThird.setOnProgressChangeListener(new XOffsetChangeListener(this));
        // Posts true, while MontageMaterialFragment posts false to the same event when the adjust
        // entry is clicked.
        binding.btnDone.setOnClickListener(v -> dressUpViewModel.getAdjustPanelEvent().postValue(true));
        isLoaded = true;
        // Runs after the listeners are attached, so the shown progress comes from the stored
        // params when they exist.
        updateParamsDisplay();
    }

    private void updateParamsDisplay() {
        params = MontageParamsManager.getInstance().getAdjustParams();
        // With no stored params, the sliders keep the midpoints set in bindSeekbars and the value
        // labels keep whatever text the layout gives them.
        if (params == null) {
            return;
        }
        int scalePosition = 0, yPosition = 0, xPosition = 0;
        // page types: 2 face, 909 nose, 4 eye, 5 eyebrow, 6 mouth
        switch (getPageType()) {
            case 2:
                MontageAdjustParamsBean.FaceParams faceParams = params.faceParams;
                // The face page stores two scale factors. scaleFactorY drives the first slider and
                // scaleFactorX the second, matching onScaleChanged and onYOffsetChanged. Factors
                // become percents through a truncating cast, so 1.25 gives 125 and 0.999 gives 99.
                scalePosition = (int) (100 * faceParams.scaleFactorX);
                yPosition = (int) (100 * faceParams.scaleFactorY);
                binding.sbFirst.setProgress(yPosition);
                binding.sbSecond.setProgress(scalePosition);
                binding.tvFirstValue.setText(yPosition + "%");
                binding.tvSecondValue.setText(scalePosition + "%");
                break;
            case 909:
                MontageAdjustParamsBean.NoseParams noseParams = params.noseParams;
                scalePosition = (int) (100 * noseParams.scaleFactor);
                // Offsets are multiplied by secondRatio to reach slider units. With yOffset 0.3
                // and ratio 100 the slider shows 30 and the label "+30". A negative value keeps
                // its own minus sign, and 0 is shown with no sign.
                yPosition = (int) (noseParams.yOffset * paramsRange.secondRatio);
                binding.sbFirst.setProgress(scalePosition);
                binding.sbSecond.setProgress(yPosition);
                binding.tvFirstValue.setText(scalePosition + "%");
                binding.tvSecondValue.setText((yPosition > 0 ? ("+" + String.valueOf(yPosition)) : String.valueOf(yPosition)));
                break;
            case 6:
                MontageAdjustParamsBean.MouthParams mouthParams = params.mouthParams;
                scalePosition = (int) (100 * mouthParams.scaleFactor);
                yPosition = (int) (mouthParams.yOffset * paramsRange.secondRatio);
                binding.sbFirst.setProgress(scalePosition);
                binding.sbSecond.setProgress(yPosition);
                binding.tvFirstValue.setText(scalePosition + "%");
                binding.tvSecondValue.setText((yPosition > 0 ? ("+" + String.valueOf(yPosition)) : String.valueOf(yPosition)));
                break;
            case 4:
                MontageAdjustParamsBean.EyeParams eyeParams = params.eyeParams;
                scalePosition = (int) (100 * eyeParams.scaleFactor);
                yPosition = (int) (eyeParams.yOffset * paramsRange.secondRatio);
                // The horizontal offset uses thirdRatio in the same way. Only the eye and eyebrow
                // cases set it, since only they show the third slider.
                xPosition = (int) (eyeParams.xOffset * paramsRange.thirdRatio);
                binding.sbFirst.setProgress(scalePosition);
                binding.sbSecond.setProgress(yPosition);
                binding.sbThird.setProgress(xPosition);
                binding.tvFirstValue.setText(scalePosition + "%");
                binding.tvSecondValue.setText((yPosition > 0 ? ("+" + String.valueOf(yPosition)) : String.valueOf(yPosition)));
                binding.tvThirdValue.setText((xPosition > 0 ? ("+" + String.valueOf(xPosition)) : String.valueOf(xPosition)));
                break;
            case 5:
                MontageAdjustParamsBean.EyeBrowsParams eyeBrowsParams = params.eyeBrowsParams;
                scalePosition = (int) (100 * eyeBrowsParams.scaleFactor);
                yPosition = (int) (eyeBrowsParams.yOffset * paramsRange.secondRatio);
                xPosition = (int) (eyeBrowsParams.xOffset * paramsRange.thirdRatio);
                binding.sbFirst.setProgress(scalePosition);
                binding.sbSecond.setProgress(yPosition);
                binding.sbThird.setProgress(xPosition);
                binding.tvFirstValue.setText(scalePosition + "%");
                binding.tvSecondValue.setText((yPosition > 0 ? ("+" + String.valueOf(yPosition)) : String.valueOf(yPosition)));
                binding.tvThirdValue.setText((xPosition > 0 ? ("+" + String.valueOf(xPosition)) : String.valueOf(xPosition)));
                break;
        }
    }


    final void onScaleChanged(int progress) {
        // The manager is marked as changed on every call, before the switch and even when the page
        // type matches no case.
        MontageParamsManager.getInstance().setChanged(true);
        binding.tvFirstValue.setText(String.valueOf(progress) + "%");
        switch (getPageType()) {
            case 2:
                MontageAdjustParamsBean.FaceParams faceParams = params.faceParams;
                // Face: the first slider sets scaleFactorY straight from the percent, for example
                // 80 gives 0.8. That factor itself becomes the face's y scale and is posted with
                // type 3.
                faceParams.scaleFactorY = progress / 100.0;
                double faceScleY = faceParams.scaleFactorY;
                personalData.getFace().setScaley(faceScleY);
                postParams(3, faceScleY);
                break;
            case 909:
                MontageAdjustParamsBean.NoseParams noseParams = params.noseParams;
                noseParams.scaleFactor = progress / 100.0;
                double noseParamsScale = noseParams.scaleFactor;
                // Nose: the stored size is the original size times the factor, but the posted
                // value is the ratio to lastScaleFactor. Progress 120 with lastScaleFactor 1.0
                // posts 1.2, and with lastScaleFactor 1.2 it posts 1.0.
                double noseMouthTempH = noseParamsScale * noseParams.oriSizeY;
                double lastNoseScaleFactor = noseParamsScale / noseParams.lastScaleFactor;
                personalData.getNose().setScalex(noseParams.oriSizeX * noseParamsScale);
                personalData.getNose().setScaley(noseMouthTempH);
                postParams(4, lastNoseScaleFactor);
                break;
            case 6:
                MontageAdjustParamsBean.MouthParams mouthParams = params.mouthParams;
                mouthParams.scaleFactor = progress / 100.0;
                double mouthScleX = mouthParams.oriSizeX * mouthParams.scaleFactor;
                double mouthScleY = mouthParams.oriSizeY * mouthParams.scaleFactor;
                // The mouth factor also sets the moustache width from the moustache's own original
                // width, so the two resize together, while only the mouth ratio is posted.
                double moustacheScleX = params.moustacheParams.oriSizeX * mouthParams.scaleFactor;
                personalData.getMouth().setScalex(mouthScleX);
                personalData.getMouth().setScaley(mouthScleY);
                personalData.getMustache().setScalex(moustacheScleX);
                postParams(4, mouthParams.scaleFactor / mouthParams.lastScaleFactor);
                break;
            case 4:
                MontageAdjustParamsBean.EyeParams eyeParams = params.eyeParams;
                eyeParams.scaleFactor = progress / 100.0;
                // Eye and eyebrow follow the nose scheme: the original width and height are both
                // multiplied by the factor, and the ratio to lastScaleFactor is posted with type
                // 4.
                double eyeSclex = eyeParams.oriSizeX * eyeParams.scaleFactor;
                double eyeScley = eyeParams.oriSizeY * eyeParams.scaleFactor;
                personalData.getEye().setScalex(eyeSclex);
                personalData.getEye().setScaley(eyeScley);
                postParams(4, eyeParams.scaleFactor / eyeParams.lastScaleFactor);
                break;
            case 5:
                MontageAdjustParamsBean.EyeBrowsParams eyeBrowsParams = params.eyeBrowsParams;
                eyeBrowsParams.scaleFactor = progress / 100.0;
                double eyebrowSclex = eyeBrowsParams.oriSizeX * eyeBrowsParams.scaleFactor;
                double eyebrowScley = eyeBrowsParams.oriSizeY * eyeBrowsParams.scaleFactor;
                personalData.getEyebrow().setScalex(eyebrowSclex);
                personalData.getEyebrow().setScaley(eyebrowScley);
                postParams(4, eyeBrowsParams.scaleFactor / eyeBrowsParams.lastScaleFactor);
                break;
        }
    }


    final void onYOffsetChanged(int progress) {
        MontageParamsManager.getInstance().setChanged(true);
        switch (getPageType()) {
            case 2:
                MontageAdjustParamsBean.FaceParams faceParams = params.faceParams;
                faceParams.scaleFactorX = progress / 100.0;
                // Face: the second slider sets scaleFactorX instead of an offset. The face width
                // and the second moustache width both follow it, and the ratio to lastScaleFactorX
                // is posted with type 2.
                binding.tvSecondValue.setText(String.valueOf(progress) + "%");
                double faceScleX = faceParams.oriSizeX * faceParams.scaleFactorX;
                double moustache2ScleX = params.moustache2Params.oriSizeX * faceParams.scaleFactorX;
                personalData.getMustache2().setScalex(moustache2ScleX);
                personalData.getFace().setScalex(faceScleX);
                postParams(2, params.faceParams.scaleFactorX / params.faceParams.lastScaleFactorX);
                break;
            case 909:
                MontageAdjustParamsBean.NoseParams noseParams = params.noseParams;
                // The double cast keeps the division fractional even if the ratio is an integer
                // type. Progress 30 with secondRatio 100 gives yOffset 0.3 rather than 0.
                noseParams.yOffset = progress / (double) paramsRange.secondRatio;
                String noseText = progress > 0 ? ("+" + String.valueOf(progress)) : String.valueOf(progress);
                binding.tvSecondValue.setText(noseText);
                // The offset is subtracted from the original y position, so a positive slider
                // value reduces movey. The posted value is the change since lastYOffset, for
                // example 0.3 - 0.1 = 0.2.
                double noseMouthTempX = noseParams.oriMoveY - noseParams.yOffset;
                double lastYOffset = noseParams.yOffset - noseParams.lastYOffset;
                personalData.getNose().setMovey(noseMouthTempX);
                postParams(5, lastYOffset);
                break;
            case 6:
                MontageAdjustParamsBean.MouthParams mouthParams = params.mouthParams;
                mouthParams.yOffset = progress / (double) paramsRange.secondRatio;
                String text = progress > 0 ? ("+" + String.valueOf(progress)) : String.valueOf(progress);
                binding.tvSecondValue.setText(text);
                // The moustache is moved by the same offset from its own original y, so it stays
                // with the mouth; only the mouth delta is posted.
                double moustacheTempY = params.moustacheParams.oriMoveY - mouthParams.yOffset;
                double mouthTempY = mouthParams.oriMoveY - mouthParams.yOffset;
                personalData.getMustache().setMovey(moustacheTempY);
                personalData.getMouth().setMovey(mouthTempY);
                postParams(5, mouthParams.yOffset - mouthParams.lastYOffset);
                break;
            case 4:
                MontageAdjustParamsBean.EyeParams eyeParams = params.eyeParams;
                eyeParams.yOffset = progress / (double) paramsRange.secondRatio;
                String eyeText = progress > 0 ? ("+" + String.valueOf(progress)) : String.valueOf(progress);
                binding.tvSecondValue.setText(eyeText);
                double yOffsetT = eyeParams.oriMoveY - eyeParams.yOffset;
                personalData.getEye().setMovey(yOffsetT);
                postParams(5, eyeParams.yOffset - eyeParams.lastYOffset);
                break;
            case 5:
                MontageAdjustParamsBean.EyeBrowsParams eyeBrowsParams = params.eyeBrowsParams;
                eyeBrowsParams.yOffset = progress / (double) paramsRange.secondRatio;
                String eyebrowText = progress > 0 ? ("+" + String.valueOf(progress)) : String.valueOf(progress);
                binding.tvSecondValue.setText(eyebrowText);
                double eyebrowOffsetY = eyeBrowsParams.oriMoveY - eyeBrowsParams.yOffset;
                personalData.getEyebrow().setMovey(eyebrowOffsetY);
                postParams(5, eyeBrowsParams.yOffset - eyeBrowsParams.lastYOffset);
                break;
        }
    }

    final void onXOffsetChanged(int progress) {
        // Sets the plain number first. The eye and eyebrow cases replace it with the signed form,
        // so any other page type keeps the unsigned text.
        binding.tvThirdValue.setText(String.valueOf(progress));
        MontageParamsManager.getInstance().setChanged(true);
        switch (getPageType()) {
            case 4:
                MontageAdjustParamsBean.EyeParams eyeParams = params.eyeParams;
                eyeParams.xOffset = progress / (double) paramsRange.thirdRatio;
                String xText = progress > 0 ? ("+" + String.valueOf(progress)) : String.valueOf(progress);
                binding.tvThirdValue.setText(xText);
                // Unlike the vertical offset, the horizontal offset is added to the original x
                // position. The change since lastXOffset is posted with type 6.
                double moveX = eyeParams.oriMoveX + eyeParams.xOffset;
                personalData.getEye().setMovex(moveX);
                postParams(6, eyeParams.xOffset - eyeParams.lastXOffset);
                break;
            case 5:
                MontageAdjustParamsBean.EyeBrowsParams eyeBrowsParams = params.eyeBrowsParams;
                eyeBrowsParams.xOffset = progress / (double) paramsRange.thirdRatio;
                String eText = progress > 0 ? ("+" + String.valueOf(progress)) : String.valueOf(progress);
                binding.tvThirdValue.setText(eText);
                double eyebrowMoveX = eyeBrowsParams.oriMoveX + eyeBrowsParams.xOffset;
                personalData.getEyebrow().setMovex(eyebrowMoveX);
                postParams(6, eyeBrowsParams.xOffset - eyeBrowsParams.lastXOffset);
                break;
        }
    }

    private void postParams(int type, double value) {
        // Combines the given type, this page's type and the value into a list, which goes to the
        // same params event that MontageMaterialFragment posts applied materials to.
        List<String> params = MontageParamsManager.buildAdjustParams(type, getPageType(), value);
        dressUpViewModel.getParamsEvent().postValue(params);
    }

    @Override
    public void onPageReset() {

    }
}
