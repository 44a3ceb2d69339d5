package com.google.android.exoplayer2.util;

/**
 * Stand-in for ExoPlayer's Consumer (outside code): takes one value.
 */
public interface Consumer<T> {

    void accept(T t);
}
