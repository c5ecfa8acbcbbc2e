/*
 * Drives the classroom page's FAQ tab against the KuozhiServer rule. openFaq signs a user in,
 * opens DefaultPageActivity for classroom 1, switches to the FAQ tab and waits until the question
 * list and the online-chat button are ready. It also stores the activity in page, so every test
 * must call openFaq before tap or any click. tap and question give RecyclerViews an explicit size
 * so that rows exist before they are clicked or read.
 */
package com.weldemex.kuozhi.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.helpdesk.easeui.ui.BaseChatActivity;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.cuour.CustomWebActivity;
import com.weldemex.kuozhi.v3.ui.DefaultPageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The classroom's FAQ tab: questions by category and tag, the help-desk chat and the phone line. */
@RunWith(RobolectricTestRunner.class)
public class FaqPageTest {
    /**
     * The rule serves the seeded data that the screens load; the nickname and pureMobile given to
     * signIn reappear later in the chat's visitor info.
     */
    @Rule
    public final KuozhiServer server = new KuozhiServer();
    private DefaultPageActivity page;

    private RecyclerView openFaq() throws InterruptedException {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\",\"nickname\":\"学员一\",\"pureMobile\":\"13800000001\"}");
        page = Robolectric.buildActivity(DefaultPageActivity.class, new Intent().putExtra("classroomId", 1)).setup().get();
        ((RadioGroup) page.findViewById(R.id.rg_default_page_nav)).check(3);
        // Idling the main looper runs the work that the tab switch posted before the polling
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(R.id.rv_faq_list);
        // The test waits for both conditions because the first test uses the list and also the
        // chat button; waitFor keeps polling until the condition holds.
        KuozhiServer.waitFor(() -> list.getAdapter() != null && page.findViewById(R.id.btn_faq_online).hasOnClickListeners());
        return list;
    }

    /** Taps a tag of the row and waits for the list that it filters. */
    private RecyclerView tap(int row, int position, RecyclerView list) throws InterruptedException {
        RecyclerView tags = page.findViewById(row);
        // An explicit measure and layout binds the row's tag views, so findViewByPosition can find
        // the tapped position instead of returning null.
        tags.measure(0, 0);
        tags.layout(0, 0, 2000, 200);
        tags.getLayoutManager().findViewByPosition(position).performClick();
        RecyclerView.Adapter<?> before = list.getAdapter();
        // The filtered result replaces the list's adapter, so a change of adapter identity is the
        // signal that the filtered questions have arrived.
        KuozhiServer.waitFor(() -> list.getAdapter() != before);
        return list;
    }

    /**
     * The list is laid out at 1000 by 2000 so that the row at position is bound; the method
     * returns the text of that row's question view.
     */
    private static String question(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_faq_list_item)).getText().toString();
    }

    @Test
    public void theFaqTabListsTheQuestionsAndItsChatOpensTheHelpDesk() throws Exception {
        RecyclerView list = openFaq();
        // Unfiltered, the classroom's list holds three questions.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("报名需要准备哪些材料？", question(list, 0));
        list.getLayoutManager().findViewByPosition(0).performClick();
        // getNextStartedActivity consumes the answer's intent, so the later lookup sees only the
        // chat's intent.
        Intent answer = shadowOf(page).getNextStartedActivity();
        assertEquals(CustomWebActivity.class.getName(), answer.getComponent().getClassName());

        page.findViewById(R.id.btn_faq_online).performClick();
        // The chat starts asynchronously, so the test polls with peek, which leaves the intent in
        // place for the getNextStartedActivity call below.
        KuozhiServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(BaseChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("service-im-1", chat.getStringExtra(IntentBuilder.SERVICE_IM_NUMBER));
        // The visitor's nickname and phone come from the nickname and pureMobile fields of the
        // signed-in user.
        VisitorInfo visitor = (VisitorInfo) chat.getSerializableExtra(IntentBuilder.VISITOR_INFO);
        assertEquals("学员一", visitor.nickName);
        assertEquals("13800000001", visitor.phone);
    }

    @Test
    public void eachTagRowFiltersTheListAndKeepsTheOtherRowsChoice() throws Exception {
        RecyclerView list = openFaq();
        // Sub-tag 1 alone leaves one question; adding child-tag 1 leaves none; going back to
        // sub-tag 0 while child-tag 1 stays chosen leaves one other question, so each tap filters
        // by the current choice of both rows.
        tap(R.id.rv_faq_sub_tag, 1, list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("考试时间在什么时候？", question(list, 0));
        tap(R.id.rv_faq_child_tag, 1, list);
        assertEquals(0, list.getAdapter().getItemCount());
        tap(R.id.rv_faq_sub_tag, 0, list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("报名费用如何缴纳？", question(list, 0));
    }

    @Test
    public void thePhoneLineIsCalledOnlyOnceConfirmed() throws Exception {
        openFaq();
        page.findViewById(R.id.btn_faq_phone).performClick();
        // The phone button asks first; getLatestDialog returns that confirmation.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_popup_cancel).performClick();
        // Cancelling starts nothing.
        assertNull(shadowOf(page).getNextStartedActivity());

        page.findViewById(R.id.btn_faq_phone).performClick();
        // A second tap shows a fresh dialog, and its OK starts an ACTION_CALL to the tel: URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_popup_ok).performClick();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
