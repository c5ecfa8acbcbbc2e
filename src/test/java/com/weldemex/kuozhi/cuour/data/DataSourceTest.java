/*
 * Sends a request built by ApiClient's service through DataSource.executeRequest and catches the
 * single answer in the observer's onNext. executeRequest returns before the answer arrives, so the
 * test polls until onNext has stored the entity and only then checks the list size and the first
 * title.
 */
package com.weldemex.kuozhi.cuour.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.CourseLiveBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import api.ApiService;
import app.http.ApiClient;
import io.reactivex.observers.DisposableObserver;

/**
 * A request run through the data source answers its observer on the main thread.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class DataSourceTest {

    /**
     * The rule's server answers the request made in the test, and the two lessons asserted below
     * come from it.
     */
    @Rule
    public final KuozhiServer server = new KuozhiServer();

    @Test
    public void theObserverGetsTheAnswer() throws InterruptedException {
        // AtomicReference gives the callback a slot to write into that the polling condition can
        // read.
        AtomicReference<BaseEntity<List<CourseLiveBean>>> answer = new AtomicReference<>();
        new DataSource().executeRequest(
                ApiClient.getInstance().createService(ApiService.class).listTodayLiveLessons(new HashMap<>()),
                new DisposableObserver<BaseEntity<List<CourseLiveBean>>>() {
                    @Override
                    public void onNext(BaseEntity<List<CourseLiveBean>> entity) {
                        answer.set(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }, false);
        // Without this wait the assertions would run before onNext had been called and see null.
        KuozhiServer.waitFor(() -> answer.get() != null);
        assertNotNull(answer.get());
        // The list holds exactly the two lessons the server returns, in order.
        assertEquals(2, answer.get().getData().size());
        assertEquals("title 1", answer.get().getData().get(0).getTitle());
    }
}
