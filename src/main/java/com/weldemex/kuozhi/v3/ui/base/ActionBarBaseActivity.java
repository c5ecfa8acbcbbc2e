package com.weldemex.kuozhi.v3.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.model.provider.ModelProvider;
import com.weldemex.kuozhi.v3.model.sys.RequestUrl;

import java.util.Map;

/**
 * Base of the v3 screens: the app's shared state (app), this screen as context and activity, a
 * title bar whose back button closes the screen, and plain requests to the school's API.
 */
public class ActionBarBaseActivity extends AppCompatActivity {
    public WeldemexApp app;
    protected Context mContext;
    protected ActionBarBaseActivity mActivity;
    protected FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = WeldemexApp.app;
        app.init(this);
        app.syncLoginUser();
        mContext = this;
        mActivity = this;
        mFragmentManager = getSupportFragmentManager();
    }

    /** Shows title in the title bar with a back button (backTitle is its label). */
    public void setBackMode(String backTitle, String title) {
        setTitle(title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(backTitle != null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Posts the url's params as a form with its headers; the body arrives as text. */
    public void ajaxPost(final RequestUrl url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        StringRequest request = new StringRequest(Request.Method.POST, url.url, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                return url.heads;
            }

            @Override
            protected Map<String, String> getParams() {
                return url.getParams();
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(ModelProvider.ONCE);
        ModelProvider.queue(this).add(request);
    }

    public <T> T parseJsonValue(String json, TypeToken<T> typeToken) {
        return new Gson().fromJson(json, typeToken.getType());
    }
}
