// Stand-in for the baijiahulian image cropper library's ThemeConfig (not served): the picker's
// orientation and main colour.
package com.baijiahulian.common.cropperv2;

public class ThemeConfig {
    public final int screenOrientation;
    public final int mainElementsColor;

    ThemeConfig(Builder builder) {
        screenOrientation = builder.screenOrientation;
        mainElementsColor = builder.mainElementsColor;
    }

    public static class Builder {
        private int screenOrientation = 1;
        private int mainElementsColor;

        public Builder setScreenOrientation(int orientation) {
            screenOrientation = orientation;
            return this;
        }

        public Builder setMainElementsColor(int color) {
            mainElementsColor = color;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
