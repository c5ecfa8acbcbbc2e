/*
 * Holds two groups of picker settings, each built by chained setters. Builder copies its values
 * into a PickerFactory whose fields are final, and PickerHelper.applyOption applies that look to a
 * wheel picker. PickerOptions is a separate mutable holder with ready defaults for the texts,
 * colours and pixel sizes of OptionsPicker's dialog, and builder(context) hands out a fresh one.
 */
package picker;

import android.content.Context;

/**
 * The look of a wheel picker (line, text and background colours, text sizes in pixels), built
 * once and applied to a picker by PickerHelper.applyOption.
 */
public class PickerFactory {

    /**
     * The factory keeps a reference to the given context for as long as the factory lives.
     */
    public final Context context;
    public final int lineColor;
    public final int textColor;
    public final int backgroundColor;
    public final int selectedBackgroundColor;
    /**
     * PickerHelper turns on bold text only when this is greater than textSize, so equal sizes give
     * plain text.
     */
    public final int textSize;
    public final int selectedTextSize;

    /**
     * Fields are copied, so changing the builder after build() leaves this factory as it is.
     */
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
        /**
         * Values that are never set stay 0: a fully transparent colour and a text size of 0.
         */
        private int lineColor;
        private int textColor;
        private int backgroundColor;
        private int selectedBackgroundColor;
        private int textSize;
        private int selectedTextSize;

        /**
         * Package-private, so code in other packages has to start from newBuilder.
         */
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

        /**
         * Every call makes a new factory, so one builder can build several looks, each changed a
         * little.
         */
        public PickerFactory build() {
            return new PickerFactory(this);
        }
    }

    /** The options picker's texts, colours and sizes (pixels): OptionsPicker shows them. */
    public static PickerOptions builder(Context context) {
        // Every call returns its own defaults, so changes to one options object do not reach the
        // others.
        return new PickerOptions();
    }

    public static class PickerOptions {
        /**
         * Empty defaults leave the cancel and confirm buttons without text until they are set.
         */
        public String title = "";
        public String cancelText = "";
        public String confirmText = "";
        /**
         * Colours are ARGB ints, and the 0xFF alpha makes each default fully opaque.
         */
        public int titleColor = 0xFF333333;
        public int cancelColor = 0xFF333333;
        public int confirmColor = 0xFF333333;
        public int dividerColor = 0xFFDDDDDD;
        public int contentTextColor = 0xFF333333;
        public int backgroundColor = 0xFFFFFFFF;
        /**
         * Both default sizes are 40 pixels, so they look smaller on denser screens.
         */
        public int contentTextSize = 40;
        public int titleTextSize = 40;

        /**
         * Each setter changes this object and returns it, so calls chain.
         */
        public PickerOptions setTitle(String title) {
            this.title = title;
            return this;
        }

        public PickerOptions setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public PickerOptions setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public PickerOptions setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public PickerOptions setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public PickerOptions setConfirmColor(int confirmColor) {
            this.confirmColor = confirmColor;
            return this;
        }

        public PickerOptions setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public PickerOptions setContentTextColor(int contentTextColor) {
            this.contentTextColor = contentTextColor;
            return this;
        }

        public PickerOptions setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public PickerOptions setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public PickerOptions setTitleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        /**
         * Returns the same instance rather than a copy, so a later setter call still changes
         * options that were already built.
         */
        public PickerOptions build() {
            return this;
        }
    }
}
