package com.norsato.statistics;

import android.content.Context;

/** Conversion events (a saved video, ...). */
public class ConversionReporter {

    public static void report(Context context, String event) { Analytics.record("conversion_" + event, null); }
}
