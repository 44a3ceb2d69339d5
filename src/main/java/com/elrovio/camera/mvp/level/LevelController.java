package com.elrovio.camera.mvp.level;

public class LevelController {
}
