package com.google.android.exoplayer2.extractor.ogg;

import com.google.android.exoplayer2.extractor.Extractor;

/**
 * Stand-in for ExoPlayer's Ogg extractor (outside code; the app has no player engine): a plain
 * extractor that the app's factory can create.
 */
public final class OggExtractor implements Extractor {
}
