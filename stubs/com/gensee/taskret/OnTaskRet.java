// Stand-in for the Gensee SDK's task result callback (com.gensee.taskret.OnTaskRet; not served).
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean success, int code, String message);
}
