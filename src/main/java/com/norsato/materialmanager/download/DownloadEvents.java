package com.norsato.materialmanager.download;

/** The events MaterialDownloader posts on the EventBus. */
public class DownloadEvents {

    public static final int STATE_ERROR = 1;
    public static final int STATE_CANCELED = 3;

    /** A change of an AR DIY material's download: done (0), error (1), progress (2) or canceled (3). */
    public static class DownloadEvent {
        private final Object material;
        private final int state;

        public DownloadEvent(Object material, int state) {
            this.material = material;
            this.state = state;
        }

        public boolean isValid() {
            return material != null;
        }

        public Object getMaterial() {
            return material;
        }

        public int getState() {
            return state;
        }
    }
}
