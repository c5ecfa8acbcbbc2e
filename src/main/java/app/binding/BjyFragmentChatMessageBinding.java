/*
 * Wraps a chat screen layout made of a message list, a new-message reminder bar and an included
 * input bar. The input bar is not held as a plain view: bind finds its root by id and hands it to
 * ChatEditBarBinding.bind, so the field exposes that bar's own children. Lookups go in order, and
 * the first absent view ends binding with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldemex.live.R;

public final class BjyFragmentChatMessageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ChatEditBarBinding chatInputBar;

  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final LinearLayout newMessageReminder;

  public BjyFragmentChatMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ChatEditBarBinding chatInputBar, @NonNull RecyclerView chatRecyclerView,
      @NonNull LinearLayout newMessageReminder) {
    this.rootView = rootView;
    this.chatInputBar = chatInputBar;
    this.chatRecyclerView = chatRecyclerView;
    this.newMessageReminder = newMessageReminder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyFragmentChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the caller receives a detached root with no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyFragmentChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is sized against parent but not attached here; the flag below decides whether it is
    // added.
    View root = inflater.inflate(R.layout.bjy_fragment_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyFragmentChatMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_input_bar;
      // The included bar is fetched as a plain View because its type is checked by the nested
      // binding, which casts it to ConstraintLayout.
      View chatInputBar = ViewBindings.findChildViewById(rootView, id);
      if (chatInputBar == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so a view missing inside the bar is reported by
      // the nested bind with that inner id, even if chat_recycler_view or new_message_reminder is
      // also absent.
      ChatEditBarBinding binding_chatInputBar = ChatEditBarBinding.bind(chatInputBar);

      id = R.id.chat_recycler_view;
      RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.new_message_reminder;
      LinearLayout newMessageReminder = ViewBindings.findChildViewById(rootView, id);
      if (newMessageReminder == null) {
        break missingId;
      }

      // The outer root must be a RelativeLayout, checked only after all three children resolved.
      return new BjyFragmentChatMessageBinding((RelativeLayout) rootView, binding_chatInputBar,
          chatRecyclerView, newMessageReminder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
