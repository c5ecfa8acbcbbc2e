/*
 * Adds no members; subclasses inherit NewBaseFragment's view, presenter and event-bus handling.
 */
package com.ralronex.wujiaxinli.commonlib.base;

import mvp.BaseView;
import mvp.MessageContract;

public abstract class BaseToolbarFragment<P extends MessageContract> extends NewBaseFragment<P> implements BaseView {
}
