/*
 * Exercises the material screen of lesson 1 in course 1. Its list shows each material's size. A
 * tap both starts CustomDownloadService with a token-bearing download URL and opens the document
 * in FragmentPageActivity. Running that service saves the file into the app's external Downloads
 * folder. Another test puts a .ppt file with the same name on disk first and checks that the tap
 * still downloads and previews it. The last test checks how the web and PDF screens react to a
 * missing address or file.
 */
package com.weldemex.kuozhi.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.cuour.CustomDownloadService;
import com.weldemex.kuozhi.v3.cuour.CustomPDFActivity;
import com.weldemex.kuozhi.v3.cuour.CustomWebActivity;
import com.weldemex.kuozhi.v3.cuour.LiveLessonMaterialActivity;
import com.weldemex.kuozhi.v3.ui.FragmentPageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** A lesson's materials: list, download, online preview; the PDF and web screens they lead to. */
@RunWith(RobolectricTestRunner.class)
public class LessonMaterialTest {
    @Rule
    public final KuozhiServer server = new KuozhiServer();

    @Test
    public void aMaterialIsDownloadedAndPreviewed() throws Exception {
        // The token signed in here becomes the token query parameter of the download URL checked
        // below.
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        Intent intent = new Intent(server.app, LiveLessonMaterialActivity.class).putExtra("lessonId", 1).putExtra("courseId", 1);
        LiveLessonMaterialActivity activity = Robolectric.buildActivity(LiveLessonMaterialActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_material_list);
        KuozhiServer.waitFor(() -> list.getAdapter() != null);
        // The explicit measure and layout binds the rows, so getChildAt(0) and getChildAt(1) are
        // the first two materials.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Sizes are shown as short strings with a unit, such as "1KB" and "5MB".
        assertEquals("1KB", ((TextView) list.getChildAt(0).findViewById(R.id.tv_material_size)).getText().toString());
        assertEquals("5MB", ((TextView) list.getChildAt(1).findViewById(R.id.tv_material_size)).getText().toString());

        list.getChildAt(0).performClick();
        // Services that are started are recorded on the application's shadow, not on the
        // activity's shadow.
        Intent download = shadowOf(server.app).getNextStartedService();
        assertEquals(CustomDownloadService.class.getName(), download.getComponent().getClassName());
        // The check uses endsWith, so the server host is left out while courseId, materialId 11
        // and the user's token are checked in the query.
        assertTrue(download.getStringExtra("downloadUrl").endsWith("/mapi_v2/Lesson/downMaterial?courseId=1&materialId=11&token=token-user-1"));
        // The preview opens asynchronously after the tap, so the test polls before it reads the
        // intent.
        KuozhiServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentPageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("DocumentLessonFragment", preview.getStringExtra("fragment"));
        assertTrue(preview.getStringExtra("content").endsWith("files/0"));

        // A started service does not run by itself here, so the test builds it from the same
        // intent and calls startCommand with flags 0 and startId 1.
        Robolectric.buildService(CustomDownloadService.class, download).create().startCommand(0, 1);
        // The file is named after the material's title and written into the external Downloads
        // folder; the test waits because the download runs asynchronously.
        File saved = new File(server.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "courseware 1");
        KuozhiServer.waitFor(saved::exists);
        // The saved bytes must equal the body that the server serves for material 11.
        assertEquals("courseware 11", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
    }

    @Test
    public void aDownloadedDocumentThatIsNoPdfOrWordIsDownloadedAgainAndPreviewed() throws Exception {
        // Renames the first material of the first lessonFile entry to a .ppt title, so that it
        // matches the file written below.
        server.reseed(data -> data.getAsJsonArray("lessonFile").get(0).getAsJsonObject().getAsJsonArray("data")
                .get(0).getAsJsonObject().addProperty("title", "courseware 1.ppt"));
        File downloads = server.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Creates the Downloads folder before the existing copy is written into it.
        downloads.mkdirs();
        // A file with that name already on disk is the case under test; because it is neither a
        // PDF nor a Word file, the tap downloads it again rather than using it.
        Files.write(new File(downloads, "courseware 1.ppt").toPath(), "slides".getBytes("UTF-8"));
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        Intent intent = new Intent(server.app, LiveLessonMaterialActivity.class).putExtra("lessonId", 1).putExtra("courseId", 1);
        LiveLessonMaterialActivity activity = Robolectric.buildActivity(LiveLessonMaterialActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_material_list);
        KuozhiServer.waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        list.getChildAt(0).performClick();
        // The download service still starts even though a local copy exists.
        assertEquals(CustomDownloadService.class.getName(), shadowOf(server.app).getNextStartedService().getComponent().getClassName());
        KuozhiServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("DocumentLessonFragment", shadowOf(activity).getNextStartedActivity().getStringExtra("fragment"));
    }

    @Test
    public void theWebScreenNeedsAnAddressAndThePdfScreenAFile() {
        // Without a url extra, the web screen shows a toast and finishes.
        CustomWebActivity empty = Robolectric.buildActivity(CustomWebActivity.class, new Intent()).setup().get();
        assertEquals("非法的网址", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
        Intent page = new Intent().putExtra("url", "http://127.0.0.1/page");
        CustomWebActivity web = Robolectric.buildActivity(CustomWebActivity.class, page).setup().get();
        // The WebView's shadow records the last URL that was loaded, here the given address
        // unchanged.
        assertEquals("http://127.0.0.1/page", shadowOf((WebView) web.findViewById(R.id.custom_web_view)).getLastLoadedUrl());

        // A title that names no existing file produces the file-error toast.
        Robolectric.buildActivity(CustomPDFActivity.class, new Intent().putExtra("title", "missing.pdf")).setup();
        assertEquals("文件错误", ShadowToast.getTextOfLatestToast());
    }
}
