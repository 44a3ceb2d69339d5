package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for ExoPlayer's factory of media extractors (outside code; the app has no player
 * engine): the two forms of createExtractors that the app implements.
 */
public interface ExtractorsFactory {

    Extractor[] createExtractors();

    Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders);
}
