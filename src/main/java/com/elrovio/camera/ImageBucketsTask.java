package com.elrovio.camera;

public class ImageBucketsTask {
}
