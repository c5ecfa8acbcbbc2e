package app.linkcore;

/**
 * The deep-link session of this run, once the link SDK has opened one: it carries the 32-character
 * id (hs_from) of the source that a link to another app is sent on with. Null until then.
 */
public class LinkSession {
    private static LinkSession instance;

    private final String hsFrom;

    private LinkSession(String hsFrom) {
        this.hsFrom = hsFrom;
    }

    public static LinkSession getInstance() {
        return instance;
    }

    public String getHsFrom() {
        return hsFrom;
    }
}
