/*
 * Public API of a refresh layout: switching refresh and load-more on or off, setting the drag
 * rate, reading the current state and root view, and finishing a refresh. Its setters return the
 * layout for chaining.
 */
package app.refresh;

import android.view.ViewGroup;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import app.refresh.constant.RefreshState;

public interface RefreshLayout {


    RefreshLayout setEnableLoadMore(boolean enableLoad);

    RefreshLayout setDragRate(@FloatRange float rate);



    RefreshLayout setEnableRefresh(boolean enableRefresh);

    @NonNull RefreshState getState();

    @NonNull
    ViewGroup getLayout();

    RefreshLayout finishRefresh();
}
