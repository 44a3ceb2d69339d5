/*
 * Holds the page configuration as plain fields behind getters, wrapped in one configData object.
 * Nothing here sets a value. When a field-based JSON parser such as Gson reads an answer, any
 * field the answer leaves out stays null, 0 or 0.0.
 */
package com.norsato.billing.bean;

/** The subscribe page's configuration that the app server sends: pictures, title, countdown, products. */
public class SubConfigInfo {
    /**
     * Null when the answer carried no configuration, since nothing here creates it.
     */
    private ConfigData configData;

    public ConfigData getConfigData() {
        return configData;
    }

    public static class ConfigData {
        private String bgPic;
        private String mainTitlePic;
        private String title;
        /**
         * An int flag rather than a boolean; its values are not checked here.
         */
        private int hasCountdown;
        /** The offer's end, in seconds. */
        private String endedAt;
        private String cornerMarkerCircle;
        private String cornerMarkerSquare;
        private Monthly monthly;
        private Annually annually;

        public String getBgPic() {
            return bgPic;
        }

        public String getMainTitlePic() {
            return mainTitlePic;
        }

        public String getTitle() {
            return title;
        }

        public int getHasCountdown() {
            return hasCountdown;
        }

        public String getEndedAt() {
            return endedAt;
        }

        public String getCornerMarkerCircle() {
            return cornerMarkerCircle;
        }

        public String getCornerMarkerSquare() {
            return cornerMarkerSquare;
        }

        public Monthly getMonthly() {
            return monthly;
        }

        public Annually getAnnually() {
            return annually;
        }

        /**
         * Monthly and Annually have the same two fields but are separate types, so one cannot be
         * passed where the other is expected.
         */
        public static class Monthly {
            private String productId;
            /**
             * A primitive, so a discount left out of the answer reads as 0, not null.
             */
            private float discount;

            public String getProductId() {
                return productId;
            }

            public float getDiscount() {
                return discount;
            }
        }

        public static class Annually {
            private String productId;
            private float discount;

            public String getProductId() {
                return productId;
            }

            public float getDiscount() {
                return discount;
            }
        }
    }
}
