package com.elrovio.camera.param;

/**
 * The makeup parameters of one makeup part of an AR material, kept per part by the camera and the
 * AR effect panel and handed to the effect engine as they are.
 */
public class MakeupParam {
}
