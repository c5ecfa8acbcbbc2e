/*
 * Subclasses the JPush common service as is, with no members of its own.
 */
package com.weldemex.kuozhi.cuour.module.jpush;

import cn.jpush.android.service.JCommonService;

public class MyJCommonService extends JCommonService {
}
