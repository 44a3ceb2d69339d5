package com.elrovio.camera;

public class MobileDataDownloadListener {
}
