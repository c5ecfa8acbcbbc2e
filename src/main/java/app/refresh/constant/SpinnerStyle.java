package app.refresh.constant;

/**
 * How a header or footer moves while the layout is pulled: Translate moves it with the content.
 */
public enum SpinnerStyle {
    Translate
}
