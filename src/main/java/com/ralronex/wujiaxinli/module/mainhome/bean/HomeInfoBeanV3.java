package com.ralronex.wujiaxinli.module.mainhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the server for home info bean v3 (mainhome): the search box's hot words, the
 * diamond grid, the hot categories, the banners and the columns.
 */
public class HomeInfoBeanV3 implements Serializable {

    private List<String> hotTags;
    private List<TagBean> tagDiamondList;
    private List<TagBean> tagHotList;
    private List<HomeInfoBean.BannerListBean> bannerList;
    private List<HomeColumnBean> columnList;

    public List<String> getHotTags() {
        return hotTags;
    }

    public List<TagBean> getTagDiamondList() {
        return tagDiamondList;
    }

    public List<TagBean> getTagHotList() {
        return tagHotList;
    }

    public List<HomeInfoBean.BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<HomeColumnBean> getColumnList() {
        return columnList;
    }
}
