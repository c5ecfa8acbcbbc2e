package adapters;

import android.content.Context;

import adapter.TitlePopupAdapter;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaListBean;

import java.util.List;

/**
 * The groups (modes) of a free-topic exam list in the group picker popup, one name a row; row i is
 * group i.
 */
public class ModePopupAdapter extends TitlePopupAdapter<EllaRiaListBean> {

    public ModePopupAdapter(Context context, List<EllaRiaListBean> modes) {
        super(context, modes);
    }

    @Override
    protected String titleOf(EllaRiaListBean mode) {
        return mode.getName();
    }
}
