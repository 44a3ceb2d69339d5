package com.norsato.beautymain.nativecontroller;

/**
 * Crop and rotate together: as crop, with the rotated and mirrored result as the preview.
 */
public class RotateNativeController extends CropNativeController {
}
