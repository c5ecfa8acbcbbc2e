/*
 * Creates the non-null load-more footer component for a context and a refresh layout.
 */
package app.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 上拉加载更多
 */
public interface FooterFactory {

    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
