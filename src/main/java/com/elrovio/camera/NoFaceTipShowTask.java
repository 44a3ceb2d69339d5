package com.elrovio.camera;

public class NoFaceTipShowTask {
}
