/*
 * Exercises several modules' Retrofit interfaces end to end. Each interface is created through one
 * of the two HTTP clients, ApiClient or NetworkManager, and answered by the server rule. Before
 * each test, user 1 is saved with the same token in both user stores. Calls are read with blocking
 * RxJava reads. Where a test writes data (an invoice, an invoice application, an address, a
 * reservation), it reads it back through the server's list or detail call to check the round trip.
 */
package com.ralronex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralronex.course.data.ReciteData;
import com.ralronex.course.data.api.CourseApi;
import com.ralronex.invoice.data.InvoiceHistory;
import com.ralronex.invoice.data.api.InvoiceApi;
import com.ralronex.qbbenefit.data.ZixunInfo;
import com.ralronex.qbbenefit.data.api.BenefitApi;
import com.ralronex.qbinvoice.data.InvoiceDetail;
import com.ralronex.qbinvoice.data.ListPage;
import com.ralronex.registration.data.ReceivingInfo;
import com.ralronex.registration.data.api.RegistrationApi;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.kuozhi.KuozhiServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.endpoint.ApiUrls;
import app.http.ApiClient;
import app.network.NetworkManager;
import app.util.UserSession;
import ga.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The ralronex modules' Retrofit services, built by the clients their view models use, against the
 * replacement server that the server setting points every base URL at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RalronexApisTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    @Before
    public void startServer() throws Exception {
        UserBean user = new UserBean();
        user.setToken("token-user-1");
        UserManager.INSTANCE.saveUser(user);
        // The same id and token go into both stores, since the tests use both clients.
        UserSession.saveLogin(1, "token-user-1");
    }

    @Test
    public void courseApiReadsTheReciteTextUnderItsRenamedKeys() {
        Map<String, Object> params = new HashMap<>();
        params.put("classroomId", 1);
        params.put("taskDay", 1);

        // Per the test name, the server's keys differ from these getters, so a wrong field mapping
        // would leave the id 0 and the text null.
        BaseEntity<ReciteData> answer = ApiClient.getInstance().createService(CourseApi.class)
                .getReciteContent(params).blockingFirst();

        assertEquals(1, answer.getData().getId());
        assertEquals("content 1", answer.getData().getReciteText());
        // Only the prefix is checked: the image URL must point at the same server the base URLs
        // use.
        assertTrue(answer.getData().getImageUrl().startsWith(ApiUrls.getServerUrl()));
    }

    @Test
    public void invoiceApiListsAnInvoiceTheUserCreated() {
        InvoiceApi api = ApiClient.getInstance().createService(InvoiceApi.class);
        Map<String, Object> invoice = new HashMap<>();
        invoice.put("invoiceUpHead", "Family Ltd");
        invoice.put("billMoney", 88.5);
        invoice.put("cname", "Spring class");

        // Code 0 is the success code this API returns for the create call.
        assertEquals(0, api.create(invoice).blockingFirst().getCode());
        List<InvoiceHistory> history = api.historyInvoiceList().blockingFirst().getData();

        assertEquals("Spring class", history.get(0).getCname());
        // The amount comes back as a float. 88.5 is exact in binary, so a zero delta holds.
        assertEquals(88.5f, history.get(0).getBillMoney(), 0f);
    }

    @Test
    public void qbInvoiceApiPagesTheUsersApplications() {
        com.ralronex.qbinvoice.data.api.InvoiceApi api = NetworkManager.getInstance()
                .createService(com.ralronex.qbinvoice.data.api.InvoiceApi.class);
        Map<String, Object> apply = new HashMap<>();
        apply.put("titleName", "Question bank");
        apply.put("items", java.util.List.of("1"));
        api.makeInvoice(apply).blockingFirst();

        // Page 1 with size 10 and no filters. The new application is expected first, still in
        // WAIT_INVOICE status.
        ListPage<InvoiceDetail> page = api.historyInvoiceList(1, 10, null, null, null).blockingFirst().getData();

        assertEquals("Question bank", page.getRecords().get(0).getTitleName());
        assertEquals("WAIT_INVOICE", page.getRecords().get(0).getStatus());
    }

    @Test
    public void registrationApiSavesListsAndDeletesAnAddress() {
        RegistrationApi api = ApiClient.getInstance().createService(RegistrationApi.class);
        // The count is taken first, so the check holds however many addresses the server already
        // has.
        int before = api.myAddressList().blockingFirst().getData().size();
        Map<String, Object> address = new HashMap<>();
        address.put("userName", "Li Lei");
        address.put("mobile", "13800000001");
        address.put("province", "P");
        address.put("city", "C");
        address.put("area", "A");
        address.put("address", "No. 1 Road");

        api.addAddress(address).blockingFirst();
        List<ReceivingInfo> after = api.myAddressList().blockingFirst().getData();
        // The new address is expected at the end of the list.
        ReceivingInfo saved = after.get(after.size() - 1);
        assertEquals(before + 1, after.size());
        assertEquals("No. 1 Road", saved.getAddress());

        api.deleteAddress(saved.getId()).blockingFirst();
        assertFalse(api.myAddressList().blockingFirst().getData().contains(saved));
    }

    @Test
    public void benefitApiReservesAndCancelsAConsult() {
        BenefitApi api = NetworkManager.getInstance().createService(BenefitApi.class);
        Map<String, Object> reserve = new HashMap<>();
        reserve.put("zxTeaId", 7);
        reserve.put("timeTemplateId", 3);

        Map<?, ?> reserved = (Map<?, ?>) api.doReserveTeacher(reserve).blockingFirst().getData();
        // The reservation's data arrives as an untyped map, so the id is read as any Number and
        // narrowed to int.
        int zixunId = ((Number) reserved.get("zixunId")).intValue();
        assertEquals(1, api.getZixunInfo(zixunId).blockingFirst().getData().getZixunStatus());

        api.cancelReserve(zixunId).blockingFirst();
        ZixunInfo cancelled = api.getZixunInfo(zixunId).blockingFirst().getData();
        // After cancelling, the status moves from 1 to -1.
        assertEquals(-1, cancelled.getZixunStatus());
    }
}
