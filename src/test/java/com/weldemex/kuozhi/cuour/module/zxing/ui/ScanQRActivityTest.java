/*
 * Robolectric test of the QR scanner. It signs in, grants the camera permission, and opens the
 * scanner from the mine tab's button. It fires the preview surface's callbacks so that the
 * activity opens its camera, then feeds preview frames drawn by `frame` with a QR code. An unknown
 * code shows the not-found toast and leaves the scanner open. A known code closes the scanner and
 * opens the question's video with its id and HLS address.
 */
package com.weldemex.kuozhi.cuour.module.zxing.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.examBank.ui.QuestionParseVideoActivity;
import com.weldemex.kuozhi.cuour.module.mainMine.ui.fragment.MainMineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import server.ReplacementServer;

/**
 * 扫一扫 (/weldemex/zxing/scanQR), from the mine tab: a camera frame showing a question's QR code
 * is read, the code's question looked up and its video opened; a code that stands for nothing
 * keeps the scanner open.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ScanQRActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    /** A preview frame (its luminance plane) of the given size showing the code, dark on light. */
    private static byte[] frame(String code, Camera.Size size) throws Exception {
        // The code is drawn square with sides of the preview height, so it fits vertically;
        // columns past its width stay light.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.height, size.height);
        // Sized as width × height × 3/2, a luminance plane followed by half as many bytes of
        // chroma; for 640×480 that is 307200 + 153600 = 460800 bytes. The chroma bytes are left at
        // 0.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // A set module becomes 0 (dark) and any other pixel becomes 255 (light); the x
                // bound keeps reads inside the matrix when the frame is wider than the code.
                frame[y * size.width + x] = (byte) (x < matrix.getWidth() && matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void aScannedQuestionCodeOpensItsVideo() throws Exception {
        // The code lookup is made as this signed-in user.
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        // Granting the permission up front lets the scanner open its camera when the surface is
        // created.
        shadowOf(server.app).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainMineFragment tab = new MainMineFragment();
        // The tab is added to the content view, so its scan button exists to be clicked.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.getView().findViewById(R.id.iv_mine_qrcode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(server.app).getNextStartedActivity();
        assertEquals(ScanQRActivity.class.getName(), opened.getComponent().getClassName());

        ScanQRActivity scanner = Robolectric.buildActivity(ScanQRActivity.class, opened).setup().get();
        SurfaceView preview = scanner.findViewById(R.id.surface_view);
        // The callback list is copied first, so a callback that changes the list during
        // surfaceCreated does not break the iteration.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(preview.getHolder());
        }
        // This camera is set once surfaceCreated has run above.
        Camera camera = scanner.camera;
        // Frames are built at the camera's own preview size, so the scanner reads them with the
        // right width and height.
        Camera.Size size = camera.getParameters().getPreviewSize();

        // Q-9999 stands for no question, so the lookup ends with the not-found toast and the
        // scanner stays open.
        shadowOf(camera).invokePreviewCallback(frame("Q-9999", size));
        // The lookup runs off the main thread; lookingUp turns false when it ends, and only then
        // can the toast be checked.
        waitFor(() -> !scanner.lookingUp);
        assertEquals("数据不存在", KuozhiServer.latestToast());

        // Q-1001 maps to the question whose video is m1; the scanner finishes once the video is
        // opened.
        shadowOf(camera).invokePreviewCallback(frame("Q-1001", size));
        waitFor(() -> scanner.isFinishing());
        Intent video = shadowOf(server.app).getNextStartedActivity();
        assertEquals(QuestionParseVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("m1", video.getStringExtra("video_id"));
        assertEquals(ReplacementServer.url() + "hls/m1/index.m3u8", video.getStringExtra("video_url"));
    }
}
