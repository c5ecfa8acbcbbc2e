/*
 * Turns RxJava Observer callbacks for HTTP requests into two outcomes: onSuccess with the value,
 * or onErrorResult with an ApiException. A BaseEntity value is split by its code: 0 is success,
 * and any other code becomes an ApiException with that code and message. Values of other types
 * always count as success. Stream errors are sorted into HTTP status, malformed JSON, I/O failure
 * and the rest; each gets code "0" except HTTP, which keeps its status and error body. onSubscribe
 * only warns about a missing network and never cancels the request.
 */
package app.rx.observer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Log;

import com.google.gson.stream.MalformedJsonException;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;

import app.error.ApiException;
import app.pickmedia.AppConfig;
import app.util.ToastUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

/**
 * 自定义CommonSubscriber：处理http请求结果
 */
public abstract class CommonSubscriber<T> implements Observer<T> {
    /**
     * Passed into every ApiException built here except the HTTP one; it defaults to false.
     */
    public boolean showErrorToast = false;

    public CommonSubscriber() {
    }

    public CommonSubscriber(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    /**
     * http返回值处理
     *
     * @param t 服务器返回值
     */
    public abstract void onSuccess(T t);

    /**
     * http返回错误时处理
     *
     * @param encodeStr 错误信息
     */
    public abstract void onErrorResult(ApiException encodeStr);

    /**
     * 无网络且在主线程时提示检查网络
     */
    @Override
    public void onSubscribe(Disposable d) {
        if (!isNetworkAvailable(AppConfig.getAppContext())) {
            // Toasts are shown only from the main thread, so a subscription made on a background
            // thread skips the warning without a word.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                ToastUtils.showShortToast(AppConfig.getAppContext(), "没有网络服务,请检查网络设置");
            }
        }
    }

    /**
     * 收到服务器返回值(数据+错误码)
     */
    @Override
    public void onNext(T t) {
        if (t instanceof BaseEntity) {
            BaseEntity baseEntity = (BaseEntity) t;
            // 获取服务器返回的code判断是否返回正常
            if (baseEntity.getCode() != 0) {
                // 返回错误码
                ApiException er = new ApiException(showErrorToast, baseEntity.getCode() + "", baseEntity.getMsg());
                // For code 991 only, a UserBean in the data adds its mobile number as the error
                // detail. Other codes or data types leave the detail unset.
                if (baseEntity.getCode() == 991) {
                    if (baseEntity.getData() instanceof UserBean) {
                        UserBean userBean = (UserBean) baseEntity.getData();
                        er.setErrorDetail(userBean.getMobile());
                    }
                }
                onErrorResult(er);
            } else {
                // 请求成功
                onSuccess(t);
            }
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // The stack trace is logged only when the exception has a message.
        if (e.getMessage() != null) {
            Log.e("CommonSubscriber", Log.getStackTraceString(e));
        }

        // The HTTP status becomes the error code, so a 404 reply gives code "404", and the raw
        // error body is kept. This constructor takes no showErrorToast.
        if (e instanceof HttpException) {
            // http错误统一处理
            HttpException he = (HttpException) e;
            ResponseBody body = he.response().errorBody();
            onErrorResult(new ApiException(he.code() + "", e.getMessage(), body));
        } else if (e instanceof MalformedJsonException) {
            onErrorResult(new ApiException(showErrorToast, "0", "解析数据异常：" + e.getMessage()));
        } else if (e instanceof IOException) {
            onErrorResult(new ApiException(showErrorToast, "0", "网络不稳定，请切换网络后重试"));
        } else if (e.getMessage() != null && e.getMessage().contains("JSON")) {
            onErrorResult(new ApiException(showErrorToast, "0", "解析数据异常：" + e.getMessage()));
        } else {
            onErrorResult(new ApiException(showErrorToast, "0", "未知异常：" + e.getMessage()));
        }
    }


    @Override
    public void onComplete() {

    }

    /**
     * 检查网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is null when there is no default network, which yields false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }
}
