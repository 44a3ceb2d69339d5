package com.elrovio.camera;

public class FilterDownloadCallback {
}
