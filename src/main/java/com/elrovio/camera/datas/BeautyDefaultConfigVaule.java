package com.elrovio.camera.datas;

/** The default beauty configuration handed to the camera presenter. */
public class BeautyDefaultConfigVaule {
}
