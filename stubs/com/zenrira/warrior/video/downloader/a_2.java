// Stand-in for the BSY video SDK (shrunk; not served): the download of one playlist segment.
package com.zenrira.warrior.video.downloader;

import java.io.File;

public class a_2 extends b_2 {
    public a_2(String url, File dir, String fileName) {
        super(url, dir, fileName);
    }
}
