package com.google.android.exoplayer2.extractor;

/**
 * Stand-in for ExoPlayer's media extractor type (outside code; the app has no player engine). The
 * app only creates extractors and hands them on, so the type carries no members.
 */
public interface Extractor {
}
