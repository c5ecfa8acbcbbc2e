package com.ralronex.wujiaxinli.module.web.bridge;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;

/**
 * The handler method that answers a bridge action: its name, and the method once looked up.
 */
public class ActionMethodInfo {

    public final String methodName;
    public SoftReference<Method> methodRef;

    public ActionMethodInfo(String methodName, SoftReference<Method> methodRef) {
        this.methodName = methodName;
        this.methodRef = methodRef;
    }
}
