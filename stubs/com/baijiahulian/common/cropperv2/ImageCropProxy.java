// Stand-in for the baijiahulian image cropper library's ImageCropProxy (not served): holds the
// pending pick's callback and settings until the picker screen answers.
package com.baijiahulian.common.cropperv2;

public class ImageCropProxy {
    private static BJCommonImageCropHelper.OnHandlerResultCallback callback;
    private static ThemeConfig themeConfig;
    private static FunctionConfig functionConfig;

    public static BJCommonImageCropHelper.OnHandlerResultCallback getCallback() {
        return callback;
    }

    public static void setCallback(BJCommonImageCropHelper.OnHandlerResultCallback value) {
        callback = value;
    }

    public static ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public static void setThemeConfig(ThemeConfig value) {
        themeConfig = value;
    }

    public static FunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    public static void setFunctionConfig(FunctionConfig value) {
        functionConfig = value;
    }
}
