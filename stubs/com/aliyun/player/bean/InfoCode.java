// Stand-in for the Aliyun player SDK's InfoCode (not served): the info kinds the player reports.
package com.aliyun.player.bean;

public enum InfoCode {
    Unknown, LoopingStart, BufferedPosition, CurrentPosition, AutoPlayStart, CurrentDownloadSpeed
}
