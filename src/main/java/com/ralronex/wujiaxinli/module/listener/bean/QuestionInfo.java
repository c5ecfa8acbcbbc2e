package com.ralronex.wujiaxinli.module.listener.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One of a listener's common questions, with the images that illustrate it.
 */
public class QuestionInfo implements Serializable {

    private List<String> imgList;

    public List<String> getImgList() {
        return imgList;
    }
}
