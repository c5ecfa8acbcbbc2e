/*
 * Declares Retrofit endpoints for invoicing: paged lists of invoiceable orders and of past invoice
 * applications, the orders linked to one application, and submitting a new application, each
 * returning an ApiCall around a BaseEntity envelope.
 */
package com.ralronex.qbinvoice.data.api;

import com.ralronex.qbinvoice.data.InvoiceDetail;
import com.ralronex.qbinvoice.data.ListPage;
import com.ralronex.qbinvoice.data.Order;
import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import app.reactive.ApiCall;

public interface InvoiceApi {

    @GET("/invoice/orders/available")
    ApiCall<BaseEntity<ListPage<Order>>> invoiceOrderList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Retrofit leaves out any query parameter passed as null, so unset time or status filters are
     * simply not sent.
     */
    @GET("/invoice/applies")
    ApiCall<BaseEntity<ListPage<InvoiceDetail>>> historyInvoiceList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("status") String status);

    @GET("/invoice/apply/orders")
    ApiCall<BaseEntity<List<Order>>> referOrders(@Query("applyId") int applyId);

    /**
     * The map becomes the JSON request body through the Retrofit converter.
     */
    @POST("/invoice/apply")
    @Headers(value = "Content-Type: application/json;charset=UTF-8")
    ApiCall<BaseEntity<Object>> makeInvoice(@Body Map<String,Object> parameters);
}
