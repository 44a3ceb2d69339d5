package com.elrovio.camera;

public class ArMaterialLoadListener {
}
