package com.elrovio.camera;

public class ArTipFlow {
}
