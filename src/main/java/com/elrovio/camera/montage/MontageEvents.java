package com.elrovio.camera.montage;

public class MontageEvents {
}
