package com.ralronex.wujiaxinli.module.dev.bean;

/**
 * Which page the developer screen shows, by the page fragment's simple class name.
 */
public class FragmentPageBean {

    private final String name;

    public FragmentPageBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
