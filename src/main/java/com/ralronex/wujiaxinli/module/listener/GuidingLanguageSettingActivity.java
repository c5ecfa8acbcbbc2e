package com.ralronex.wujiaxinli.module.listener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin;

/**
 * 引导语设置: the listener's welcome text (getTeacherWelcome / saveTeacherWelcome), the welcome
 * setting page under the route the service settings' guiding-words entry opens.
 */
@PageNeedLogin
@Route(path = "/wujia/mine/guidinglanguagesetting")
public class GuidingLanguageSettingActivity extends WelcomeSettingActivity {
}
