/*
 * Holds one public static int id per string entry named with the invoice_ prefix, declared in name
 * order with the ids rising along it. The fields are static but not final, so each read fetches
 * the current value and none is a compile-time constant, which means they cannot serve as switch
 * case labels.
 */
package com.ralronex.qbinvoice;

public final class R$string {
    /**
     * The invoice_action entries are consecutive, from 2131953958 to 2131953961.
     */
    public static int invoice_action_confirm_submit = 2131953958;
    public static int invoice_action_next = 2131953959;
    public static int invoice_action_reinvoice = 2131953960;
    public static int invoice_action_submit = 2131953961;
    public static int invoice_amount_unit = 2131953962;
    public static int invoice_detail_label_receive = 2131953964;
    /**
     * invoice_digital is 2131953965 and invoice_paper is 2131953999, so related entries need not
     * have adjacent ids; look each one up by name rather than by offset.
     */
    public static int invoice_digital = 2131953965;
    public static int invoice_download_template_file = 2131953966;
    public static int invoice_expanding_more_detail = 2131953967;
    public static int invoice_fold_more_detail = 2131953968;
    public static int invoice_invoice_amount = 2131953969;
    public static int invoice_invoice_company_address = 2131953971;
    public static int invoice_invoice_company_bank = 2131953972;
    public static int invoice_invoice_content = 2131953973;
    public static int invoice_invoice_email = 2131953974;
    public static int invoice_invoice_enterprise_name = 2131953975;
    public static int invoice_invoice_format = 2131953976;
    public static int invoice_invoice_more_info = 2131953977;
    public static int invoice_invoice_more_info_hint = 2131953978;
    public static int invoice_invoice_please_input = 2131953979;
    public static int invoice_invoice_request_time = 2131953980;
    public static int invoice_invoice_taxpayer_code = 2131953981;
    public static int invoice_invoice_taxpayer_name = 2131953982;
    public static int invoice_invoice_title = 2131953983;
    public static int invoice_invoice_total_amount = 2131953984;
    /**
     * invoice_invoice_total_amount2 is a separate entry with its own id, 2131953985, one above
     * invoice_invoice_total_amount.
     */
    public static int invoice_invoice_total_amount2 = 2131953985;
    public static int invoice_invoice_type = 2131953986;
    public static int invoice_make_invoice_tips = 2131953987;
    public static int invoice_order_amount = 2131953988;
    public static int invoice_order_count = 2131953989;
    public static int invoice_order_pay_time = 2131953990;
    public static int invoice_order_product_name = 2131953991;
    public static int invoice_page_title_detail = 2131953992;
    public static int invoice_page_title_invoice_history = 2131953995;
    public static int invoice_page_title_invoice_orders = 2131953996;
    public static int invoice_page_title_make_invoice = 2131953997;
    public static int invoice_paper = 2131953999;
    public static int invoice_receive_mode = 2131954000;
    public static int invoice_select_all_order = 2131954001;
    /**
     * The four invoice_tab entries are consecutive, from 2131954002 to 2131954005.
     */
    public static int invoice_tab_all = 2131954002;
    public static int invoice_tab_invoice_fail = 2131954003;
    public static int invoice_tab_invoiced = 2131954004;
    public static int invoice_tab_invoicing = 2131954005;
    public static int invoice_upload_file = 2131954010;
    public static int invoice_view_details = 2131954011;

    /**
     * Private constructor keeps the class from being instantiated.
     */
    private R$string() {
    }
}
