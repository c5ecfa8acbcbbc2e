// Stand-in for TUIKit's TUIChat one-to-one chat page (com.tencent.qcloud.tuikit.tuichat, a source
// module of Tencent's UI kit, not served): a plain page over its presenter: the conversation's
// messages (a row each, MessageAdapter), an input box with the presenter's hint and a send button.
// Its "chatInfo" argument names the other side.
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageAdapter;

/**
 * Unlike TUIKit's real one-to-one chat page, whose input bar also offers emoji, voice and media,
 * this stub builds only a message list and a text box with a send button, and it sends plain text
 * alone.
 */
public class TUIC2CChatFragment extends Fragment {

    private C2CChatPresenter presenter;
    private RecyclerView messageView;
    private EditText inputView;

    public void setPresenter(C2CChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        messageView = new RecyclerView(inflater.getContext());
        messageView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        root.addView(messageView, new LinearLayout.LayoutParams(-1, 0, 1f));
        LinearLayout inputBar = new LinearLayout(inflater.getContext());
        inputView = new EditText(inflater.getContext());
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, -2, 1f));
        Button send = new Button(inflater.getContext());
        send.setText("发送");
        send.setOnClickListener(v -> send());
        inputBar.addView(send);
        root.addView(inputBar, new LinearLayout.LayoutParams(-1, -2));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter == null) {
            return;
        }
        Bundle args = getArguments();
        presenter.setChatInfo(args == null ? null : (ChatInfo) args.getSerializable("chatInfo"));
        messageView.setAdapter(new MessageAdapter(presenter.getMessages()));
        presenter.setMessageChangeListener(this::showMessages);
        presenter.loadMessage();
        showMessages();
        refreshInputViewHintText();
    }

    public void refreshInputViewHintText() {
        if (inputView != null && presenter != null && presenter.getInputHint() != null) {
            inputView.setHint(presenter.getInputHint());
        }
    }

    private void showMessages() {
        if (messageView != null && messageView.getAdapter() != null) {
            messageView.getAdapter().notifyDataSetChanged();
            messageView.scrollToPosition(presenter.getMessages().size() - 1);
        }
    }

    private void send() {
        String text = inputView.getText().toString().trim();
        if (presenter == null || text.isEmpty()) {
            return;
        }
        presenter.sendMessage(text, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                inputView.setText("");
            }

            @Override
            public void onError(int code, String desc) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), desc, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
