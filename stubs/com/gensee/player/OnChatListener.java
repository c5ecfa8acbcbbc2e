// Stand-in for the Gensee SDK's live chat listener (com.gensee.player.OnChatListener; not served).
package com.gensee.player;

import com.gensee.entity.ChatMsg;

public interface OnChatListener {
    void onChatWithPublic(ChatMsg msg);
    void onChatWithPerson(ChatMsg msg);
    void onChatcensor(String type, String id);
    void onMute(boolean mute);
    void onPublish(boolean publish);
    void onReconnection();
    void onRoomMute(boolean mute);
    void onStuPriChat(boolean enable);
}
