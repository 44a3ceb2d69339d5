package com.elrovio.camera;

public class GradientAnimatorListener {
}
