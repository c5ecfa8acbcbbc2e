// Stand-in for the live SDK's command lottery (the live-class SDK is not served): the chat command
// that enters the lottery.
package com.baijiayun.livecore.models;

public class LPCommandLotteryModel {
    public String command;

    public String getCommand() { return command; }
}
