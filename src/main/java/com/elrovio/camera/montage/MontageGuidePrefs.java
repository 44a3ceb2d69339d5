package com.elrovio.camera.montage;

public class MontageGuidePrefs {
}
