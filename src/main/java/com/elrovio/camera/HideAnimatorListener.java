package com.elrovio.camera;

public class HideAnimatorListener {
}
