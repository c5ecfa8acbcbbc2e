/*
 * Declares Retrofit endpoints for invoices, each returning an RxJava Observable of a BaseEntity
 * wrapper. The dictionary, contract list, history and detail calls are GETs, and create posts a
 * JSON body.
 */
package com.ralronex.invoice.data.api;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.invoice.data.Contract;
import com.ralronex.invoice.data.InvoiceDataEnum;
import com.ralronex.invoice.data.InvoiceDetail;
import com.ralronex.invoice.data.InvoiceHistory;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface InvoiceApi {


    /**
     * Each path starts with "/", so Retrofit resolves it against the host root and drops any path
     * in the base URL, unlike the relative paths in CourseApi.
     */
    @GET("/honor-api/invoice/getDictList")
    Observable<BaseEntity<InvoiceDataEnum>> getDictList();

    @GET("/honor-api/invoice/contractList")
    Observable<BaseEntity<List<Contract>>> canInvoiceList();

    @GET("/honor-api/invoice/invoiceList")
    Observable<BaseEntity<List<InvoiceHistory>>> historyInvoiceList();

    @GET("/honor-api/invoice/detail")
    Observable<BaseEntity<InvoiceDetail>> invoiceDetail(@Query("id") String id);

    /**
     * Sends the parameter map as a JSON body; the response payload is left untyped as Object.
     */
    @POST("/honor-api/invoice/create")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<BaseEntity<Object>> create(@Body Map<String, Object> param);

}
