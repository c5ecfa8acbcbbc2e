package com.ralronex.wujiaxinli.module.vip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the server for vip (vip): the user, the membership state (0 never opened, 1
 * active, 2 expired) with its validity, and the membership goods on sale.
 */
public class VipResultBean implements Serializable {
    private List<GoodsInfosBean> goodsInfos;
    private String userIcon;
    private String userNickname;
    private int memberOverdueStatus;
    private String memberValidity;

    public List<GoodsInfosBean> getGoodsInfos() {
        return goodsInfos;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public int getMemberOverdueStatus() {
        return memberOverdueStatus;
    }

    public String getMemberValidity() {
        return memberValidity;
    }
}
