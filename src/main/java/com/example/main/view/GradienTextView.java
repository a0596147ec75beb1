/*
 * Text view that paints its text with a two-color linear gradient. The constructor reads the start
 * color, end color and orientation flag from XML attributes. On each layout pass that changes the
 * bounds, a LinearGradient shader is set on the text paint. It spans the measured width for a
 * horizontal gradient and the measured height when the orientation flag is true.
 */
package com.example.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.main.R;

/**
 * 渐变色的TextView ，可以设置原始颜色与变化颜色。
 */

public class GradienTextView extends AppCompatTextView {

    //原始颜色色
    private int mOriginalColor;
    //渐变的目标颜色
    private int mChangeColor;
    //paint 对象（未使用）
    private Paint mPaint;
    //textview的宽，该值在onLayout中获得
    private int mViewWidth = 0;
    //textview的高，该值在onLayout中获得
    private int mViewHeight = 0;
    //矩形对象（未使用）
    private Rect mTextBound = new Rect();
    //线性渐变对象（未使用）
    private LinearGradient mLinearGradient;
    //水平或者垂直渐变
    private boolean isVertrial;

    /**
     * 两个参数的构造方法
     * @param context
     * @param attrs
     */
    public GradienTextView(Context context, AttributeSet attrs) {
        super(context, attrs);;
        // 获取自定义属性：original_color、change_color 和 gradient_orientation
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradienTextView);
        // The fallback is the field's current value, which is still the int default 0 here, so a
        // missing attribute yields color 0 (fully transparent).
        mOriginalColor = typedArray.getColor(R.styleable.GradienTextView_original_color, mOriginalColor);
        mChangeColor = typedArray.getColor(R.styleable.GradienTextView_change_color, mChangeColor);
        // false, the default, means a horizontal gradient across the width; true means vertical
        // across the height.
        isVertrial = typedArray.getBoolean(R.styleable.GradienTextView_gradient_orientation, false);
        // Must come after every read, because the TypedArray cannot be used once recycled.
        typedArray.recycle();
        int[] colorArray = {mOriginalColor, mChangeColor};
    }

    /**
     * 一个参数的构造方法
     * @param context
     */
    public GradienTextView(Context context) {
        // With null attributes every styled read falls back to its default: both colors 0 and a
        // horizontal orientation.
        this(context, null);
    }

    /**
     * onLayout 方法中设置两种颜色的渐变
     * @param changed
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    @Override
    @SuppressLint("DrawAllocation")
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shader is rebuilt only when the bounds change, so repeated layouts at the same size
        // keep the existing gradient.
        if (changed) {
            // Only one dimension is filled and the other stays 0, so the gradient runs along one
            // axis. For example, a width of 300 gives a gradient from (0,0) to (300,0); CLAMP then
            // repeats the end colors beyond that range.
            if(isVertrial)
                mViewHeight = getMeasuredHeight();
            else
                mViewWidth = getMeasuredWidth();
            //设置渐变色，利用LinearGradient实现线性渐变效果
            getPaint().setShader(new LinearGradient(0,0,mViewWidth,mViewHeight,mOriginalColor, mChangeColor, Shader.TileMode.CLAMP));
        }
    }
}
