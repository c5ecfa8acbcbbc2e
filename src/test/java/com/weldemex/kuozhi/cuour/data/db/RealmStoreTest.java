/*
 * Creates Realm files in a temporary folder to test the schema 10 to 11 migration, and uses the
 * app's RealmHelper configuration to test the learn-log upload. The first test writes a download
 * with the version-10 module, then reopens the same file at version 11 with CuourModuleV1 and
 * MyMigration. The old row must survive the reopen, and the new LearnReportData class must accept
 * inserts. The second test signs in, saves two logs through MainService, starts the upload and
 * polls until the table is empty.
 */
package com.weldemex.kuozhi.cuour.data.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.cuour.MainService;
import com.weldemex.kuozhi.cuour.module.myDownload.CuourModule;
import com.weldemex.kuozhi.cuour.module.myDownload.CuourModuleV1;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.LearnReportData;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.VideoDownloadBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The download database: a version-10 file keeps its downloads through MyMigration's last step,
 * which adds the learn reports; unsent learn reports are uploaded and then removed.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class RealmStoreTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aVersion10DatabaseKeepsItsDownloadsAndGainsLearnReports() throws Exception {
        // The same builder is reused for version 11, so both configurations name the same
        // directory and file; otherwise the migration would never see the version-10 data.
        RealmConfiguration.Builder v10 = new RealmConfiguration.Builder().directory(folder.getRoot())
                .name("cuour.realm").schemaVersion(10).modules(new CuourModule());
        VideoDownloadBean bean = new VideoDownloadBean();
        bean.setLessonId(7);
        bean.setLessonName("Lesson 7");
        Realm.getInstance(v10.build()).executeTransaction(r -> r.insertOrUpdate(bean));

        // Realm runs MyMigration because a version-10 file is opened with a higher schemaVersion;
        // if no migration were given, opening it would throw.
        Realm realm = Realm.getInstance(v10.schemaVersion(11).modules(new CuourModuleV1())
                .migration(new MyMigration()).build());
        // This insert works only if the migration created the LearnReportData table.
        realm.executeTransaction(r -> r.insertOrUpdate(new LearnReportData(1, 7, 3, 60, 30, 1f, 100L)));

        assertEquals("Lesson 7", realm.where(VideoDownloadBean.class).equalTo("lessonId", 7).findFirst().getLessonName());
        assertEquals(1, realm.where(LearnReportData.class).findAll().size());
    }

    @Test
    public void savedLearnLogsAreUploadedAndThenRemoved() throws Exception {
        // A signed-in user with a token is needed for the upload to be accepted.
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        MainService service = new MainService();
        service.saveLearnLog(7, 3, 60, 30, 1f, 200L);
        service.saveLearnLog(7, 3, 90, 30, 1f, 230L);
        Realm realm = Realm.getInstance(RealmHelper.getInstanca().getRealmConfiguration());
        // Each save makes its own row, so two calls give two rows even for the same lesson.
        assertEquals(2, realm.where(LearnReportData.class).findAll().size());

        service.reportOfflineLearnLog();
        // The upload completes asynchronously, so the test polls until the rows have been deleted.
        KuozhiServer.waitFor(() -> realm.where(LearnReportData.class).findAll().isEmpty());

        assertEquals(0, realm.where(LearnReportData.class).findAll().size());
    }
}
