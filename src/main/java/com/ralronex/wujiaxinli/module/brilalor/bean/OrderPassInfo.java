package com.ralronex.wujiaxinli.module.brilalor.bean;

import java.io.Serializable;

/**
 * One order tab of the work board: its title, the order type and the tab's number within the type,
 * as the order page request takes them.
 */
public class OrderPassInfo implements Serializable {
    private final String name;
    private final int type;
    private final int tabNum;

    public OrderPassInfo(String name, int type, int tabNum) {
        this.name = name;
        this.type = type;
        this.tabNum = tabNum;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getTabNum() {
        return tabNum;
    }
}
