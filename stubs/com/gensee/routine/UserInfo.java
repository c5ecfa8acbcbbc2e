// Stand-in for the Gensee SDK's room user (com.gensee.routine.UserInfo; not served).
package com.gensee.routine;

public class UserInfo {

    private final long userId;
    private final String name;
    private final int role;
    private final long chatId;

    public UserInfo(long userId, String name, int role, long chatId) {
        this.userId = userId;
        this.name = name;
        this.role = role;
        this.chatId = chatId;
    }

    public long getUserId() { return userId; }
    public String getName() { return name; }
    public int getRole() { return role; }
    public long getChatId() { return chatId; }
}
