package com.elrovio.camera.ardata;

import java.util.List;

/** The AR search's recommendation answer: hot words and the numbers of the materials to show. */
public class ArDataResponse {

    public static class ArDataResult {
        private ArDataItem data;

        public ArDataItem getData() { return data; }

        public static class ArDataItem {
            private List<String> hotWords;
            private List<String> materialIds;

            public List<String> getHotWords() { return hotWords; }
            public List<String> getMaterialIds() { return materialIds; }
        }
    }
}
