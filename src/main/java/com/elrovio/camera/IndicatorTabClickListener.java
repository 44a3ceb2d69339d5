package com.elrovio.camera;

public class IndicatorTabClickListener {
}
