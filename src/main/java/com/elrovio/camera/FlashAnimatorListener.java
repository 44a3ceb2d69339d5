package com.elrovio.camera;

public class FlashAnimatorListener {
}
