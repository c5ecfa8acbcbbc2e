/*
 * Modal dialog that shows a title from a string resource and a body text read from an asset file,
 * sized relative to the screen. The caller must set activity, titleResId and assetFileName after
 * construction and before the dialog is first shown, because onCreate reads them through
 * setupViews. Touches outside the dialog do not close it.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralronex.wujiaxinli.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.DensityUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AgreementDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public Activity activity;
    public int titleResId;
    public String assetFileName;

    public AgreementDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Reads the asset line by line and adds a newline after every line, including the last. An
     * IOException is printed and yields an empty string, so the body shows no text.
     */
    public static String readAssetFile(Context context, String filename) {
        StringBuilder content = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(filename)));
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line).append("\n");
            }
            return content.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * 设置界面及监听
     */
    public final void setupViews() {
        //重新计算控件的值以适应不同分辨率的手机
        View mDialogView = findViewById(R.id.contentLyt);
        ViewGroup.LayoutParams lp = mDialogView.getLayoutParams();
        // The card is 71% of screen width and 1.4 times as tall as it is wide. On a
        // 1080-pixel-wide screen, 1080 × 0.71 = 766.8 truncates to 766, and 766 × 1.4 = 1072.4
        // truncates to 1072.
        lp.width = (int) (DensityUtils.getScreenWidth(activity) * 0.71);
        lp.height = (int) (lp.width * 1.4);
        mDialogView.setLayoutParams(lp);
        findViewById(R.id.closeImg).setOnClickListener(this);
        TextView title = findViewById(R.id.titleTv);
        TextView body = findViewById(R.id.contentTv);
        title.setText(titleResId);
        body.setText(readAssetFile(context, assetFileName));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.closeImg) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // The layout must be set before setupViews, because its findViewById calls only find views
        // after inflation.
        setContentView(R.layout.dialog_agreement);
        setupViews();
    }
}
