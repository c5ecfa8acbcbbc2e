// Stand-in for the Gensee SDK's playback speeds (com.gensee.media.PlaySpeed; not served).
package com.gensee.media;

public enum PlaySpeed {
    SPEED_NORMAL(1f), SPEED_125(1.25f), SPEED_150(1.5f), SPEED_200(2f);

    private final float value;

    PlaySpeed(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
