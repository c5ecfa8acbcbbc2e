/*
 * Contract for answering one bridge request from the page and returning the reply text.
 */
package com.ralronex.wujiaxinli.module.web.bridge;

import hybrid.BridgeHost;

import java.lang.reflect.InvocationTargetException;

public interface BridgeHandler {

    String handle(BridgeRequest request, BridgeHost host) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException;
}
