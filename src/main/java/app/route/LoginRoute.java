package app.route;

/** The counselling module's sign-in screen (LoginActivity) and the main screen it leads to. */
public final class LoginRoute {

    public static final String PATH = "/wujia/login";
    public static final String LOGIN_PATH = PATH;
    public static final String MAIN_PATH = "/wujia/main";

    private LoginRoute() {
    }
}
