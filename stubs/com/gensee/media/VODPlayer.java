// Stand-in for the Gensee SDK's playback (VOD) player (com.gensee.media.VODPlayer; not served by
// any registry, its player engine is native). It keeps the surfaces that the recording's video and
// document are to be drawn into; there is no engine here, so nothing is drawn.
package com.gensee.media;

import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

public class VODPlayer {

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
