package com.weldemex.kuozhi.v3;

import android.content.Context;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.weldemex.kuozhi.R;

import com.weldemex.kuozhi.v3.core.CoreEngine;
import com.weldemex.kuozhi.v3.factory.FactoryManager;
import com.weldemex.kuozhi.v3.factory.provider.AppSettingProvider;
import com.weldemex.kuozhi.v3.model.bal.User;
import com.weldemex.kuozhi.v3.model.sys.MessageSource;
import com.weldemex.kuozhi.v3.model.sys.MessageType;
import com.weldemex.kuozhi.v3.model.sys.RequestUrl;
import com.weldemex.kuozhi.v3.model.sys.WidgetMessage;
import com.weldemex.kuozhi.v3.util.ApiTokenUtil;
import com.weldemex.kuozhi.v3.util.SchoolUtil;

import java.util.ArrayList;

/**
 * What the v3 screens share: the signed-in user, the engine that opens screens by name, the
 * named messages between screen parts, and the addresses of the school's API.
 */
public class WeldemexApp {
    public static final WeldemexApp app = new WeldemexApp();

    public User loginUser;
    /** How avatars are shown: a default picture while loading and for none, kept in memory. */
    public DisplayImageOptions mAvatarOptions;
    /** The school's host with a closing "/", before the paths of its web pages. */
    public String schoolHost;
    public final CoreEngine mEngine = new CoreEngine();
    private final ArrayList<MessageSource> mSources = new ArrayList<>();

    /** Sets up the image loader and the school's host once, before the first screen uses them. */
    public void init(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        if (mAvatarOptions == null) {
            mAvatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_avatar)
                    .showImageForEmptyUri(R.drawable.default_avatar).showImageOnFail(R.drawable.default_avatar)
                    .cacheInMemory(true).build();
        }
        schoolHost = SchoolUtil.getDefaultSchool(context).host + "/";
    }

    /** Reads the signed-in user of the app's session; null when nobody is signed in. */
    public void syncLoginUser() {
        loginUser = FactoryManager.getInstance().create(AppSettingProvider.class).getCurrentUser();
    }

    public void registMsgSource(MessageSource source) {
        if (!mSources.contains(source)) {
            mSources.add(source);
        }
    }

    public void unRegistMsgSource(MessageSource source) {
        mSources.remove(source);
    }

    /** Delivers data to every source that listens for this message type. */
    public void sendMessage(String type, Bundle data) {
        for (MessageSource source : new ArrayList<>(mSources)) {
            for (MessageType messageType : source.getMsgTypes()) {
                if (messageType.type.equals(type)) {
                    source.invoke(new WidgetMessage(messageType, data == null ? new Bundle() : data));
                }
            }
        }
    }

    /** A request to the school's API path, with the user's token when addToken is set. */
    public RequestUrl bindNewUrl(String path, boolean addToken) {
        RequestUrl url = new RequestUrl(SchoolUtil.getDefaultSchool(null).host + path);
        if (addToken) {
            url.heads.put("Auth-Token", ApiTokenUtil.getTokenString(null));
        }
        return url;
    }
}
