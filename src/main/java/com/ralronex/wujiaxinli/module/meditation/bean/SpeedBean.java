package com.ralronex.wujiaxinli.module.meditation.bean;

/**
 * A playback speed of the meditation audio and the text that the speed list shows for it.
 */
public class SpeedBean {
    private final float speed;
    private final String text;

    public SpeedBean(float speed, String text) {
        this.speed = speed;
        this.text = text;
    }

    public float getSpeed() {
        return speed;
    }

    public String getText() {
        return text;
    }
}
