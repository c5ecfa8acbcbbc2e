package com.weldemex.kuozhi.cuour.module.myExpress.bean;

import java.util.ArrayList;

/**
 * Answer of /api/express_list: the user's parcels (study materials sent by post).
 */
public class ExpressBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<ExpressListBean> expressList;

        public ArrayList<ExpressListBean> getExpressList() {
            return expressList;
        }

        /**
         * One parcel. seeExpress "1": its tracking can be looked at; expressStatus "1" (on the way)
         * or "2" (delivered) opens deliveryInfoUrl.
         */
        public static class ExpressListBean {
            private String title;
            private String seeExpress;
            private String expressStatus;
            private String deliveryInfoUrl;

            public String getTitle() {
                return title;
            }

            public String getSeeExpress() {
                return seeExpress;
            }

            public String getExpressStatus() {
                return expressStatus;
            }

            public String getDeliveryInfoUrl() {
                return deliveryInfoUrl;
            }
        }
    }
}
