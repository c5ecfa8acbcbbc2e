/*
 * Empty base fragment that binds a BasePresenter3-typed presenter to NewBaseFragment and BaseView.
 */
package com.weldemex.kuozhi.cuour.base;

import com.weldemex.commonlib.base.NewBaseFragment;

import mvp.BasePresenter3;
import mvp.BaseView;

public abstract class BaseToolbarFragment<P extends BasePresenter3> extends NewBaseFragment<P> implements BaseView {

}
