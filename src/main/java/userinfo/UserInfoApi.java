package userinfo;

/**
 * The same user lookups as {@link api.UserInfoApi}, under the name the call helper imports.
 */
public class UserInfoApi extends api.UserInfoApi {
}
