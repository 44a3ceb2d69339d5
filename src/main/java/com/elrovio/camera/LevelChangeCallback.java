package com.elrovio.camera;

public class LevelChangeCallback {
}
