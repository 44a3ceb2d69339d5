package com.elrovio.camera;

public class FadeOutListener {
}
