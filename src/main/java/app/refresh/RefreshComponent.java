/*
 * Contract shared by refresh headers and footers. A component exposes its view and spinner style,
 * and the layout drives it through callbacks for initialization, drag movement, horizontal drag,
 * release, animation start and finish. Lint restricts the LIBRARY_GROUP members to code within the
 * same library group.
 */
package app.refresh;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.refresh.listener.ComponentCallback;

import app.refresh.constant.SpinnerStyle;

public interface RefreshComponent extends ComponentCallback {

    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    boolean isSupportHorizontalDrag();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    void onStartAnimator(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    int onFinish(@NonNull RefreshLayout layout, boolean success);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    void setPrimaryColors(@ColorInt int... colors);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    void onInitialized(@NonNull RefreshLayout layout, int height, int maxDragHeight);

    /**
     * Reports drag progress as a percent, together with the current offset and the component
     * height.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    void onMoving(float percent, int offset, int height);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    void onHorizontalDrag(boolean isLeft, float percent, int extendLeftWidth, int extendRightWidth, int maxDragWidth);

}
