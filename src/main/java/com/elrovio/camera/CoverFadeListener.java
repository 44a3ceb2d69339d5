package com.elrovio.camera;

public class CoverFadeListener {
}
