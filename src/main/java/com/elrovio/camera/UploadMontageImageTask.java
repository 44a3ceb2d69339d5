package com.elrovio.camera;

public class UploadMontageImageTask {
}
