package com.elrovio.camera.montage;

import com.meitu.template.bean.ArMaterial;
import com.norsato.statistics.Analytics;

/**
 * The montage's events: the result of making a montage material from a face (posted on the
 * event bus) and its statistics.
 */
public class MontageEvents {

    /** State 0 done, 1 network error, 2 upload failed; source 0 a photo taken, 1 one picked. */
    public static class MontageResultEvent {
        private final int state;
        private final int source;
        private final ArMaterial material;
        private final long createTime;
        private final boolean male;

        public MontageResultEvent(int state, int source) {
            this(state, source, null, 0L, false);
        }

        public MontageResultEvent(int state, int source, ArMaterial material, long createTime, boolean male) {
            this.state = state;
            this.source = source;
            this.material = material;
            this.createTime = createTime;
            this.male = male;
        }

        public int getState() { return state; }
        public int getSource() { return source; }
        public ArMaterial getMaterial() { return material; }
        public long getCreateTime() { return createTime; }
        public boolean isMale() { return male; }
    }

    public static void onFaceRectShown() {
        Analytics.logSimpleEvent("montage_face_area_show");
    }
}
