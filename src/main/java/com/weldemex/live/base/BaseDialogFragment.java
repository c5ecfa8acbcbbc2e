package com.weldemex.live.base;

/**
 * Base of the live room's dialogs: the live UI library's dialog base (layout from getLayoutId,
 * init with the arguments, window parameters) plus the presenter or listener that drives it.
 */
public abstract class BaseDialogFragment extends com.baijiayun.livebase.base.BaseDialogFragment {

    protected Object presenter;

    /** Keeps the presenter (or listener) that answers this dialog's actions. */
    protected void bindPresenter(Object presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }
}
