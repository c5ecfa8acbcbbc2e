// Stand-in for the Aliyun player SDK's Definition (not served): the VOD definitions to ask for.
package com.aliyun.player.source;

public enum Definition {
    DEFINITION_FD, DEFINITION_LD, DEFINITION_SD, DEFINITION_HD, DEFINITION_OD, DEFINITION_AUTO
}
