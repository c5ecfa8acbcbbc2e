// Stand-in for TUICalling's OfflineMessageContainerBean (not served): the offline push JSON wrapper.
package com.tencent.liteav.trtccalling.model.impl.base;

public class OfflineMessageContainerBean {
    public OfflineMessageBean entity;
}
