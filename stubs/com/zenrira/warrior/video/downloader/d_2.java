// Stand-in for the BSY video SDK (shrunk; not served): the download of a playlist's key.
package com.zenrira.warrior.video.downloader;

import java.io.File;

public class d_2 extends b_2 {
    public d_2(String url, File dir, String fileName) {
        super(url, dir, fileName);
    }
}
