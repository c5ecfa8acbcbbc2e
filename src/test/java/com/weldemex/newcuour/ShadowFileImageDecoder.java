package com.weldemex.newcuour;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The host's part for pictures read from a file (coil decodes its disk cache's copy with
 * ImageDecoder): Robolectric's legacy ImageDecoder decodes streams and buffers but has no
 * implementation of SDK 35's file-descriptor source, whose native call then gives no decoder. This
 * reads the file as the stream source. robolectric.properties registers it.
 */
@Implements(value = ImageDecoder.class, minSdk = 31)
public class ShadowFileImageDecoder extends ShadowImageDecoder {

    @Implementation(minSdk = 31)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
            throws IOException {
        return nCreate(new FileInputStream(fd), new byte[4096], preferAnimation, src);
    }
}
