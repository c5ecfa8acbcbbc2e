/*
 * Paints a fixed 750 by 1000 pixel card onto a fresh bitmap with one shared paint. It then passes
 * the bitmap to the callback synchronously, before generate returns.
 */
package com.ralronex.wujiaxinli.module.myachievements;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ralronex.wujiaxinli.module.mytask.bean.UserGainStatusBean;

import app.util.UserSession;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Draws the user's achievement certificate: a card with the user's name, whether the
 * achievements are open, and the questions still waiting for an answer; hands the picture on.
 */
public class CertificateCreator {

    private static final int WIDTH = 750;
    private static final int HEIGHT = 1000;

    public void generate(Context context, UserGainStatusBean status, Function1<Bitmap, Unit> callback) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#FFF8EC"));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#323C32"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(56);
        // All text is centered at x = 375. The baselines step down at 200, 400, 520 and 620 px,
        // with size 56 for the heading and 40 for the rest.
        canvas.drawText("成果证书", WIDTH / 2f, 200, paint);
        paint.setTextSize(40);
        canvas.drawText(UserSession.getUser().getUserNickname(), WIDTH / 2f, 400, paint);
        // A null status counts as not open and also skips the pending-questions line, so the card
        // then has three lines of text.
        boolean open = status != null && status.getShowGain() == 1;
        canvas.drawText(open ? "已获得倾听成果" : "成果尚未开启", WIDTH / 2f, 520, paint);
        if (status != null) {
            canvas.drawText("待回答问题 " + status.getUnAnswerNum() + " 个", WIDTH / 2f, 620, paint);
        }
        callback.invoke(bitmap);
    }
}
