package com.ralronex.wujiaxinli.module.mainhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One column of the home page: its type (0 selected confidings, 1 meditations, 2 assessments,
 * 3 courses), its title and its entries.
 */
public class HomeColumnBean implements Serializable {

    private int columnType;
    private String columnName;
    private List<TagBean> dataList;

    public int getColumnType() {
        return columnType;
    }

    public String getColumnName() {
        return columnName;
    }

    public List<TagBean> getDataList() {
        return dataList;
    }
}
