package com.elrovio.camera;

public class ArSearchGiphyLoadTask {
}
