package com.weldemex.kuozhi.v3.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.weldemex.kuozhi.v3.ui.base.ActionBarBaseActivity;

/**
 * Shows one fragment of ui.fragment as a screen: "fragment" names it, "title" is the screen's
 * title, and all extras are the fragment's arguments.
 */
public class FragmentPageActivity extends ActionBarBaseActivity {
    private static final String FRAGMENT_PACKAGE = "com.weldemex.kuozhi.v3.ui.fragment.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        setContentView(container);
        setBackMode("返回", getIntent().getStringExtra("title"));
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), FRAGMENT_PACKAGE + getIntent().getStringExtra("fragment"));
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
        }
    }
}
