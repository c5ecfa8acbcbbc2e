/*
 * Binds the 21 child views of an inspiration feed item whose layout is inflated directly into a
 * caller's parent, so the binding's root is that parent rather than a new view. inflate requires a
 * non-null parent, adds the layout's views to it and passes the parent to bind. bind resolves
 * every child by id in a fixed order and stops at the first one it cannot find, throwing with that
 * id's resource name. Otherwise it passes all the views, in the same order, to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralronex.baselib.widget.roundview.RoundConstraintLayout;
import com.ralronex.baselib.widget.roundview.RoundImageView;
import com.ralronex.baselib.widget.roundview.RoundTextView;
import com.ralronex.ktfamilybc.R;

public final class InspirationBaseBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view given to bind. It is typed as View because
   * bind applies no cast to it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView aiAvatarIv;

  @NonNull
  public final TextView aiNameTv;

  @NonNull
  public final TextView aiSoulContent;

  @NonNull
  public final RoundConstraintLayout aiSoupSoulContainer;

  @NonNull
  public final RoundConstraintLayout audioContainer;

  @NonNull
  public final TextView audioDuration;

  @NonNull
  public final ImageView audioPlayStatus;

  @NonNull
  public final ImageView audioPlayingAnim;

  @NonNull
  public final TextView inspirationContent;

  @NonNull
  public final RoundImageView inspirationImg;

  @NonNull
  public final FrameLayout inspirationImgContainer;

  @NonNull
  public final RecyclerView inspirationImgRecyclerView;

  @NonNull
  public final ImageView privacyCircleTag;

  @NonNull
  public final TextView publishTime;

  @NonNull
  public final RoundConstraintLayout refreshResource;

  @NonNull
  public final RoundImageView resourceImg;

  @NonNull
  public final TextView resourceName;

  @NonNull
  public final TextView resourceType;

  @NonNull
  public final RoundTextView studyAction;

  @NonNull
  public final RoundImageView userAvatarIv;

  @NonNull
  public final TextView userNickname;

  /**
   * Takes the views in the same order bind looks them up. It stores them without null checks, so
   * only bind guarantees that each one was actually found in the layout.
   */
  public InspirationBaseBinding(@NonNull View rootView, @NonNull ImageView aiAvatarIv,
      @NonNull TextView aiNameTv, @NonNull TextView aiSoulContent,
      @NonNull RoundConstraintLayout aiSoupSoulContainer,
      @NonNull RoundConstraintLayout audioContainer, @NonNull TextView audioDuration,
      @NonNull ImageView audioPlayStatus, @NonNull ImageView audioPlayingAnim,
      @NonNull TextView inspirationContent, @NonNull RoundImageView inspirationImg,
      @NonNull FrameLayout inspirationImgContainer,
      @NonNull RecyclerView inspirationImgRecyclerView, @NonNull ImageView privacyCircleTag,
      @NonNull TextView publishTime, @NonNull RoundConstraintLayout refreshResource,
      @NonNull RoundImageView resourceImg, @NonNull TextView resourceName,
      @NonNull TextView resourceType, @NonNull RoundTextView studyAction,
      @NonNull RoundImageView userAvatarIv, @NonNull TextView userNickname) {
    this.rootView = rootView;
    this.aiAvatarIv = aiAvatarIv;
    this.aiNameTv = aiNameTv;
    this.aiSoulContent = aiSoulContent;
    this.aiSoupSoulContainer = aiSoupSoulContainer;
    this.audioContainer = audioContainer;
    this.audioDuration = audioDuration;
    this.audioPlayStatus = audioPlayStatus;
    this.audioPlayingAnim = audioPlayingAnim;
    this.inspirationContent = inspirationContent;
    this.inspirationImg = inspirationImg;
    this.inspirationImgContainer = inspirationImgContainer;
    this.inspirationImgRecyclerView = inspirationImgRecyclerView;
    this.privacyCircleTag = privacyCircleTag;
    this.publishTime = publishTime;
    this.refreshResource = refreshResource;
    this.resourceImg = resourceImg;
    this.resourceName = resourceName;
    this.resourceType = resourceType;
    this.studyAction = studyAction;
    this.userAvatarIv = userAvatarIv;
    this.userNickname = userNickname;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Has no attach flag and no parentless overload: the layout can only be added into an existing
   * parent, which then serves as the root.
   */
  @NonNull
  public static InspirationBaseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so a null parent is rejected here with a named exception
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument form attaches the inflated views to it; the
    // return value is dropped since the lookups search parent.
    inflater.inflate(R.layout.fbc_item_inspiration_base, parent);
    // The returned binding's getRoot is the parent itself, so removing getRoot from its own
    // container removes the parent, not just this item's views.
    return bind(parent);
  }

  @NonNull
  public static InspirationBaseBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one ends the lookup.
    int id;
    // Every failed lookup breaks out of this labeled block; the block cannot end normally because
    // its last statement returns.
    missingId: {
      id = R.id.aiAvatarIv;
      // Lookups search the views below rootView, which here is the parent, so any view in that
      // parent's subtree with this id qualifies.
      ImageView aiAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (aiAvatarIv == null) {
        break missingId;
      }

      id = R.id.aiNameTv;
      TextView aiNameTv = ViewBindings.findChildViewById(rootView, id);
      if (aiNameTv == null) {
        break missingId;
      }

      id = R.id.aiSoulContent;
      TextView aiSoulContent = ViewBindings.findChildViewById(rootView, id);
      if (aiSoulContent == null) {
        break missingId;
      }

      id = R.id.aiSoupSoulContainer;
      RoundConstraintLayout aiSoupSoulContainer = ViewBindings.findChildViewById(rootView, id);
      if (aiSoupSoulContainer == null) {
        break missingId;
      }

      id = R.id.audioContainer;
      RoundConstraintLayout audioContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioContainer == null) {
        break missingId;
      }

      id = R.id.audioDuration;
      TextView audioDuration = ViewBindings.findChildViewById(rootView, id);
      if (audioDuration == null) {
        break missingId;
      }

      id = R.id.audioPlayStatus;
      ImageView audioPlayStatus = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayStatus == null) {
        break missingId;
      }

      id = R.id.audioPlayingAnim;
      ImageView audioPlayingAnim = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayingAnim == null) {
        break missingId;
      }

      id = R.id.inspirationContent;
      TextView inspirationContent = ViewBindings.findChildViewById(rootView, id);
      if (inspirationContent == null) {
        break missingId;
      }

      id = R.id.inspirationImg;
      RoundImageView inspirationImg = ViewBindings.findChildViewById(rootView, id);
      if (inspirationImg == null) {
        break missingId;
      }

      id = R.id.inspirationImgContainer;
      FrameLayout inspirationImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (inspirationImgContainer == null) {
        break missingId;
      }

      id = R.id.inspirationImgRecyclerView;
      // The recycler view is only located here, not configured; an adapter and a layout manager
      // still have to be set by whoever uses the binding.
      RecyclerView inspirationImgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (inspirationImgRecyclerView == null) {
        break missingId;
      }

      id = R.id.privacyCircleTag;
      ImageView privacyCircleTag = ViewBindings.findChildViewById(rootView, id);
      if (privacyCircleTag == null) {
        break missingId;
      }

      id = R.id.publishTime;
      TextView publishTime = ViewBindings.findChildViewById(rootView, id);
      if (publishTime == null) {
        break missingId;
      }

      id = R.id.refreshResource;
      RoundConstraintLayout refreshResource = ViewBindings.findChildViewById(rootView, id);
      if (refreshResource == null) {
        break missingId;
      }

      id = R.id.resourceImg;
      RoundImageView resourceImg = ViewBindings.findChildViewById(rootView, id);
      if (resourceImg == null) {
        break missingId;
      }

      id = R.id.resourceName;
      TextView resourceName = ViewBindings.findChildViewById(rootView, id);
      if (resourceName == null) {
        break missingId;
      }

      id = R.id.resourceType;
      TextView resourceType = ViewBindings.findChildViewById(rootView, id);
      if (resourceType == null) {
        break missingId;
      }

      id = R.id.studyAction;
      RoundTextView studyAction = ViewBindings.findChildViewById(rootView, id);
      if (studyAction == null) {
        break missingId;
      }

      id = R.id.userAvatarIv;
      RoundImageView userAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarIv == null) {
        break missingId;
      }

      id = R.id.userNickname;
      TextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      // Arguments follow the lookup order and match the constructor's parameter order one to one.
      // With many views of the same type, such as TextView, a swapped pair would still compile, so
      // keep the two lists aligned.
      return new InspirationBaseBinding(rootView, aiAvatarIv, aiNameTv, aiSoulContent,
          aiSoupSoulContainer, audioContainer, audioDuration, audioPlayStatus, audioPlayingAnim,
          inspirationContent, inspirationImg, inspirationImgContainer, inspirationImgRecyclerView,
          privacyCircleTag, publishTime, refreshResource, resourceImg, resourceName, resourceType,
          studyAction, userAvatarIv, userNickname);
    }
    // Reached only through a break, while id holds the failed lookup. For example, a layout that
    // lacks publishTime but has every earlier child reports publishTime's full resource name, and
    // nothing after it is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
