/*
 * Hosts the upper pane of a Gensee playback screen and gives its document view to whichever live
 * or on-demand player was assigned. player and vodPlayer are public fields that must be set before
 * initView runs, because the binding happens only there.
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

public class GSTopViewFragment extends BaseToolbarFragment {
    public GSVideoView videoView;
    public GSDocViewGx docView;
    public Player player;
    public VODPlayer vodPlayer;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_topview_gs, container, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        videoView = view.findViewById(R.id.gs_video_view);
        docView = view.findViewById(R.id.gs_doc_view);
        videoView.renderDefault();
        //设置文档到播放器中
        if (player != null) {
            player.setGSDocViewGx(docView);
        }
        if (vodPlayer != null) {
            vodPlayer.setGSDocViewGx(docView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the view references on destroy stops the fragment from holding views that are
        // gone; the player fields are left as they are.
        if (videoView != null) {
            videoView = null;
        }
        if (docView != null) {
            docView = null;
        }
    }
}
