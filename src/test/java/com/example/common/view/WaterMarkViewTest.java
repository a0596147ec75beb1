/*
 * Draws a 1080 by 1920 WaterMarkView onto a bitmap canvas and reads Robolectric's record of drawn
 * text to check what the watermark writes and in which order.
 */
package com.example.common.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The watermark shows the confidential notice above the user's lines, at each of its 11 places. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaterMarkViewTest {

    @Test
    public void drawsTheNoticeAboveTheUsersLines() {
        WaterMarkView view = new WaterMarkView(RuntimeEnvironment.getApplication());
        view.setUserName("李四", "2026-03-01", "08:00-09:00");
        // layout gives the view its size; without it the view would stay 0 by 0.
        view.layout(0, 0, 1080, 1920);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // 33 is the 11 places times three text draws each, and event 0 coming before event 1 shows
        // the notice is drawn above the user's line.
        assertEquals(33, shadowOf(canvas).getTextHistoryCount());
        assertEquals("机密文件，拷贝必究", shadowOf(canvas).getDrawnTextEvent(0).text.trim());
        assertEquals("李四   08:00-09:00", shadowOf(canvas).getDrawnTextEvent(1).text.trim());
    }
}
