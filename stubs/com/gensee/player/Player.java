// Stand-in for the Gensee live SDK's live-room player (com.gensee.player.Player; not served by any
// registry, its RTC/player engine is native). It keeps the surfaces that the room's video and
// document are to be drawn into; there is no engine here, so nothing is drawn.
package com.gensee.player;

import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

public class Player {

    private GSVideoView videoView;
    private GSDocViewGx docView;

    public void setGSVideoView(GSVideoView videoView) {
        this.videoView = videoView;
    }

    public void setGSDocViewGx(GSDocViewGx docView) {
        this.docView = docView;
    }

    public GSVideoView getGSVideoView() {
        return videoView;
    }

    public GSDocViewGx getGSDocViewGx() {
        return docView;
    }
}
