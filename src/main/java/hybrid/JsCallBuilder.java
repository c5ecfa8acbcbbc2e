package hybrid;

/**
 * Builds the javascript: URL that calls a page function with one string argument.
 */
public class JsCallBuilder {

    public static String build(String function, String argument) {
        return "javascript:" + function + "('" + argument.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029") + "')";
    }
}
