/*
 * Callbacks for the phone-update screen, with one success and one error callback for each of three
 * requests: sending a code to the new number, checking whether that number repeats, and updating
 * the phone.
 */
package contract;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.editphone.bean.CheckPhoneBean;
import com.weldemex.kuozhi.cuour.module.editphone.bean.RepeatPhoneBean;
import com.weldemex.kuozhi.cuour.module.signIn.bean.CodeSmsBean;

import mvp.BaseView;

/**
 * What the phone-update presenter (second step of changing the phone) tells its screen.
 */
public interface UpdatePhoneView extends BaseView {

    void onNewCodeSent(BaseEntity<CodeSmsBean> entity);

    void onSendNewCodeError(String errorMessage);

    void onCheckRepeatResult(RepeatPhoneBean entity);

    void onCheckRepeatError(String errorMessage);

    void onUpdatePhoneSuccess(CheckPhoneBean entity);

    void onUpdatePhoneError(String message);
}
