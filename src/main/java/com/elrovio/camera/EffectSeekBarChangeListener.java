package com.elrovio.camera;

public class EffectSeekBarChangeListener {
}
