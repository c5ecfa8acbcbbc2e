package route;

/**
 * The counselling module's sign-in screen and its main screen (which opens a tab by its entry
 * code), as RouteNavigator opens them.
 */
public final class LoginRoute {

    public static final String LOGIN_ACTIVITY_ROUTE_PATH = "/wujia/login";
    public static final String LOGIN_ENUM_PAGE_ROUTE_PATH = "/wujia/main";

    private LoginRoute() {
    }
}
