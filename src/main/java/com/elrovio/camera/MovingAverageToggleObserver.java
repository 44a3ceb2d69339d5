package com.elrovio.camera;

public class MovingAverageToggleObserver {
}
