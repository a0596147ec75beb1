/*
 * Custom view that tiles a semi-transparent red text watermark across its area. Each tile is the
 * fixed notice line followed by the user text from setUserName. The tile is drawn at eleven preset
 * positions, each rotated 30 degrees counterclockwise. Positions are fractions of the current
 * width and height, so the pattern scales with the view.
 */
package com.example.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

public class WaterMarkView extends View {

    private String waterMark;
    private String name;

    public WaterMarkView(Context context) {
        super(context);
        initWaterMark();
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWaterMark();
    }

    public WaterMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWaterMark();
    }

    private void initWaterMark() {
        // The trailing CR LF makes the user text start on a new line when onDraw joins the two
        // strings.
        waterMark = "机密文件，拷贝必究\r\n";
    }

    public void setUserName(String userName,String startTime,String timeSection){
        // Builds two lines: userName, three spaces and timeSection, then startTime. onDraw lays
        // out this text below the notice, so set it before the view first draws.
        name = userName+"   "+timeSection+"\r\n"+startTime;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        //设置文字画笔
        TextPaint textPaint = new TextPaint();
        textPaint.setARGB(0x78, 0xDF, 0x16, 0x1c);
        textPaint.setTextSize(30);
        textPaint.setAntiAlias(true);

        // Wraps at the full view width, and every tile redraws this one layout rather than
        // measuring it again.
        StaticLayout layout = new StaticLayout(waterMark + name, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

        // Integer division happens before widening to float: a 1080 by 1920 view gives steps of
        // 108 and 192, so x runs from 0 to 972.
        float start_x = width/10 ;
        float start_y = height/10 ;
        //文字绘制起始位置坐标
        float x[] = new float[]{0, start_x, 5*start_x, 0,4*start_x,8*start_x,start_x, 5*start_x, 9*start_x,4*start_x, 8*start_x} ;
        float y[] = new float[]{start_y, 3*start_y, 3*start_y/2, 6*start_y, 9*start_y/2, 3*start_y, 17*start_y/2, 7*start_y, 11*start_y/2, 10*start_y,17*start_y/2} ;

        //通过逆时针旋转画布方式实现水印文字效果
        for(int i = 0; i < x.length; i++ ){
            // save and restore undo each translate and rotate, so every offset is measured from
            // the view origin, not from the previous tile.
            canvas.save();
            canvas.translate(x[i], y[i]);
            //让画布逆时针旋转一定的角度。
            canvas.rotate(-30);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
