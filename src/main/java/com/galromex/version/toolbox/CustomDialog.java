/*
 * Builds and shows a styled dialog from options collected in a Builder. The constructor copies the
 * options, onCreate sizes and animates the window, and initView hides each icon, title, content or
 * button part left unset. Content can be plain, have a coloured range, or have a clickable range.
 * A button or span click dismisses the dialog first and then reports an action code to the
 * OnItemClickListener.
 */
package com.galromex.version.toolbox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galromex.version.R;

import java.lang.ref.WeakReference;

public class CustomDialog extends Dialog implements View.OnClickListener {

    private WeakReference<Context> contextWeak;
    /**
     * Must be an Activity by the time the dialog is created, since onCreate casts it to read the
     * display size.
     */
    private Context context;

    private int animId;
    private int gravity;
    private int iconId;
    private String title = null;
    private String content = null;
    private String cancel = null;
    private String confirm = null;
    private boolean outCancel;

    private DialogMode mode = DialogMode.MULTI;

    private SpanMode spanMode = SpanMode.NORMAL;

    private int spanColor;
    /**
     * Zero means keep the text colour from the layout; only BG mode applies a non-zero value.
     */
    private int contentColor = 0;
    /**
     * start and end bound the span within content; setSpan throws IndexOutOfBoundsException if
     * they fall outside it or end precedes start.
     */
    private int start;
    private int end;
    private OnItemClickListener listener;

    public CustomDialog(Builder builder) {
        // The Builder's context must be set before build(), as it is passed straight to the Dialog
        // constructor here.
        super(builder.context, R.style.dialog_custom);
        contextWeak = new WeakReference<>(builder.context);
        context = contextWeak.get();
        animId = builder.animId;
        gravity = builder.gravityFlag;
        iconId = builder.iconId;
        title = builder.title;
        content = builder.content;
        cancel = builder.cancel;
        confirm = builder.confirm;
        outCancel = builder.outCancel;
        mode = builder.mode;
        spanMode = builder.spanMode;
        spanColor = builder.spanColor;
        contentColor = builder.contentColor;
        start = builder.start;
        end = builder.end;
        listener = builder.listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features cannot be changed once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        setContentView(R.layout.dialog_custom_update);
        window.setGravity(gravity);
        window.setWindowAnimations(animId);
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 80 percent of the display, multiplied before dividing so integer maths keeps
        // precision: a 1080-pixel display gives 1080 * 8 / 10 = 864. Height is left as the layout
        // sets it.
        lp.width = d.getWidth() * 8 / 10;
        this.getWindow().setAttributes(lp);
        initView();
    }

    private void initView() {
        if (context == null) return;

        ImageView iconImage = (ImageView) findViewById(R.id.dialog_icon);
        // An icon id of 0, the Builder default, hides the image view.
        if (iconId != 0) {
            iconImage.setImageResource(iconId);
        } else {
            iconImage.setVisibility(View.GONE);
        }

        TextView titleView = (TextView) findViewById(R.id.dialog_title);
        // An empty or null title or content collapses its view with GONE so it takes no space.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        TextView contentView = (TextView) findViewById(R.id.dialog_content);
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            if (spanMode == SpanMode.NORMAL) {
                contentView.setText(content);
            } else if (spanMode == SpanMode.BG) {
                if (contentColor != 0){
                    contentView.setTextColor(contentColor);
                }
                SpannableStringBuilder style = new SpannableStringBuilder(content);
                // Colours the characters from start up to but not including end; for content "Read
                // the terms" with start 9 and end 14, only "terms" is coloured.
                // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge uncoloured.
                style.setSpan(new ForegroundColorSpan(spanColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(style);
            } else if (spanMode == SpanMode.CLICK) {
                SpannableStringBuilder style = new SpannableStringBuilder(content);
                style.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        // Dismisses before notifying, so the listener receives an already
                        // dismissed dialog along with ACTION_SPAN.
                        dismiss();
                        if (listener != null)
                            listener.OnItemClick(CustomDialog.this, OnItemClickListener.ACTION_SPAN);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Drops the default link underline and paints the span in spanColor
                        // instead of the theme's link colour.
                        ds.setUnderlineText(false);
                        ds.setColor(spanColor);
                    }

                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A transparent highlight stops the span's background flashing when tapped.
                contentView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                contentView.setText(style);
                // Without LinkMovementMethod the TextView would not route taps to the
                // ClickableSpan.
                contentView.setMovementMethod(new LinkMovementMethod());
            }
        }

        // SINGLE mode only makes two extra layout views visible; MULTI leaves the layout as it is.
        if (mode == DialogMode.SINGLE) {
            findViewById(R.id.dialog_p_top).setVisibility(View.VISIBLE);
            findViewById(R.id.dialog_p_buttom).setVisibility(View.VISIBLE);
        }

        // With neither label the whole button bar is hidden; otherwise each missing label hides
        // its own button and also the divider between the buttons.
        if (TextUtils.isEmpty(cancel) && TextUtils.isEmpty(confirm)) {
            findViewById(R.id.dialog_buttom).setVisibility(View.GONE);
        } else {
            TextView cancelView = (TextView) findViewById(R.id.dialog_cancel);
            TextView confirmView = (TextView) findViewById(R.id.dialog_confirm);
            View line = findViewById(R.id.dialog_line);
            if (!TextUtils.isEmpty(cancel)) {
                cancelView.setText(cancel);
                cancelView.setOnClickListener(this);
            } else {
                cancelView.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(confirm)) {
                confirmView.setText(confirm);
                confirmView.setOnClickListener(this);
            } else {
                confirmView.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        }
        // outCancel governs both outside touches and the back key; with the Builder default false,
        // the user can close the dialog only through its buttons or the clickable span.
        setCanceledOnTouchOutside(outCancel);
        setCancelable(outCancel);
    }

    /**
     * Replaces the Builder's listener; it is read at click time, so it can be set after the dialog
     * is shown.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, then maps the clicked view id to an action code; ACTION_OTHER covers
        // any other view registered with this listener.
        dismiss();
        if (listener != null) {
            if (v.getId() == R.id.dialog_cancel) {
                listener.OnItemClick(this, OnItemClickListener.ACTION_CANCEL);
            } else if (v.getId() == R.id.dialog_confirm) {
                listener.OnItemClick(this, OnItemClickListener.ACTION_CONFIRM);
            } else {
                listener.OnItemClick(this, OnItemClickListener.ACTION_OTHER);
            }
        }
    }

    public enum DialogMode {
        SINGLE,
        MULTI
    }

    public enum SpanMode {
        NORMAL,
        CLICK,
        BG
    }

    /**
     * Collects options through chained setters that each return this; build() hands the Builder to
     * the CustomDialog constructor, which copies its values.
     */
    public static class Builder {

        private int animId = ANIMID;
        private int gravityFlag = Gravity.CENTER;

        private int iconId;

        private String title = null;
        private String content = null;
        private String cancel = null;
        private String confirm = null;
        private boolean outCancel;

        private Context context;

        private DialogMode mode = DialogMode.MULTI;

        private SpanMode spanMode = SpanMode.NORMAL;
        private int spanColor;
        private int contentColor;
        private int start;
        private int end;

        private OnItemClickListener listener;

        private int titleColor;
        private int titleSize;

        public final static int ANIMID = R.style.dialog_custom_animation;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAnim(int animId) {
            this.animId = animId;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravityFlag = gravity;
            return this;
        }

        public Builder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setoutCancel(boolean outCancel) {
            this.outCancel = outCancel;
            return this;
        }

        public Builder setMode(DialogMode mode) {
            this.mode = mode;
            return this;
        }

        /**
         * Replaces content and switches to CLICK mode, making the range from start to end tappable
         * with ACTION_SPAN reported. A later setContent keeps CLICK mode with the old range, which
         * must still fit the new text.
         */
        public Builder setClickSpan(String content, int start, int end, int spanColor) {
            this.content = content;
            this.start = start;
            this.end = end;
            this.spanColor = spanColor;
            this.spanMode = SpanMode.CLICK;
            return this;
        }

        /**
         * Switches to BG mode; contentColor keeps whatever an earlier call set, 0 by default, so
         * the layout text colour stays.
         */
        public Builder setBgSpan(String content, int start, int end, int spanColor) {
            this.content = content;
            this.start = start;
            this.end = end;
            this.spanColor = spanColor;
            this.spanMode = SpanMode.BG;
            return this;
        }

        /**
         * Also sets the colour of the text outside the span; passing 0 leaves the layout colour.
         */
        public Builder setBgSpan(String content, int start, int end, int spanColor,int contentColor) {
            this.contentColor = contentColor;
            this.content = content;
            this.start = start;
            this.end = end;
            this.spanColor = spanColor;
            this.spanMode = SpanMode.BG;
            return this;
        }

        public Builder setListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }


    }

    /**
     * Action codes passed to OnItemClick tell which control closed the dialog.
     */
    public interface OnItemClickListener {

        int ACTION_CANCEL = 0;
        int ACTION_CONFIRM = 1;
        int ACTION_SPAN = 2;
        int ACTION_OTHER = 3;

        void OnItemClick(CustomDialog dialog, int action);
    }
}
