package com.elrovio.camera;

public class ExitConfirmListener {
}
