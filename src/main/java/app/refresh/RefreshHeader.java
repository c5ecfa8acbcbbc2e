/*
 * Header component type that adds setNoMoreData, which returns a boolean.
 */
package app.refresh;

import androidx.annotation.RestrictTo;

public interface RefreshHeader extends RefreshComponent {

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    boolean setNoMoreData(boolean noMoreData);
}
