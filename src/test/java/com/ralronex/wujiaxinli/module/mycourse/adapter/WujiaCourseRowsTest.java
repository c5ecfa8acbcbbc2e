/*
 * Binds single rows of several list adapters without a RecyclerView and checks what each row shows
 * for hand-written Gson beans. The rows covered are my-course rows, meditation and course rows,
 * collected assessments, service price rows and meditation comments. The bind helper creates a
 * holder and binds the given position, so each test reads views straight from the holder. Fields
 * absent from the JSON stay at Gson's defaults, which is how the second bean in several tests
 * exercises the empty case.
 */
package com.ralronex.wujiaxinli.module.mycourse.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.ralronex.wujiaxinli.module.meditation.adapter.CourseListAdapter;
import com.ralronex.wujiaxinli.module.meditation.adapter.MeditationCommentAdapter;
import com.ralronex.wujiaxinli.module.meditation.bean.CommentBean;
import com.ralronex.wujiaxinli.module.meditation.adapter.MeditationListAdapter;
import com.ralronex.wujiaxinli.module.mycollection.adapter.CollectionMetalAdapter;
import com.ralronex.wujiaxinli.module.mycourse.bean.MyCourseBean;
import com.ralronex.wujiaxinli.module.order.adapter.VoiceListAdapterV2;
import com.ralronex.wujiaxinli.module.order.bean.PriceItemBean;
import com.ralronex.wujiaxinli.module.torvatra.bean.TorvaTraBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The course, meditation, assessment and service rows of the wujiaxinli lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WujiaCourseRowsTest {

    /**
     * The FrameLayout serves only as the parent handed to onCreateViewHolder, which gives
     * inflation a context and layout params.
     */
    private final FrameLayout parent = new FrameLayout(ApplicationProvider.getApplicationContext());
    private final Gson gson = new Gson();

    private <T> BaseViewHolder bind(BaseQuickAdapter<T, BaseViewHolder> adapter, int position) {
        // Every adapter gets view type 0 here, so rows of any other view type are not exercised.
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static String text(BaseViewHolder holder, int id) {
        return ((TextView) holder.getView(id)).getText().toString();
    }

    private static int visibility(BaseViewHolder holder, int id) {
        return holder.getView(id).getVisibility();
    }

    @Test
    public void myCourseRowShowsTheOrderNumberOnlyWhenThereIsOne() {
        List<MyCourseBean> rows = List.of(
                gson.fromJson("{\"courseTitle\":\"情绪管理\",\"orderSn\":\"SN1001\",\"orderPrice\":\"99.00\",\"showPrice\":true,\"termValidity\":\"永久有效\"}", MyCourseBean.class),
                gson.fromJson("{\"courseTitle\":\"睡眠冥想\",\"orderSn\":\"\",\"showPrice\":false}", MyCourseBean.class));
        MyCourseAdapter adapter = new MyCourseAdapter(rows);
        BaseViewHolder bought = bind(adapter, 0);
        assertEquals("情绪管理", text(bought, R.id.tv_title));
        assertEquals(View.VISIBLE, visibility(bought, R.id.tv_order_num));
        assertEquals("SN1001", text(bought, R.id.tv_order_num));
        // The price "99.00" is shown as "99", because the row drops the trailing zeros of the
        // price.
        assertEquals("99", text(bought, R.id.tv_price));
        assertEquals("永久有效", text(bought, R.id.tv_validity_date));
        BaseViewHolder free = bind(adapter, 1);
        // An empty orderSn removes the order number from layout (GONE). By contrast, showPrice
        // false only hides the price (INVISIBLE) and keeps its space.
        assertEquals(View.GONE, visibility(free, R.id.tv_order_num));
        assertEquals(View.INVISIBLE, visibility(free, R.id.tv_price));
    }

    @Test
    public void meditationRowHidesTheListenCountAndShowsVipAndPrice() {
        CourseBean course = gson.fromJson("{\"courseTitle\":\"正念呼吸\",\"totalTime\":\"12分钟\",\"listenCount\":\"300\",\"vipGoods\":true,\"listShowPrice\":true,\"coursePrice\":\"19.90\"}", CourseBean.class);
        BaseViewHolder row = bind(new MeditationListAdapter(List.of(course)), 0);
        assertEquals("12分钟", text(row, R.id.tv_desc));
        // The listen count is hidden even though the bean carries "300".
        assertEquals(View.INVISIBLE, visibility(row, R.id.tv_listen_num));
        assertEquals(View.VISIBLE, visibility(row, R.id.iv_vip_tag));
        // "19.90" reads "19.9", with the trailing zero dropped.
        assertEquals("19.9", text(row, R.id.tv_course_price));
        BaseViewHolder plain = bind(new CourseListAdapter(List.of(gson.fromJson("{\"courseTitle\":\"入门课\",\"courseSubTitle\":\"第一课\"}", CourseBean.class))), 0);
        assertEquals("第一课", text(plain, R.id.tv_desc));
        // With neither listShowPrice nor a price in the JSON, the course row hides its price but
        // keeps its space.
        assertEquals(View.INVISIBLE, visibility(plain, R.id.tv_course_price));
    }

    @Test
    public void collectedAssessmentRowShowsItsTitleAndPrice() {
        TorvaTraBean metal = gson.fromJson("{\"title\":\"焦虑自评\",\"goodsPrice\":\"9.90\",\"showPrice\":true}", TorvaTraBean.class);
        BaseViewHolder row = bind(new CollectionMetalAdapter(List.of(metal)), 0);
        assertEquals("焦虑自评", text(row, R.id.tv_title));
        assertEquals("9.9", text(row, R.id.tv_price));
        // The JSON sets no VIP flag, and the VIP tag stays INVISIBLE.
        assertEquals(View.INVISIBLE, visibility(row, R.id.iv_vip_tag));
    }

    @Test
    public void serviceRowUsesTheServiceTitleOrTheGoodsTag() {
        List<PriceItemBean> rows = List.of(gson.fromJson("{\"goodsTitle\":\"30分钟\",\"serviceTitle\":\"文字倾诉\",\"goodsTag\":\"热门\",\"select\":1}", PriceItemBean.class));
        // The two-argument constructor with true takes the title from serviceTitle, moves
        // goodsTitle into tv_type and removes the tag.
        BaseViewHolder withService = bind(new VoiceListAdapterV2(rows, true), 0);
        assertEquals("文字倾诉", text(withService, R.id.tv_title));
        assertEquals("30分钟", text(withService, R.id.tv_type));
        assertEquals(View.GONE, visibility(withService, R.id.tv_tag));
        // The one-argument form titles the row with goodsTitle, removes tv_type and shows goodsTag
        // instead.
        BaseViewHolder plain = bind(new VoiceListAdapterV2(rows), 0);
        assertEquals("30分钟", text(plain, R.id.tv_title));
        assertEquals(View.GONE, visibility(plain, R.id.tv_type));
        assertEquals("热门", text(plain, R.id.tv_tag));
    }

    @Test
    public void commentRowShowsItsLikesAndANoDatePlaceholder() {
        List<CommentBean> comments = List.of(
                gson.fromJson("{\"userNickname\":\"小林\",\"subTime\":\"2024-05-01\",\"commentContent\":\"很放松\",\"praiseCount\":3,\"praiseStatus\":1}", CommentBean.class),
                gson.fromJson("{\"userNickname\":\"小陈\",\"praiseCount\":0,\"praiseStatus\":0}", CommentBean.class));
        MeditationCommentAdapter adapter = new MeditationCommentAdapter(comments);
        BaseViewHolder liked = bind(adapter, 0);
        // subTime "2024-05-01" is rewritten with slashes as "2024/05/01".
        assertEquals("2024/05/01", text(liked, R.id.tv_time));
        // praiseCount 3 is shown as the plain number "3".
        assertEquals("3", text(liked, R.id.tv_comment_num));
        assertEquals("很放松", text(liked, R.id.tv_content));
        // A comment without subTime shows "暂无" in place of a date.
        assertEquals("暂无", text(bind(adapter, 1), R.id.tv_time));
    }
}
