package com.weldemex.live.base;

/**
 * Base of the live room's dialogs: the live UI library's dialog base (layout from getLayoutId,
 * init with the arguments, window parameters) plus the presenter or listener that drives it.
 */
public abstract class BaseDialogFragment extends com.baijiayun.livebase.base.BaseDialogFragment {

    protected Object presenter;

    /** Inflates the layout and hands init the saved state first, then the arguments. */
    @Override
    public android.view.View onCreateView(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
                                          @androidx.annotation.Nullable android.view.ViewGroup container,
                                          @androidx.annotation.Nullable android.os.Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        init(savedInstanceState, getArguments());
        return contentView;
    }

    /** Keeps the presenter (or listener) that answers this dialog's actions. */
    protected void bindPresenter(Object presenter) {
        this.presenter = presenter;
    }

    public void showToast(String message) {
        if (getContext() != null) {
            android.widget.Toast.makeText(getContext(), message, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }
}
