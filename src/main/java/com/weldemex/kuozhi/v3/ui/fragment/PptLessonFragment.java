/*
 * Builds one HTML page of full-width images from the "content" address list and shows it in a new
 * WebView.
 */
package com.weldemex.kuozhi.v3.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * The online preview of slides: the "content" images, one below the other, each the screen's
 * width.
 */
public class PptLessonFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<String> slides = requireArguments().getStringArrayList("content");
        StringBuilder html = new StringBuilder("<html><body style=\"margin:0\">");
        for (String slide : slides) {
            // Each address is HTML-escaped so a quote or ampersand in it cannot break out of the
            // src attribute.
            html.append("<img style=\"width:100%\" src=\"").append(TextUtils.htmlEncode(slide)).append("\"/>");
        }
        html.append("</body></html>");
        WebView webView = new WebView(inflater.getContext());
        // With no base URL, addresses are taken as given, so they must be complete.
        webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
        return webView;
    }
}
