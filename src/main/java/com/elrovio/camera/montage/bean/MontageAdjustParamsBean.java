package com.elrovio.camera.montage.bean;

/**
 * The montage's adjustments per face part: the factor and offsets the user set, the ones last
 * sent to the engine, and the part's original size and position.
 */
public class MontageAdjustParamsBean {

    public static class PartParams {
        public double scaleFactor = 1;
        public double lastScaleFactor = 1;
        public double oriSizeX;
        public double oriSizeY;
        public double oriMoveX;
        public double oriMoveY;
        public double xOffset;
        public double yOffset;
        public double lastXOffset;
        public double lastYOffset;
    }

    /** The face scales in width (X) and length (Y) apart. */
    public static class FaceParams extends PartParams {
        public double scaleFactorX = 1;
        public double scaleFactorY = 1;
        public double lastScaleFactorX = 1;
    }

    public static class NoseParams extends PartParams {
    }

    public static class MouthParams extends PartParams {
    }

    public static class EyeParams extends PartParams {
    }

    public static class EyeBrowsParams extends PartParams {
    }

    public final FaceParams faceParams = new FaceParams();
    public final NoseParams noseParams = new NoseParams();
    public final MouthParams mouthParams = new MouthParams();
    public final EyeParams eyeParams = new EyeParams();
    public final EyeBrowsParams eyeBrowsParams = new EyeBrowsParams();
    public final PartParams moustacheParams = new PartParams();
    public final PartParams moustache2Params = new PartParams();
}
