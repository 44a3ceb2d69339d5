package com.elrovio.camera;

import java.util.List;

/** The recorded time so far: the sum of the recorded segments (ms); mode 3 (movie) records none. */
class ArTimeCalculator {

    static long calculate(List<Long> buckets, int cameraMode) {
        long total = 0;
        if (buckets != null && cameraMode != 3) {
            for (Long bucket : buckets) {
                total += bucket == null ? 0 : bucket;
            }
        }
        return total;
    }
}
