package com.elrovio.camera.fr;

/** One face recognition result: the faces found in a preview frame. */
public class FaceResult {
}
