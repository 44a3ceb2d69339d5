package com.elrovio.camera;

public class DiscardMontageListener {
}
