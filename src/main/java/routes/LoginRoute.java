package routes;

/** The counselling module's sign-in screen (LoginActivity), as LoginManager opens it. */
public final class LoginRoute {

    public static final String LOGIN = "/wujia/login";

    private LoginRoute() {
    }
}
