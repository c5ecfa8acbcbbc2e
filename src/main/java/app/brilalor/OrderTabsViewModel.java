/*
 * Builds the fixed tab list for an order view type and publishes it through the inherited
 * listData. Type 0 gives three tabs numbered 0 to 2, type 1 gives two tabs numbered 0 and 1, and
 * any other type publishes an empty list.
 */
package app.brilalor;

import com.ralronex.wujiaxinli.module.brilalor.bean.OrderPassInfo;

import java.util.ArrayList;
import java.util.List;

import viewmodel.BaseViewModel2;

public class OrderTabsViewModel extends BaseViewModel2<OrderPassInfo> {
    public void buildTabs(int type){
        List<OrderPassInfo> passInfoList= listData.getValue();
        if(passInfoList==null){
            passInfoList=new ArrayList<>();
        }
        // The list comes from listData.getValue(), so clearing it empties the list observers
        // already hold before the new value is posted.
        passInfoList.clear();
        // Each tab carries the requested type plus its own index as its tab number.
        switch (type){
            case 0:
                passInfoList.add(new OrderPassInfo("当日",type,0));
                passInfoList.add(new OrderPassInfo("次日",type,1));
                passInfoList.add(new OrderPassInfo("三日",type,2));
                break;
            case 1:
                passInfoList.add(new OrderPassInfo("近三日",type,0));
                passInfoList.add(new OrderPassInfo("三天以上",type,1));
                break;
        }


        listData.postValue(passInfoList);
    }
}
