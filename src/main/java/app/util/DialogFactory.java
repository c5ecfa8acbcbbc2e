/*
 * Builds dialog fragments from a DialogInfo. The two general builders copy caller-supplied texts
 * into it and hand it to ConfirmDialog or CommonDialog. The two preset builders map a tag to
 * string resources and then delegate to those general builders. The preset paths return null when
 * the context is null or the tag is empty, but an unknown tag still yields a dialog with empty
 * title and buttons.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.module.dialog.CommonDialog;
import com.ralronex.wujiaxinli.module.dialog.ConfirmDialog;

import model.DialogInfo;

/**
 * Dialog 工厂：按业务场景返回对应的 DialogFragment。
 *
 * 两路生产：
 * <ul>
 *   <li>General：{@link #createConfirmDialog(String, String, String, String, String, boolean)}
 *       / {@link #createCommonDialog(String, String, String, String, String, Boolean)}
 *       —— 调用方自填 title/content/okBtn/cancelBtn。</li>
 *   <li>预设 type：{@link #createDialog(String, Context)} / {@link #createPermissionDialog(String, Context)}
 *       —— string-id 映射收敛在此，外部只给 tag。</li>
 * </ul>
 *
 * <p>null context 返回 null；tag 为空也同样返回 null。
 */
public class DialogFactory {

    /** 确认弹窗。 */
    public static BaseDialogFragment createConfirmDialog(String tag, String title, String content, String okBtnStr, String cancelBtnStr, boolean cancelableTouchOutside) {
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.setTitle(title);
        dialogInfo.setContent(content);
        dialogInfo.setOkText(okBtnStr);
        dialogInfo.setCancelText(cancelBtnStr);
        // The tag is stored as the dialog type here, whereas createCommonDialog stores it through
        // setTag.
        dialogInfo.setType(tag);
        dialogInfo.setCancelable(cancelableTouchOutside);
        return ConfirmDialog.newInstance(dialogInfo);
    }

    /** 预设弹窗的简化入口（content 传空串）。 */
    public static BaseDialogFragment createDialog(String tag, Context context) {
        // With an empty param, the tags that keep param as content (pay_failure, pay_complete or
        // any unknown tag) show empty content.
        return createDialog(tag, "", context);
    }

    /**
     * 预设弹窗。
     *
     * @param param 调用方已算好的 content 串，{@code pay_failure} / {@code pay_complete} 及未识别的 tag 使用
     */
    public static BaseDialogFragment createDialog(String tag, String param, Context context) {
        // The resource lookups below need a context, and the tag picks the preset, so either one
        // missing ends the call with null.
        if (context == null || TextUtils.isEmpty(tag)) {
            return null;
        }

        String title = "";
        // Content starts as the caller's param; only order_page_back_dialog and close_order_dialog
        // overwrite it with a resource string.
        String content = param;
        String okBtn = "";
        String cancelBtn = "";
        // Stays false unless a case sets it, so only the two order-related presets allow dismissal
        // by touching outside.
        boolean cancelabletouchouter = false;

        // A String switch matches with equals, so a tag must match exactly, case included. A tag
        // with no matching case falls through with every text empty except content.
        switch (tag) {
            case "order_page_back_dialog": {
                title = context.getString(R.string.order_page_back_title);
                content = context.getString(R.string.order_page_back_content);
                okBtn = context.getString(R.string.order_page_back_ok_str);
                cancelBtn = context.getString(R.string.order_page_back_cancel_str);
                cancelabletouchouter = true;
                break;
            }
            case "pay_failure": {
                title = context.getString(R.string.pay_failure);
                okBtn = context.getString(R.string.re_pay);
                cancelBtn = context.getString(R.string.cancel);
                break;
            }
            case "pay_complete": {
                title = context.getString(R.string.is_pay_complete);
                okBtn = context.getString(R.string.complete);
                cancelBtn = context.getString(R.string.cancel);
                break;
            }
            case "close_order_dialog": {
                title = context.getString(R.string.close_order);
                okBtn = context.getString(R.string.continue_pay);
                // The cancel button reuses the same string resource as the title.
                cancelBtn = context.getString(R.string.close_order);
                content = context.getString(R.string.are_you_sure_to_close_order);
                cancelabletouchouter = true;
                break;
            }
        }

        return createConfirmDialog(tag, title, content, okBtn, cancelBtn, cancelabletouchouter);
    }

    /** 通用弹窗。 */
    public static BaseDialogFragment createCommonDialog(String tag, String title, String content, String okBtnStr, String cancelBtnStr, Boolean cancelableTouchOutside) {
        // Unlike createConfirmDialog, this builder sets the tag field rather than the type and
        // produces a CommonDialog.
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.setTitle(title);
        dialogInfo.setContent(content);
        dialogInfo.setOkText(okBtnStr);
        dialogInfo.setCancelText(cancelBtnStr);
        dialogInfo.setTouchOutsideCancelable(cancelableTouchOutside);
        dialogInfo.setTag(tag);
        return CommonDialog.newInstance(dialogInfo);
    }

    /** 预设说明弹窗（存储权限请求、悬浮窗通知、上线提醒）；取消按钮文案恒为空。 */
    public static BaseDialogFragment createPermissionDialog(String tag, Context context) {
        // Same guard as createDialog: a null context or empty tag returns null before any resource
        // lookup.
        if (context == null || TextUtils.isEmpty(tag)) {
            return null;
        }

        String title = "";
        String content = "";
        String okBtnStr = "";
        boolean cancelableTouchOutside = false;

        switch (tag) {
            case "request_storage_pop": {
                title = context.getString(R.string.permission_request);
                content = context.getString(R.string.request_storage_content);
                break;
            }
            case "request_storage_pop_invited": {
                title = context.getString(R.string.permission_request);
                content = context.getString(R.string.request_storage_content_invited);
                break;
            }
            case "open_float_window": {
                title = context.getString(R.string.open_float_window_notification);
                content = context.getString(R.string.open_float_window_notification_desc);
                break;
            }
            case "listener_online_notice_dialog": {
                title = context.getString(R.string.listener_online_notice_title);
                content = context.getString(R.string.listener_online_notice_content);
                okBtnStr = context.getString(R.string.listener_online_notice_confim_btn);
                // Only this preset gets an OK label and outside-touch dismissal; the other three
                // keep an empty OK text and false.
                cancelableTouchOutside = true;
                break;
            }
        }

        // The cancel text is always an empty string, so none of these presets passes a cancel
        // label to CommonDialog.
        return createCommonDialog(tag, title, content, okBtnStr, "", cancelableTouchOutside);
    }
}
