package com.elrovio.camera;

public class PendingUiTask {
}
