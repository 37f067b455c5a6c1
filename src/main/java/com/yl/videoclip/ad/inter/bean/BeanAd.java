package com.yl.videoclip.ad.inter.bean;

import java.util.List;

/**
 * The reply of the app's ad position switches (UserInfo.getAdvertising): {"code":0,"msg":"",
 * "data":{"status":0,"posStatus":[{"positionKey":"GMSplashAd","status":0}]}}, read with Gson. A
 * position's status 0 turns it on; the overall status other than 0 stops the app.
 */
public class BeanAd {

    /**
     * Gson leaves this at 0 when the reply has no code field, so a missing field reads the same as
     * 0.
     */
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int status;
        /**
         * Gson leaves this null when the reply has no posStatus array; an empty array gives an
         * empty list.
         */
        private List<PosStatus> posStatus;

        public int getStatus() {
            return status;
        }

        public List<PosStatus> getPosStatus() {
            return posStatus;
        }

        public static class PosStatus {
            private String positionKey;
            private int status;

            public String getPositionKey() {
                return positionKey;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
