/*
 * Holds the views of one chat message row: the sender avatar, the text content and an image area
 * made of a container, the image, a mask text and an exclamation text. inflate builds the row
 * layout, optionally adds it to the given parent and passes the root to bind. bind resolves all
 * six children in a fixed order, so a binding exists only when every one was found. Code that
 * fills rows reads and writes these fields instead of searching the row again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldemex.live.R;
import com.weldemex.live.chat.widgets.RoundImageView;

public final class BjyItemChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView chatImage;

  @NonNull
  public final TextView chatImageExclamation;

  @NonNull
  public final TextView chatImageMask;

  @NonNull
  public final RoundImageView chatUserAvatar;

  @NonNull
  public final RelativeLayout imgContainer;

  @NonNull
  public final TextView messageContent;

  public BjyItemChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView chatImage, @NonNull TextView chatImageExclamation,
      @NonNull TextView chatImageMask, @NonNull RoundImageView chatUserAvatar,
      @NonNull RelativeLayout imgContainer, @NonNull TextView messageContent) {
    this.rootView = rootView;
    this.chatImage = chatImage;
    this.chatImageExclamation = chatImageExclamation;
    this.chatImageMask = chatImageMask;
    this.chatUserAvatar = chatUserAvatar;
    this.imgContainer = imgContainer;
    this.messageContent = messageContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the row its layout parameters from the
    // parent while leaving attachment to the flag.
    View root = inflater.inflate(R.layout.bjy_item_chat, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemChatBinding bind(@NonNull View rootView) {
    // Lookup order is chat_image, chat_image_exclamation, chat_image_mask, chat_user_avatar,
    // img_container, message_content; the first absent id in that order is the one reported.
    int id;
    missingId: {
      id = R.id.chat_image;
      // Each lookup is typed by its variable, so a view found under the right id but of another
      // class fails with ClassCastException instead of the missing-view error.
      AppCompatImageView chatImage = ViewBindings.findChildViewById(rootView, id);
      if (chatImage == null) {
        break missingId;
      }

      id = R.id.chat_image_exclamation;
      TextView chatImageExclamation = ViewBindings.findChildViewById(rootView, id);
      if (chatImageExclamation == null) {
        break missingId;
      }

      id = R.id.chat_image_mask;
      TextView chatImageMask = ViewBindings.findChildViewById(rootView, id);
      if (chatImageMask == null) {
        break missingId;
      }

      id = R.id.chat_user_avatar;
      RoundImageView chatUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chatUserAvatar == null) {
        break missingId;
      }

      id = R.id.img_container;
      RelativeLayout imgContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      id = R.id.message_content;
      TextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      // The row's root must be a ConstraintLayout; the cast happens only once all six children
      // exist.
      return new BjyItemChatBinding((ConstraintLayout) rootView, chatImage, chatImageExclamation,
          chatImageMask, chatUserAvatar, imgContainer, messageContent);
    }
    // Example: if only img_container is absent, the first three lookups and the avatar succeed, id
    // holds R.id.img_container, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
