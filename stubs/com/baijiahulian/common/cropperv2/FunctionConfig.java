// Stand-in for the baijiahulian image cropper library's FunctionConfig (not served): how many
// pictures one pick may return.
package com.baijiahulian.common.cropperv2;

public class FunctionConfig {
    private final int maxSize;

    public FunctionConfig(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getMaxSize() {
        return maxSize;
    }
}
