/*
 * Checks how CustomHeader reacts to refresh state changes by feeding it transitions directly, with
 * no list and no layout pass. Going from pulling to refreshing must make the progress view
 * visible, and going from refreshing to finished must make it invisible rather than gone.
 */
package com.ralronex.wujiaxinli.commonlib.refresh;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.refresh.constant.RefreshState;

/** The pull header shows its spinner only while the list refreshes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomHeaderTest {

    @Test
    public void spinnerShowsWhileRefreshingAndHidesWhenDone() {
        Application app = ApplicationProvider.getApplicationContext();
        CustomHeader header = new CustomHeader(app);
        // A bare layout is enough, because the test calls onStateChanged itself.
        SmartRefreshLayout layout = new SmartRefreshLayout(app);
        View spinner = header.findViewById(R.id.iv_load_progress);
        header.onStateChanged(layout, RefreshState.PULL_DOWN_TO_REFRESH, RefreshState.REFRESHING);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        header.onStateChanged(layout, RefreshState.REFRESHING, RefreshState.REFRESH_FINISH);
        assertEquals(View.INVISIBLE, spinner.getVisibility());
    }
}
