/*
 * Wraps a chat input panel that holds the shared input bar and an emoji area under a LinearLayout
 * root. bind finds the included bar by id and binds it through ChatEditBarBinding.bind, then finds
 * the emoji container. The first absent view, inner or outer, ends binding with a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldemex.live.R;

public final class ChatInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ChatEditBarBinding chatInputBar;

  @NonNull
  public final FrameLayout dialogMessageSendEmoji;

  public ChatInputBinding(@NonNull LinearLayout rootView, @NonNull ChatEditBarBinding chatInputBar,
      @NonNull FrameLayout dialogMessageSendEmoji) {
    this.rootView = rootView;
    this.chatInputBar = chatInputBar;
    this.dialogMessageSendEmoji = dialogMessageSendEmoji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_input_bar;
      View chatInputBar = ViewBindings.findChildViewById(rootView, id);
      if (chatInputBar == null) {
        break missingId;
      }
      // Runs before the emoji lookup, so a fault inside the bar is reported before a missing
      // dialog_message_send_emoji.
      ChatEditBarBinding binding_chatInputBar = ChatEditBarBinding.bind(chatInputBar);

      id = R.id.dialog_message_send_emoji;
      FrameLayout dialogMessageSendEmoji = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageSendEmoji == null) {
        break missingId;
      }

      // The panel root must be a LinearLayout; this cast is reached only after both children
      // resolved.
      return new ChatInputBinding((LinearLayout) rootView, binding_chatInputBar,
          dialogMessageSendEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
