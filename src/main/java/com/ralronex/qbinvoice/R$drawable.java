/*
 * Holds the single static int id for ic_invoice_history_time_filter.
 */
package com.ralronex.qbinvoice;

public final class R$drawable {
    public static int ic_invoice_history_time_filter = 2131232521;

    private R$drawable() {
    }
}
