/*
 * Builds the collection tab list for the signed-in user and publishes it through the inherited
 * listData. Tabs chosen by user type come first, then three fixed tabs are always appended. For
 * example, user type 1 gives five tabs with ids "1", "2", "4", "3", "5", in that order.
 */
package app.collection;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.mycollection.bean.CollectionTabBean;

import viewmodel.BaseViewModel2;
import app.pickmedia.AppConfig;
import app.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class CollectionTabsViewModel extends BaseViewModel2<CollectionTabBean> {
    public void loadTabs() {
        int userType = UserSession.getUser().getUserType();
        // The list already held by listData is reused and cleared, so the same list instance is
        // refilled. A new list is made only when listData has no value yet.
        List<CollectionTabBean> collectionTabBeans = listData.getValue();
        if (collectionTabBeans == null) collectionTabBeans = new ArrayList<>();
        collectionTabBeans.clear();
        // Type 0 gets only the "1" tab, and type 1 gets the "1" and "2" tabs. Any other type gets
        // neither, so only the three fixed tabs remain.
        switch (userType) {
            case 0:
                collectionTabBeans.add(new CollectionTabBean(
                        AppConfig.getAppContext().getString(R.string.listener),
                        "1"
                ));
                break;
            case 1:
                collectionTabBeans.add(new CollectionTabBean(
                        AppConfig.getAppContext().getString(R.string.listener),
                        "1"
                ));
                collectionTabBeans.add(new CollectionTabBean(
                        AppConfig.getAppContext().getString(R.string.supervisor),
                        "2"
                ));
                break;
        }
        collectionTabBeans.add(new CollectionTabBean("测评", "4"));
        collectionTabBeans.add(new CollectionTabBean("课程", "3"));
        collectionTabBeans.add(new CollectionTabBean("冥想", "5"));
        // postValue lets this run off the main thread. Observers receive the list later, on the
        // main thread.
        listData.postValue(collectionTabBeans);
    }
}
