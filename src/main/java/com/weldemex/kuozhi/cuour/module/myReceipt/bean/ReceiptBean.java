package com.weldemex.kuozhi.cuour.module.myReceipt.bean;

/**
 * The user's invoices as the invoice list reads them: for each class bought (DataBean's
 * InvoiceListBean) its name, when it was bought, the amount, the invoice's state ("1" not asked
 * for, "2" being made, "3" made) and when it is being made.
 */
public class ReceiptBean {

    public static class DataBean {

        public static class InvoiceListBean {
            private String className;
            private String billState;
            private String billingStr;
            private String registrationTime;
            private String billMoney;

            public String getClassName() {
                return className;
            }

            public String getBillState() {
                return billState;
            }

            public String getBillingStr() {
                return billingStr;
            }

            public String getRegistrationTime() {
                return registrationTime;
            }

            public String getBillMoney() {
                return billMoney;
            }
        }
    }
}
