/*
 * Produces the entry list for a menu of screens and dialogs. loadOptions builds a fixed, ordered
 * list of key and label pairs and publishes it through the optionList LiveData for observers to
 * render. fragmentPage is declared as a second observable but is never written in this class.
 */
package mellevex;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralronex.wujiaxinli.module.dev.bean.MelleVexItemBean;
import com.ralronex.wujiaxinli.module.dev.bean.FragmentPageBean;

import java.util.ArrayList;
import java.util.List;

public class MelleVexViewModel extends ViewModel {

    /**
     * Holds the last published list and stays null until loadOptions first runs.
     */
    public MutableLiveData<List<MelleVexItemBean>> optionList = new MutableLiveData<>();

    public MutableLiveData<FragmentPageBean> fragmentPage = new MutableLiveData<>();

    /**
     * Each call builds a fresh list, so calling it again replaces the published list instead of
     * appending duplicate entries.
     */
    public void loadOptions() {
        // This local shadows the field of the same name, which is why the publish step below must
        // use this.optionList to reach the LiveData.
        List<MelleVexItemBean> optionList = new ArrayList<>();
        // The first argument is a lookup key and the second a Chinese display label. The order of
        // these add calls is the order in which the entries are published.
        optionList.add(new MelleVexItemBean("time_choose_dialog", "时间选择弹窗"));
        optionList.add(new MelleVexItemBean("member_level", "等级中心"));
        optionList.add(new MelleVexItemBean("page_vip_pass_data", "VIP页传递参数"));
        optionList.add(new MelleVexItemBean("dialog_fresh_man", "新人弹窗"));
        optionList.add(new MelleVexItemBean("page_start_rejump", "模拟推送跳转"));
        optionList.add(new MelleVexItemBean("page_common_pay", "通用支付页面"));
        optionList.add(new MelleVexItemBean("page_income_setting", "收益结算方式"));
        optionList.add(new MelleVexItemBean("dialog_set_service_price_notice", "设置服务价格提示"));
        optionList.add(new MelleVexItemBean("page_evaluation_h5", "新测评h5页面"));
        optionList.add(new MelleVexItemBean("page_vip", "VIP会员"));
        optionList.add(new MelleVexItemBean("dialog_special_phone_line", "专线弹窗"));
        optionList.add(new MelleVexItemBean("page_recommend_listener", "打开推荐心理服务提供者"));
        optionList.add(new MelleVexItemBean("page_work_board", "打开工作看板"));
        optionList.add(new MelleVexItemBean("page_bjy_video_play", "打开百家云视频点播"));
        optionList.add(new MelleVexItemBean("page_meditation_detail", "打开冥想详情"));
        optionList.add(new MelleVexItemBean("open_home_main_v2", "打开新首页"));
        optionList.add(new MelleVexItemBean("page_subject_choose", "打开选择主题"));
        optionList.add(new MelleVexItemBean("page_meditation_index", "打开冥想主页"));
        optionList.add(new MelleVexItemBean("page_main_mine_page", "打开我的页面"));
        optionList.add(new MelleVexItemBean("page_order_submit", "订单提交页面"));
        optionList.add(new MelleVexItemBean("dialog_coupon_selection", "优惠券弹窗"));
        optionList.add(new MelleVexItemBean("dialog_service_agreement", "服务协议弹窗"));
        optionList.add(new MelleVexItemBean("open_teacher_c2c_chat_page", "老师聊天页面"));
        optionList.add(new MelleVexItemBean("page_current_application_permission", "应用权限详情"));
        optionList.add(new MelleVexItemBean("page_permission_request", "权限申请"));
        optionList.add(new MelleVexItemBean("open_c2c_chat_page", "打开单聊页面"));
        optionList.add(new MelleVexItemBean("send_c2c_msg", "发送c2c消息"));
        optionList.add(new MelleVexItemBean("page_js_web_view", "jsWebView页面"));
        optionList.add(new MelleVexItemBean("page_gallery", "相册页面"));
        optionList.add(new MelleVexItemBean("dialog_mine_statues_change", "个人切换状态弹窗"));
        optionList.add(new MelleVexItemBean("dialog_push_open", "开启推送提示弹窗"));
        optionList.add(new MelleVexItemBean("dialog_share_teacher", "首页心理服务提供者分享弹窗"));
        optionList.add(new MelleVexItemBean("view_wx_mix_text_img_share", "图文消息分享(wx)"));
        optionList.add(new MelleVexItemBean("page_video_detail", "视频详情"));
        optionList.add(new MelleVexItemBean("page_video_list", "视频列表"));
        optionList.add(new MelleVexItemBean("view_toast_test", "土司测试"));
        optionList.add(new MelleVexItemBean("page_switch_network_environment", "网络环境切换"));
        // setValue delivers the list synchronously to active observers and must be called on the
        // main thread, so loadOptions must be called on that thread too.
        this.optionList.setValue(optionList);
    }
}
