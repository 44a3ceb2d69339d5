package com.elrovio.camera;

public class TextEditListener {
}
