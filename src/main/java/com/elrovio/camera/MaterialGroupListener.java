package com.elrovio.camera;

public class MaterialGroupListener {
}
