/*
 * Binds the main room screen: a class name text, a content pager, a tips container, a meeting-time
 * icon, a radio group with chat and speaker tabs, a top bar, a speak-apply button, a
 * sub-courseware layout and a video-point list. The no-parent inflate builds it detached, the
 * three-argument inflate can add it to a parent, and both end in bind. bind checks eleven children
 * in a fixed order and stops at the first absent one, so a returned binding always has all twelve
 * fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldemex.commonlib.view.ESNoViewPager;
import com.weldemex.live.R;
import com.weldemex.live.widgets.RoomTopLayout;
import com.weldemex.live.widgets.SpeakApplyButton;
import com.weldemex.live.widgets.SubCoursewareLayout;

public final class BjyRoomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView className;

  @NonNull
  public final ESNoViewPager contentViewPager;

  @NonNull
  public final FrameLayout liveTipsContainer;

  @NonNull
  public final ImageView meetingTime;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RoomTopLayout roomTop;

  @NonNull
  public final SpeakApplyButton speakBtn;

  @NonNull
  public final SubCoursewareLayout subCourseware;

  @NonNull
  public final RadioButton tabChat;

  @NonNull
  public final RadioButton tabSpeaker;

  @NonNull
  public final RecyclerView videoPoint;

  public BjyRoomBinding(@NonNull ConstraintLayout rootView, @NonNull TextView className,
      @NonNull ESNoViewPager contentViewPager, @NonNull FrameLayout liveTipsContainer,
      @NonNull ImageView meetingTime, @NonNull RadioGroup radioGroup,
      @NonNull RoomTopLayout roomTop, @NonNull SpeakApplyButton speakBtn,
      @NonNull SubCoursewareLayout subCourseware, @NonNull RadioButton tabChat,
      @NonNull RadioButton tabSpeaker, @NonNull RecyclerView videoPoint) {
    this.rootView = rootView;
    this.className = className;
    this.contentViewPager = contentViewPager;
    this.liveTipsContainer = liveTipsContainer;
    this.meetingTime = meetingTime;
    this.radioGroup = radioGroup;
    this.roomTop = roomTop;
    this.speakBtn = speakBtn;
    this.subCourseware = subCourseware;
    this.tabChat = tabChat;
    this.tabSpeaker = tabSpeaker;
    this.videoPoint = videoPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is returned detached and without parent layout
    // parameters; the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout resource is activity_bjy_room, a name not derived from this class's name, which
    // matters when looking for the XML behind this binding.
    View root = inflater.inflate(R.layout.activity_bjy_room, parent, false);
    // A true flag needs a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyRoomBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so the error after a break names exactly the view that failed.
    int id;
    missingId: {
      id = R.id.class_name;
      TextView className = ViewBindings.findChildViewById(rootView, id);
      if (className == null) {
        break missingId;
      }

      id = R.id.content_view_pager;
      ESNoViewPager contentViewPager = ViewBindings.findChildViewById(rootView, id);
      if (contentViewPager == null) {
        break missingId;
      }

      id = R.id.live_tips_container;
      FrameLayout liveTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveTipsContainer == null) {
        break missingId;
      }

      id = R.id.meeting_time;
      ImageView meetingTime = ViewBindings.findChildViewById(rootView, id);
      if (meetingTime == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.room_top;
      RoomTopLayout roomTop = ViewBindings.findChildViewById(rootView, id);
      if (roomTop == null) {
        break missingId;
      }

      id = R.id.speak_btn;
      SpeakApplyButton speakBtn = ViewBindings.findChildViewById(rootView, id);
      if (speakBtn == null) {
        break missingId;
      }

      id = R.id.sub_courseware;
      SubCoursewareLayout subCourseware = ViewBindings.findChildViewById(rootView, id);
      if (subCourseware == null) {
        break missingId;
      }

      id = R.id.tab_chat;
      // tabChat and tabSpeaker are looked up from the root, not from radioGroup, so they are found
      // anywhere under the root; the binding does not check that they sit inside radioGroup.
      RadioButton tabChat = ViewBindings.findChildViewById(rootView, id);
      if (tabChat == null) {
        break missingId;
      }

      id = R.id.tab_speaker;
      RadioButton tabSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (tabSpeaker == null) {
        break missingId;
      }

      id = R.id.video_point;
      // Each lookup is typed by its variable, so a view with the right id but a different class,
      // such as a video_point that is not a RecyclerView, fails with ClassCastException rather
      // than the missing-view error.
      RecyclerView videoPoint = ViewBindings.findChildViewById(rootView, id);
      if (videoPoint == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast comes after all eleven lookups succeeded.
      return new BjyRoomBinding((ConstraintLayout) rootView, className, contentViewPager,
          liveTipsContainer, meetingTime, radioGroup, roomTop, speakBtn, subCourseware, tabChat,
          tabSpeaker, videoPoint);
    }
    // If both speak_btn and video_point are absent, only speak_btn is named, since the lookup
    // order reaches it first and breaks immediately.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
