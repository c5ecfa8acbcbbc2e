/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, so the binding's
 * root is that parent, not a new view. inflate attaches the views and then calls bind on the
 * parent. bind finds the module title text and the video list by ID. It throws if either is
 * absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralronex.ktfamilybc.R;

public final class VideoModuleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final RecyclerView videoRecyclerView;

  /**
   * rootView is typed as plain View because it is whatever view bind received, which after inflate
   * is the parent.
   */
  public VideoModuleBinding(@NonNull View rootView, @NonNull TextView moduleName,
      @NonNull RecyclerView videoRecyclerView) {
    this.rootView = rootView;
    this.moduleName = moduleName;
    this.videoRecyclerView = videoRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoModuleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check despite the annotation, since a null parent would leave nothing to attach to
    // or bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent immediately, so there is no
    // attach step and no detached form.
    inflater.inflate(R.layout.fbc_layout_learn_video_module, parent);
    // Binding against parent means the lookups search everything under parent, not only the views
    // just inflated.
    return bind(parent);
  }

  @NonNull
  public static VideoModuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.moduleName;
      TextView moduleName = ViewBindings.findChildViewById(rootView, id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.videoRecyclerView;
      RecyclerView videoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videoRecyclerView == null) {
        break missingId;
      }

      // No cast is needed here because the root stays a plain View.
      return new VideoModuleBinding(rootView, moduleName, videoRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
