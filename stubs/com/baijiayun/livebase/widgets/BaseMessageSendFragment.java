// Stand-in for the live SDK UI's chat input dialog base (the live-class SDK is not served): the
// subclass finds its views in init; the send button is enabled by text and hands the typed message
// to the callback, then clears the input and closes.
package com.baijiayun.livebase.widgets;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.bjyutils.widgets.SimpleTextWatcher;
import com.baijiayun.livebase.base.BaseDialogFragment;
import com.baijiayun.livebase.models.LPExpressionModel;

import java.util.List;

public abstract class BaseMessageSendFragment extends BaseDialogFragment {
    public interface Callback {
        void sendMessage(String msg);
    }

    protected TextView tvSend;
    protected EditText etMsgSend;
    protected ImageView ivChatEmoji;
    protected FrameLayout emojiContainer;
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    protected abstract SimpleTextWatcher getTextWatcher();

    protected Drawable getKeyboardIcon() { return null; }

    protected Drawable getEmojiIcon() { return null; }

    public List<LPExpressionModel> getEmojiList() { return null; }

    public void setEmojiList(List<LPExpressionModel> list) {
    }

    protected void initSendTextView() {
        tvSend.setEnabled(etMsgSend.getText().length() > 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        etMsgSend.addTextChangedListener(getTextWatcher());
        initSendTextView();
        if (ivChatEmoji != null) {
            ivChatEmoji.setImageDrawable(getEmojiIcon());
            ivChatEmoji.setVisibility(getEmojiList() == null || getEmojiList().isEmpty() ? View.GONE : View.VISIBLE);
        }
        tvSend.setOnClickListener(v -> {
            String msg = etMsgSend.getText().toString();
            if (callback != null) callback.sendMessage(msg);
            etMsgSend.setText("");
            dismissAllowingStateLoss();
        });
        return view;
    }
}
