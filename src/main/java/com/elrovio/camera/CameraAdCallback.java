package com.elrovio.camera;

public class CameraAdCallback {
}
