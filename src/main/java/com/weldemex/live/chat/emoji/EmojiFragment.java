package com.weldemex.live.chat.emoji;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import emoji.EmojiAdapter;
import emoji.EmojiCallback;
import util.ScreenUtils;

/**
 * The chat input's emoji panel: a grid of the room's expressions and a send button.
 */
public class EmojiFragment extends Fragment {

    private EmojiAdapter adapter;
    private EmojiCallback callback;

    public static EmojiFragment newInstance() {
        return new EmojiFragment();
    }

    public void setAdapter(EmojiAdapter adapter) {
        this.adapter = adapter;
    }

    public void setCallback(EmojiCallback callback) {
        this.callback = callback;
    }

    public EmojiCallback getCallback() {
        return callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView grid = new RecyclerView(requireContext());
        grid.setLayoutManager(new GridLayoutManager(requireContext(), 7));
        grid.setAdapter(adapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(180)));
        TextView send = new TextView(requireContext());
        send.setText("发送");
        send.setGravity(Gravity.CENTER);
        send.setOnClickListener(v -> {
            if (callback != null) {
                callback.onSendEmoji();
            }
        });
        root.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(40)));
        return root;
    }
}
