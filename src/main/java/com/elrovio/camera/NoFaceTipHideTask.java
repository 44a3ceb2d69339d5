package com.elrovio.camera;

public class NoFaceTipHideTask {
}
