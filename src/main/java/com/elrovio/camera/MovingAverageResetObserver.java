package com.elrovio.camera;

public class MovingAverageResetObserver {
}
