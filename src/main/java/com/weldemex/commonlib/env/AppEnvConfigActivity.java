/*
 * Lets a user switch the API environment and restart the app under it. initView reads the current
 * EnvType from ApiUrls into selectedDomain and shows it in the host label; tapping the label opens
 * a bottom sheet of every EnvType value, and a pick comes back through setSelectedDomain. Saving
 * posts an event, stores selectedDomain in ApiUrls and relaunches the app one second later. No
 * presenter is created, since createPresenter is not overridden.
 */
package com.weldemex.commonlib.env;

import android.content.Intent;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldemex.commonlib.R;
import com.weldemex.commonlib.base.NewBaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import bus.MessageBus;
import app.endpoint.ApiUrls;
import app.env.EnvType;
import event.EventMessage;
import app.util.DensityUtils;

import java.util.Arrays;
import java.util.List;

public class AppEnvConfigActivity extends NewBaseActivity {
    public TextView apiHostView;
    public EnvType selectedDomain;

    @Override
    public int getLayoutId() {
        return R.layout.ktc_activity_env_config;
    }

    @Override
    public void initView() {
        apiHostView = findViewById(R.id.api_host_config);
        apiHostView.setOnClickListener(this::onHostClick);
        selectedDomain = ApiUrls.getEnvironment();
        apiHostView.setText("域名配置:" + selectedDomain);
        findViewById(R.id.api_env_config_save).setOnClickListener(this::onSaveClick);
    }

    @Override
    public void initData() {

    }

    /**
     * Called by the dialog listener; updates both the field that saveAndRestart persists and the
     * label text.
     */
    public final void setSelectedDomain(EnvType selectedDomain) {
        this.selectedDomain = selectedDomain;
        apiHostView.setText("域名配置:" + selectedDomain);
    }

    @SensorsDataInstrumented
    private void onHostClick(View v) {
        showDomainDialog("请选择域名", Arrays.asList(EnvType.values()), selectedDomain, this::setSelectedDomain);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @SensorsDataInstrumented
    private void onSaveClick(View v) {
        saveAndRestart();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void showDomainDialog(String title, List<EnvType> hosts, EnvType defaultDomain, DomainSelectListener listener) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setPadding(0, 30, 0, 50);
        // Builds one centered row, 45 dp tall, per environment, in the list's order.
        for (int i = 0; i < hosts.size(); i++) {
            TextView item = new TextView(this);
            item.setGravity(Gravity.CENTER);
            item.setText(hosts.get(i).toString());
            // Reference comparison picks out the current environment, whose row is drawn in opaque
            // green.
            if (defaultDomain == hosts.get(i)) {
                item.setTextColor(0xff00ff00);
            }
            item.setOnClickListener(v -> {
                dialog.dismiss();
                // The selection is rebuilt from the row text, so EnvType.fromName must accept what
                // toString produced for the same value.
                listener.onSelected(EnvType.fromName(item.getText().toString()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            view.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 45.0F)));
        }
        dialog.setTitle("请选择域名");
        dialog.setContentView(view);
        dialog.show();
    }

    public interface DomainSelectListener {
        void onSelected(EnvType env);
    }

    private void restartApp() {
        Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // The two flags start the launch activity in a cleared task, and killing this process
        // afterwards means the relaunched activity runs in a new process.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
        Process.killProcess(Process.myPid());
    }
    
    // Notify listeners, persist the chosen environment, then restart the app after a short delay.
    private void saveAndRestart() {
        MessageBus.getInstance().post(new EventMessage<>("noTips", 17));
        ApiUrls.setEnvironment(selectedDomain);
        // restartApp runs 1000 ms later on the main thread, posted through the label view.
        apiHostView.postDelayed(this::restartApp, 1000L);
    }

}
