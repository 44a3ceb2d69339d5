package com.elrovio.camera;

public class GestureAnimatorEndListener {
}
