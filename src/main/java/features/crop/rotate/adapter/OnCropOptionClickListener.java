package features.crop.rotate.adapter;

/**
 * Told of a tap on a crop-and-rotate choice, by the choice's code.
 */
public interface OnCropOptionClickListener {
    void selectCropOption(int cropOption);
}
