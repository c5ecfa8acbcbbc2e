/*
 * Binds the ten views that make up the room's top area: the courseware frame, the danmaku view,
 * the gesture views, the tips frame, the not-started view, the top and bottom control bars, the
 * speed view and the loading view. inflate merges the layout into a parent and then binds that
 * parent, so rootView is the parent itself. bind requires every id and finds them in the order the
 * constructor takes them. At the first missing id it stops with a NullPointerException; it never
 * returns a binding with empty fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldemex.live.widgets.ControllerBottomBar;
import com.weldemex.live.widgets.ControllerSpeedView;
import com.weldemex.live.widgets.ControllerTopBar;
import com.weldemex.live.widgets.GestureDiscernView;
import com.weldemex.live.widgets.GestureNoticeView;
import com.weldemex.live.widgets.LayoutLoadingView;
import com.weldemex.live.widgets.SYDanmakuView;
import com.weldemex.live.R;

/**
 * The views of R.layout.bjy_layout_room_top, inflated into com.weldemex.live.widgets.RoomTopLayout.
 */
public final class RoomTopLayoutBinding implements ViewBinding {
  /**
   * This is the view passed to bind, which after inflate is the parent the layout was merged into.
   * A merge layout has no root of its own, so getRoot returns that parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout coursewareContainer;

  @NonNull
  public final SYDanmakuView danmakuView;

  @NonNull
  public final GestureDiscernView gestureLayout;

  @NonNull
  public final GestureNoticeView gestureTipsView;

  @NonNull
  public final FrameLayout tipsContainer;

  /**
   * This field is typed only as View, so the lookup accepts a view of any class under this id,
   * while the other fields need their own widget class.
   */
  @NonNull
  public final View notStartedView;

  @NonNull
  public final ControllerTopBar roomTopBar;

  @NonNull
  public final ControllerBottomBar roomBottomBar;

  @NonNull
  public final ControllerSpeedView speedView;

  @NonNull
  public final LayoutLoadingView loadingView;

  private RoomTopLayoutBinding(@NonNull View rootView, @NonNull FrameLayout coursewareContainer, @NonNull SYDanmakuView danmakuView, @NonNull GestureDiscernView gestureLayout, @NonNull GestureNoticeView gestureTipsView, @NonNull FrameLayout tipsContainer, @NonNull View notStartedView, @NonNull ControllerTopBar roomTopBar, @NonNull ControllerBottomBar roomBottomBar, @NonNull ControllerSpeedView speedView, @NonNull LayoutLoadingView loadingView) {
    this.rootView = rootView;
    this.coursewareContainer = coursewareContainer;
    this.danmakuView = danmakuView;
    this.gestureLayout = gestureLayout;
    this.gestureTipsView = gestureTipsView;
    this.tipsContainer = tipsContainer;
    this.notStartedView = notStartedView;
    this.roomTopBar = roomTopBar;
    this.roomBottomBar = roomBottomBar;
    this.speedView = speedView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates R.layout.bjy_layout_room_top (a merge layout) into parent and binds parent's descendants.
   */
  @NonNull
  public static RoomTopLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The merge layout can only be inflated into an existing parent. A Java caller that passes
    // null despite @NonNull gets this exception before any inflation is done.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.bjy_layout_room_top, parent);
    return bind(parent);
  }

  @NonNull
  public static RoomTopLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks out of this block, so the constructor call at its end
    // runs only when all ten views were found.
    missingId: {
      // Before each lookup, id is set to the id about to be searched. After a break it still holds
      // the id that was not found, so the code after the block can name it.
      id = R.id.courseware_container;
      FrameLayout coursewareContainer = ViewBindings.findChildViewById(rootView, id);
      if (coursewareContainer == null) {
        break missingId;
      }

      id = R.id.danmaku_view;
      SYDanmakuView danmakuView = ViewBindings.findChildViewById(rootView, id);
      if (danmakuView == null) {
        break missingId;
      }

      id = R.id.gesture_layout;
      GestureDiscernView gestureLayout = ViewBindings.findChildViewById(rootView, id);
      if (gestureLayout == null) {
        break missingId;
      }

      id = R.id.gesture_tips_view;
      GestureNoticeView gestureTipsView = ViewBindings.findChildViewById(rootView, id);
      if (gestureTipsView == null) {
        break missingId;
      }

      id = R.id.tips_container;
      FrameLayout tipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipsContainer == null) {
        break missingId;
      }

      id = R.id.not_started_view;
      View notStartedView = ViewBindings.findChildViewById(rootView, id);
      if (notStartedView == null) {
        break missingId;
      }

      // The controller bars, the speed view and the loading view are this library's own widget
      // classes. They are found here as whole views, and their inner views are bound by their own
      // bindings.
      id = R.id.room_top_bar;
      ControllerTopBar roomTopBar = ViewBindings.findChildViewById(rootView, id);
      if (roomTopBar == null) {
        break missingId;
      }

      id = R.id.room_bottom_bar;
      ControllerBottomBar roomBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (roomBottomBar == null) {
        break missingId;
      }

      id = R.id.speed_view;
      ControllerSpeedView speedView = ViewBindings.findChildViewById(rootView, id);
      if (speedView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LayoutLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Every argument is known to be non-null at this point, which keeps the @NonNull promise on
      // the public fields.
      return new RoomTopLayoutBinding(rootView, coursewareContainer, danmakuView, gestureLayout, gestureTipsView, tipsContainer, notStartedView, roomTopBar, roomBottomBar, speedView, loadingView);
    }
    // Example: if courseware_container is present but danmaku_view is absent, the block breaks
    // with id equal to R.id.danmaku_view. The message then names it, and the eight later ids are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
