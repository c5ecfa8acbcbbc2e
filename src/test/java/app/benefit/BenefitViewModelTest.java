/*
 * Robolectric tests of BenefitViewModel's fetch and cancel calls against the server rule. Each
 * call takes two callbacks: the tests pass the result collector second. Results are collected in
 * lists, and await pumps the main looper until one arrives. Cancelling is checked without a
 * session, where the result is false, and after saveLogin as user 1, where it is true.
 */
package app.benefit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.ralronex.qbbenefit.data.AppointmentInfo;
import com.ralronex.qbbenefit.data.StudentReservedInfo;
import com.weldemex.kuozhi.KuozhiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.util.UserSession;

/**
 * The consulting benefit's calls (the reserved list, the day's appointments, cancelling) against
 * the replacement server, as the home and learn layouts make them.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class BenefitViewModelTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Polls at most 500 times, idling the main looper and sleeping 10 ms each time, so about 5 s,
     * and stops as soon as results is non-empty. The final idle runs anything posted after the
     * last check. A timeout does not throw here; the caller's assertion or get(0) fails instead.
     */
    private static void await(List<?> results) throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theStudentsReservedListComesBackWithItsCounts() throws Exception {
        List<StudentReservedInfo> got = new ArrayList<>();
        List<Object> started = new ArrayList<>();
        // The first callback must fire exactly once. The single result has a total count of 1 and
        // a teacher list of one.
        new BenefitViewModel().fetchStudentReservedInfo(List.of(1, 2), started::add, got::add);
        await(got);

        assertEquals(1, started.size());
        assertEquals(1, got.get(0).getTotalCount());
        assertEquals(1, got.get(0).getZxTeaList().size());
    }

    @Test
    public void theDaysAppointmentsAreListed() throws Exception {
        List<List<AppointmentInfo>> got = new ArrayList<>();
        // The date string is passed as is; the seed holds two appointments for it.
        new BenefitViewModel().fetchAppointments("2024-05-01", d -> { }, got::add);
        await(got);

        assertEquals(2, got.get(0).size());
    }

    @Test
    public void cancellingWithoutSignInIsRefused() throws Exception {
        List<Boolean> got = new ArrayList<>();
        // No saveLogin runs before this call, so the server refuses it and the single result is
        // false.
        new BenefitViewModel().cancelReserve2(1, d -> { }, got::add);
        await(got);

        assertEquals(List.of(false), got);
    }

    @Test
    public void cancellingOnesOwnAppointmentSucceeds() throws Exception {
        // Signing in as user 1 makes the same cancel of reservation 1 succeed.
        UserSession.saveLogin(1, "token-user-1");
        List<Boolean> got = new ArrayList<>();
        new BenefitViewModel().cancelReserve2(1, d -> { }, got::add);
        await(got);

        assertEquals(List.of(true), got);
    }
}
