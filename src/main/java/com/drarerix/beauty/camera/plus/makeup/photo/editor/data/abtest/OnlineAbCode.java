package com.drarerix.beauty.camera.plus.makeup.photo.editor.data.abtest;

/** An A/B code the device is in, with how many times the code list names it. */
public class OnlineAbCode {

    private final int code;
    private final int count;

    public OnlineAbCode(int code, int count) {
        this.code = code;
        this.count = count;
    }

    public int code() {
        return code;
    }

    public int count() {
        return count;
    }
}
