package contract;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.editphone.bean.CheckPhoneBean;
import com.weldemex.kuozhi.cuour.module.signIn.bean.CodeSmsBean;

import mvp.BaseView;

/**
 * What the phone-check presenter (first step of changing the phone) tells its screen.
 */
public interface CheckPhoneView extends BaseView {

    void onSendCodeSuccess(BaseEntity<CodeSmsBean> entity);

    void onSendCodeError(String errorMessage);

    void onCheckPhoneSuccess(CheckPhoneBean entity);

    void onCheckPhoneError(String errorMessage);
}
