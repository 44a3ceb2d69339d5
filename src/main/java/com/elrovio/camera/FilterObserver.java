package com.elrovio.camera;

public class FilterObserver {
}
