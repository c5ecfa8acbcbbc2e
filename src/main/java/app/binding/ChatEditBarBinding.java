/*
 * Wraps the chat input bar: a message text field, three emoji buttons, a send-text button and a
 * picture button under a ConstraintLayout root. It offers only bind, with no inflate;
 * BjyFragmentChatMessageBinding and ChatInputBinding call it on the included bar view they found,
 * so one bar layout is bound the same way wherever it is included. A missing child ends bind with
 * a NullPointerException naming that id, and the exception then propagates out of the enclosing
 * binding's bind as well.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldemex.live.R;
import com.weldemex.live.chat.widgets.MsgEditText;
import com.ralronex.baselib.widget.roundview.RoundTextView;

public final class ChatEditBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MsgEditText chatEt;

  @NonNull
  public final AppCompatImageView sendEmoji;

  @NonNull
  public final AppCompatImageView sendEmojiOne;

  @NonNull
  public final AppCompatImageView sendEmojiTwo;

  @NonNull
  public final RoundTextView sendOutText;

  @NonNull
  public final AppCompatImageView sendPic;

  public ChatEditBarBinding(@NonNull ConstraintLayout rootView, @NonNull MsgEditText chatEt,
      @NonNull AppCompatImageView sendEmoji, @NonNull AppCompatImageView sendEmojiOne,
      @NonNull AppCompatImageView sendEmojiTwo, @NonNull RoundTextView sendOutText,
      @NonNull AppCompatImageView sendPic) {
    this.rootView = rootView;
    this.chatEt = chatEt;
    this.sendEmoji = sendEmoji;
    this.sendEmojiOne = sendEmojiOne;
    this.sendEmojiTwo = sendEmojiTwo;
    this.sendOutText = sendOutText;
    this.sendPic = sendPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView here is the bar itself, not the screen that contains it, so lookups search only
   * inside the bar.
   */
  @NonNull
  public static ChatEditBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_et;
      // The field is typed as MsgEditText, so a chat_et of a plain EditText class would fail with
      // ClassCastException at this assignment.
      MsgEditText chatEt = ViewBindings.findChildViewById(rootView, id);
      if (chatEt == null) {
        break missingId;
      }

      id = R.id.send_emoji;
      AppCompatImageView sendEmoji = ViewBindings.findChildViewById(rootView, id);
      if (sendEmoji == null) {
        break missingId;
      }

      id = R.id.send_emoji_one;
      AppCompatImageView sendEmojiOne = ViewBindings.findChildViewById(rootView, id);
      if (sendEmojiOne == null) {
        break missingId;
      }

      id = R.id.send_emoji_two;
      AppCompatImageView sendEmojiTwo = ViewBindings.findChildViewById(rootView, id);
      if (sendEmojiTwo == null) {
        break missingId;
      }

      // If several ids are absent, the order chat_et, send_emoji, send_emoji_one, send_emoji_two,
      // send_out_text, send_pic decides which one is reported.
      id = R.id.send_out_text;
      RoundTextView sendOutText = ViewBindings.findChildViewById(rootView, id);
      if (sendOutText == null) {
        break missingId;
      }

      id = R.id.send_pic;
      AppCompatImageView sendPic = ViewBindings.findChildViewById(rootView, id);
      if (sendPic == null) {
        break missingId;
      }

      // The bar's root must be a ConstraintLayout; an included bar whose root is another type
      // fails at this cast.
      return new ChatEditBarBinding((ConstraintLayout) rootView, chatEt, sendEmoji, sendEmojiOne,
          sendEmojiTwo, sendOutText, sendPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
