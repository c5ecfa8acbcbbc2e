/*
 * Hosts the lower pane of a Gensee playback screen and gives its video view to the live or
 * on-demand player. The top fragment binds the document view instead. Players must be assigned to
 * the public fields before initView runs.
 */
package com.weldemex.kuozhi.cuour.gensee.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.gensee.media.VODPlayer;
import com.gensee.player.Player;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

public class GsBottomViewFragment extends BaseToolbarFragment {
    public GSVideoView videoView;
    public GSDocViewGx docView;
    public Player player;
    public VODPlayer vodPlayer;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottomview_gs, container, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        videoView = view.findViewById(R.id.gs_video_view);
        docView = view.findViewById(R.id.gs_doc_view);
        videoView.renderDefault();
        // Both views are asked to draw in the media overlay layer, which places their surfaces
        // above other media surfaces in the window.
        docView.setZOrderMediaOverlay(true);
        videoView.setZOrderMediaOverlay(true);

        //设置视频到播放器中
        if (player != null) {
            player.setGSVideoView(videoView);
        }
        if (vodPlayer != null) {
            vodPlayer.setGSVideoView(videoView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the views are released here; the player references stay set.
        if (videoView != null) {
            videoView = null;
        }
        if (docView != null) {
            docView = null;
        }
    }
}
