// Stand-in for the Aliyun player SDK's VidAuth (not served): a VOD video id with its play
// authorization.
package com.aliyun.player.source;

import java.util.ArrayList;
import java.util.List;

public class VidAuth {
    private String vid;
    private String playAuth;
    private List<Definition> definitions = new ArrayList<>();

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setDefinition(List<Definition> definitions) {
        this.definitions = definitions;
    }

    public List<Definition> getDefinitions() {
        return definitions;
    }

    @Override
    public String toString() {
        return "vid:" + vid;
    }
}
