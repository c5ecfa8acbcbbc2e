package contract;

import mvp.BaseView;

/**
 * What the settings presenter tells the settings screen: the server has signed the user out.
 */
public interface SetView extends BaseView {

    void onSignOut(String msg);

    void signOut(String msg);
}
