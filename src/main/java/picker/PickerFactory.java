package picker;

import android.content.Context;

/**
 * The look of a wheel picker (line, text and background colours, text sizes in pixels), built
 * once and applied to a picker by PickerHelper.applyOption.
 */
public class PickerFactory {

    public final Context context;
    public final int lineColor;
    public final int textColor;
    public final int backgroundColor;
    public final int selectedBackgroundColor;
    public final int textSize;
    public final int selectedTextSize;

    private PickerFactory(Builder builder) {
        context = builder.context;
        lineColor = builder.lineColor;
        textColor = builder.textColor;
        backgroundColor = builder.backgroundColor;
        selectedBackgroundColor = builder.selectedBackgroundColor;
        textSize = builder.textSize;
        selectedTextSize = builder.selectedTextSize;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private int lineColor;
        private int textColor;
        private int backgroundColor;
        private int selectedBackgroundColor;
        private int textSize;
        private int selectedTextSize;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setLineColor(int lineColor) {
            this.lineColor = lineColor;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setSelectedBackgroundColor(int selectedBackgroundColor) {
            this.selectedBackgroundColor = selectedBackgroundColor;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setSelectedTextSize(int selectedTextSize) {
            this.selectedTextSize = selectedTextSize;
            return this;
        }

        public PickerFactory build() {
            return new PickerFactory(this);
        }
    }
}
