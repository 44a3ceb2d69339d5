package com.elrovio.camera;

public class SelectDialogListener {
}
