/*
 * Creates the non-null pull-to-refresh header component for a context and a refresh layout.
 */
package app.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 下拉刷新头部
 */
public interface HeaderFactory {

    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
