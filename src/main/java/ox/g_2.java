package ox;

import android.content.Context;

/**
 * The look of a wheel picker, built in steps: n(context) starts it, then the line colour (R), the
 * picked item's text colour (G), the background colour (E, 0 for none), the picked item's text
 * size (H) and the other items' text size (F), in pixels; A() ends it. b_2.d applies it.
 */
public class g_2 {

    int lineColor = 0xFFDDDDDD;
    int textColor = 0xFF333333;
    int backgroundColor;
    float selectedTextSize;
    float textSize;

    private g_2(Context context) {
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        selectedTextSize = 17 * scaled;
        textSize = 15 * scaled;
    }

    public static g_2 n(Context context) {
        return new g_2(context);
    }

    public g_2 R(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public g_2 G(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public g_2 E(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public g_2 H(int selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
        return this;
    }

    public g_2 F(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public g_2 A() {
        return this;
    }
}
