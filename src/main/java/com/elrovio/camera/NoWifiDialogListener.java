package com.elrovio.camera;

public class NoWifiDialogListener {
}
