// Stand-in for the live SDK UI's chat picture viewer (the live-class SDK is not served): shows the
// first picture full size; a long press asks the callback to save it.
package com.baijiayun.livebase.widgets.dialog.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ChatPictureViewFragment extends DialogFragment {
    public static class SimpleChatPicCallback {
        public void save(String url) {
        }
    }

    private SimpleChatPicCallback callback;

    public static ChatPictureViewFragment newInstance(List<String> urls) {
        ChatPictureViewFragment fragment = new ChatPictureViewFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("urls", new ArrayList<>(urls));
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(SimpleChatPicCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        ArrayList<String> urls = getArguments() == null ? null : getArguments().getStringArrayList("urls");
        final String url = urls == null || urls.isEmpty() ? null : urls.get(0);
        if (url != null) Glide.with(this).load(url).into(imageView);
        imageView.setOnClickListener(v -> dismissAllowingStateLoss());
        imageView.setOnLongClickListener(v -> {
            if (callback != null && url != null) callback.save(url);
            return true;
        });
        return imageView;
    }
}
