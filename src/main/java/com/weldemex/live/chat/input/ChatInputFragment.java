/*
 * Hosts the chat message composer as a bottom dialog and passes text, picture and emoji sends to a
 * ChatInputPresenter. The presenter must be set through setPresenter before init runs, because
 * init reads canSendPicture and getDefaultPanel from it. The soft keyboard and the emoji panel
 * take turns: opening one closes the other, and the emojiFragment field records whether the panel
 * is showing. Every text send goes through sendMessage, which clears the input and closes the
 * dialog.
 */
package com.weldemex.live.chat.input;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.baijiahulian.common.cropperv2.BJCommonImageCropHelper;
import com.baijiahulian.common.cropperv2.ThemeConfig;
import com.baijiahulian.common.cropperv2.model.PhotoInfo;
import com.weldemex.live.R;
import com.weldemex.live.base.BaseDialogFragment;
import com.weldemex.live.chat.emoji.EmojiFragment;
import com.weldemex.live.chat.widgets.MsgEditText;

import java.util.List;

import app.binding.ChatInputBinding;
import chatinput.ChatInputPresenter;
import chatinput.ChatInputView;
import emoji.EmojiAdapter;
import filter.TextLengthFilter;

public class ChatInputFragment extends BaseDialogFragment implements ChatInputView {

    public MsgEditText         editText;
    public ChatInputPresenter  presenter;
    public EmojiFragment       emojiFragment;
    public ChatInputBinding    binding;

    /**
     * Static accessors that let EmojiListener reach the edit field and the private sendMessage.
     */
    public static MsgEditText getEditText(ChatInputFragment fragment) {
        return fragment.editText;
    }

    public static void sendText(ChatInputFragment fragment, String text) {
        fragment.sendMessage(text);
    }

    public static ChatInputFragment newInstance() {
        return new ChatInputFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bjy_dialog_message_send;
    }

    @Override
    public void init(Bundle savedInstanceState, Bundle arguments) {
        binding = ChatInputBinding.bind(contentView);
        editText = binding.chatInputBar.chatEt;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setLongClickable(true);
        // Passes the context and 400 to TextLengthFilter as the field's only input filter.
        editText.setFilters(new InputFilter[]{new TextLengthFilter(getContext(), 400)});
        // Returns true for every editor action, so each action is consumed, but only
        // IME_ACTION_SEND sends the text.
        editText.setOnEditorActionListener((view, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEND) {
                sendMessage(editText.getEditableText().toString());
            }
            return true;
        });
        binding.chatInputBar.sendOutText.setOnClickListener((v) -> {
            sendMessage(editText.getEditableText().toString());
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // With text present, the two quick-send buttons become INVISIBLE and so keep their
                // layout space, and the send button appears; when the field is empty, the send
                // button is GONE and takes no space.
                if (editable.length() > 0) {
                    binding.chatInputBar.sendEmojiOne.setVisibility(View.INVISIBLE);
                    binding.chatInputBar.sendEmojiTwo.setVisibility(View.INVISIBLE);
                    binding.chatInputBar.sendOutText.setVisibility(View.VISIBLE);
                } else {
                    binding.chatInputBar.sendEmojiOne.setVisibility(View.VISIBLE);
                    binding.chatInputBar.sendEmojiTwo.setVisibility(View.VISIBLE);
                    binding.chatInputBar.sendOutText.setVisibility(View.GONE);
                }
            }
        });
        binding.chatInputBar.sendPic.setOnClickListener(v -> {
            ThemeConfig.Builder builder = new ThemeConfig.Builder();
            builder.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    .setMainElementsColor(getContext().getResources().getColor(R.color.base_theme_live_product));
            BJCommonImageCropHelper.openImageSingleAblum(getActivity(), BJCommonImageCropHelper.PhotoCropType.None, builder.build(), new BJCommonImageCropHelper.OnHandlerResultCallback() {
                @Override
                public void onHandlerFailure(String s) {
                    showToast(s);
                }

                @Override
                public void onHandlerSuccess(List<PhotoInfo> list) {
                    // Sends only when exactly one photo comes back; an empty list or several
                    // photos send nothing.
                    if (list.size() == 1) {
                        presenter.sendPicture(list.get(0).getPhotoPath());
                    }
                }
            });
        });
        // Reads the presenter here, so a missing presenter fails at this line.
        binding.chatInputBar.sendPic.setVisibility(presenter.canSendPicture() ? View.VISIBLE: View.GONE);
        binding.chatInputBar.sendEmoji.setOnClickListener(v -> {
            showEmojiPanel();
        });
        editText.setOnClickListener(view -> showKeyboard());
        // Gaining focus closes the emoji panel, so the keyboard and the panel are not shown
        // together.
        editText.setOnFocusChangeListener((view, b) -> {
            if (b) {
                removeEmojiPanel();
            }
        });
        // Sends the fixed strings "[1]" and "[2]" through the normal send path, which also closes
        // the dialog.
        binding.chatInputBar.sendEmojiOne.setOnClickListener(view -> sendMessage("[1]"));
        binding.chatInputBar.sendEmojiTwo.setOnClickListener(view -> sendMessage("[2]"));
        // The 200 ms delay lets the dialog window settle before it opens the keyboard or the emoji
        // panel. On the non-zero path, removeEmojiPanel sets emojiFragment to null, so
        // showEmojiPanel takes its create branch and always opens the panel rather than toggling
        // to the keyboard.
        editText.postDelayed(() -> {
            // 0 opens with the keyboard, anything else with the emoji panel
            if (presenter.getDefaultPanel() != 0) {
                removeEmojiPanel();
                showEmojiPanel();
            } else {
                showKeyboard();
            }
        }, 200);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. Empty text or a missing presenter skips the
     * send, but the field is still cleared and the dialog still closes.
     */
    private void sendMessage(String message) {
        if (!TextUtils.isEmpty(message) && presenter != null) {
            presenter.sendMessage(message);
        }
        editText.setText(null);
        dismissAllowingStateLoss();
    }

    /**
     * Works as a toggle. With no panel, it hides the keyboard and builds the panel 100 ms later,
     * after the keyboard has gone; with a panel showing, it calls showKeyboard, which removes the
     * panel.
     */
    private void showEmojiPanel() {
        if (presenter == null) {
            return;
        }
        if (emojiFragment == null) {
            hideKeyboard();
            contentView.postDelayed(() -> createEmojiPanel(), 100);
        } else {
            showKeyboard();
        }
    }

    /**
     * Builds a new EmojiFragment on each call, in place of any earlier one.
     */
    public final void createEmojiPanel() {
        // Removes any panel still attached first, so only one EmojiFragment sits in the container.
        removeEmojiPanel();
        binding.dialogMessageSendEmoji.setVisibility(View.VISIBLE);
        emojiFragment = EmojiFragment.newInstance();
        EmojiAdapter adapter = new EmojiAdapter(emojiFragment);
        adapter.setExpressions(presenter.getExpressions());
        emojiFragment.setAdapter(adapter);
        // Selections and sends from the panel come back through EmojiListener to this fragment.
        emojiFragment.setCallback(new EmojiListener(this));
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(binding.dialogMessageSendEmoji.getId(), emojiFragment);
        transaction.commit();
    }

    public final void showKeyboard() {
        FragmentActivity activity = getActivity();
        // Does nothing while the activity is detached or finishing, because there is no system
        // service to ask for.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Closes the emoji panel before focusing the field, because the keyboard replaces the
        // panel.
        removeEmojiPanel();
        editText.requestFocus();
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        im.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public final void removeEmojiPanel() {
        if (emojiFragment != null) {
            // Clearing the field afterwards marks the panel as closed, which showEmojiPanel uses
            // to decide whether to create or to toggle.
            binding.dialogMessageSendEmoji.setVisibility(View.GONE);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(emojiFragment);
            transaction.commitAllowingStateLoss();
            emojiFragment = null;
        }
    }

    public final void hideKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the composer whenever the host pauses, so it never outlives a pause.
        dismissAllowingStateLoss();
    }

    @Override
    public void setWindowParams(WindowManager.LayoutParams lp) {
        // Full width and content height, pinned to the bottom end with no dimming, so the screen
        // behind stays visible.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.END | Gravity.BOTTOM;
        lp.dimAmount = 0.0f;
    }

    @Override
    public void setPresenter(ChatInputPresenter presenter) {
        // Registers the presenter with the base class and also keeps it in this fragment's own
        // field, which init and the send paths read.
        super.bindPresenter(presenter);
        this.presenter = presenter;
    }
}
