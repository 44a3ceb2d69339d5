package com.elrovio.camera.montage;

public class MontageResultHandler {
}
