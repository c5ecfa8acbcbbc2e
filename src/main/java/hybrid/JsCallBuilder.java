package hybrid;

/**
 * Builds the javascript: URL that calls a page function with one string argument.
 */
public class JsCallBuilder {

    public static String build(String function, String argument) {
        return "javascript:" + function + "('" + argument.replace("\\", "\\\\").replace("'", "\\'") + "')";
    }
}
