package com.elrovio.camera;

public class FastPictureBackListener {
}
