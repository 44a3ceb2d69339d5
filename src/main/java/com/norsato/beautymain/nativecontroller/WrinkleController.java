package com.norsato.beautymain.nativecontroller;

/**
 * Wrinkle removal over a painted mask; its result and steps are those of every native module.
 */
public class WrinkleController extends NativeController {
}
