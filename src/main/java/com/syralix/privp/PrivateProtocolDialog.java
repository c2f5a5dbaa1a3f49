/*
 * Builds a non-cancelable dialog from the layout_private layout with a title, a message that can
 * carry tappable links, and up to two buttons in a bottom bar. The constructor inflates the layout
 * and looks up its children at once, so the setters can fill, show or hide views before the dialog
 * is shown; onCreate then installs that same view as the content. Button setup goes through a
 * public four-argument method that decides which buttons appear and a three-argument method that
 * labels one button and wires it to run its listener and dismiss. Helpers turn plain text or HTML
 * into spannable message text with clickable spans.
 */
package com.syralix.privp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syralix.common.utils.ViewUtilsKt;
import com.syralix.hlog.HLog;

import java.lang.reflect.Method;

public class PrivateProtocolDialog extends Dialog {
    private TextView cancel, confirm, title, content;
    private Context mContext;
    private View view;
    private LinearLayout ll_private_bottom;
    /**
     * Holds 260dp converted to pixels for this context, computed once in the constructor.
     */
    private int width;
    private static final String TAG = "PrivateProtocolDialog";
    /**
     * Intent extra key under which PrivateProtocolActivity reads the text it displays.
     */
    public static final String PRIVATE_INTENT = "PRIVATE_INTENT";


    protected PrivateProtocolDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Common);
        this.mContext = context;
        // With both flags off neither the back key nor a tap outside the window closes the dialog,
        // so it stays until dismiss is called, as the button click handlers do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        width = (int) ViewUtilsKt.dpToPx(context, 260);
        // Inflated with no parent, so the layout root's own params are dropped; onCreate supplies
        // params when setting it as content.
        view = LayoutInflater.from(context).inflate(R.layout.layout_private, null);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
        setContentView(view, layoutParams);
    }

    /**
     * 设置对话框标题
     */
    public void setDialogTitle(CharSequence title) {
        // Null or empty hides the title; any other text is set and made visible. Both branches do
        // nothing if the title view was not found.
        if (title != null && !"".equals(title)) {
            if (this.title != null) {
                this.title.setText(title);
                this.title.setVisibility(View.VISIBLE);
            }
        } else if (this.title != null) {
            this.title.setVisibility(View.GONE);
        }
    }

    /**
     * 设置对话框内容
     */
    public void setDialogMessage(CharSequence content) {
        // Same rule as the title: null or empty hides the message view, any other text is set and
        // shown.
        if (content != null && !"".equals(content)) {
            if (this.content != null) {
                this.content.setText(content);
                this.content.setVisibility(View.VISIBLE);
            }
        } else if (this.content != null) {
            this.content.setVisibility(View.GONE);
        }
    }

    /**
     * 添加Button按钮
     */
    public void setDialogButton(String confirmName, View.OnClickListener confirmListener, String cancelName, View.OnClickListener cancelListener) {
        // Three cases: both labels non-empty shows both buttons; exactly one non-empty restyles
        // both buttons, hides them, then shows just that one; neither hides the whole bottom bar.
        if (confirmName != null && !"".equals(confirmName) || cancelName != null && !"".equals(cancelName)) {
            if (confirmName != null && !"".equals(confirmName) && cancelName != null && !"".equals(cancelName)) {
                ll_private_bottom.setVisibility(View.VISIBLE);
                setDialogButton(DialogInterface.BUTTON_POSITIVE, confirmName, confirmListener);
                setDialogButton(DialogInterface.BUTTON_NEGATIVE, cancelName, cancelListener);
            } else {//只有一个自定义按钮两个按钮样式
                ll_private_bottom.setVisibility(View.VISIBLE);
                // The background swap happens before either button is hidden, so the one later
                // shown keeps its new drawable; e.g. confirmName "OK" with cancelName null leaves
                // only confirm visible, with the button_dialogx_miui_blue_night background.
                cancel.setBackgroundResource(com.syralix.dialog.R.drawable.button_dialogx_miui_gray_night);
                confirm.setBackgroundResource(com.syralix.dialog.R.drawable.button_dialogx_miui_blue_night);
                //隐藏没用的按钮
                setDialogButton(DialogInterface.BUTTON_POSITIVE, null, null);
                setDialogButton(DialogInterface.BUTTON_NEGATIVE, null, null);
                if (confirmName != null && !"".equals(confirmName)) {
                    //添加确定按钮
                    setDialogButton(DialogInterface.BUTTON_POSITIVE, confirmName, confirmListener);
                } else {
                    //添加取消按钮
                    setDialogButton(DialogInterface.BUTTON_NEGATIVE, cancelName, cancelListener);
                }
            }
        } else {
            if (ll_private_bottom != null) {
                ll_private_bottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 添加Button按钮
     *
     * @param whichButton 按钮ID
     * @param text        按钮文字
     */
    protected void setDialogButton(final int whichButton, CharSequence text, final View.OnClickListener listener) {
        // Null or empty text hides the chosen button instead of labelling it; an id other than
        // BUTTON_POSITIVE or BUTTON_NEGATIVE is only logged.
        if (text == null || "".equals(text)) {
            switch (whichButton) {
                case DialogInterface.BUTTON_POSITIVE:
                    if (confirm != null) {
                        confirm.setVisibility(View.GONE);
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    if (cancel != null) {
                        cancel.setVisibility(View.GONE);
                    }
                    break;
                default:
                    HLog.e(TAG, "Button can not be found. whichButton=" + whichButton);
                    break;
            }
        } else {
            switch (whichButton) {
                case DialogInterface.BUTTON_POSITIVE:
                    confirm.setVisibility(View.VISIBLE);
                    if (confirm != null) {
                        confirm.setText(text);
                        // Each call replaces the click listener. Confirm runs the caller's
                        // listener first and then dismisses, so the listener sees the dialog still
                        // showing; a null listener just dismisses.
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onClick(v);
                                }
                                dismiss();
                            }
                        });
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    cancel.setVisibility(View.VISIBLE);
                    if (cancel != null) {
                        cancel.setText(text);
                        // Cancel dismisses first and then runs the caller's listener, the reverse
                        // of the confirm order.
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                                if (listener != null) {
                                    listener.onClick(v);
                                }
                            }
                        });
                    }
                    break;
                default:
                    HLog.e(TAG, "Button can not be found. whichButton=" + whichButton);
                    break;
            }
        }
    }

    private void initView() {
        title = view.findViewById(R.id.private_title);
        content = view.findViewById(R.id.private_content);
        // LinkMovementMethod makes ClickableSpans in the message react to taps; without it the
        // spans built by getClickable and getClickableHtml would not fire.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the tap highlight to the common_transparent colour resource.
        content.setHighlightColor(mContext.getResources().getColor(com.syralix.common.R.color.common_transparent));
        confirm = view.findViewById(R.id.tv_private_confirm);
        cancel = view.findViewById(R.id.tv_private_cancel);
        ll_private_bottom = view.findViewById(R.id.ll_private_bottom);
    }

    public static PrivateProtocolDialog create(Context context) {
        return new PrivateProtocolDialog(context);
    }

    private int getScreenWidth(Context context) {
        return getScreenSize(context)[0];
    }

    private int getScreenHeight(Context context) {
        return getScreenSize(context)[1];
    }

    /**
     * 获取屏幕大小
     *
     * @return data[0]:width  data[1]:height
     */
    private int[] getScreenSize(Context context) {
        WindowManager windowManager = null;
        try {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Throwable i) {
            HLog.w(TAG, "getScreenSize", i);
        }
        if (windowManager == null) {
            return new int[]{0, 0};
        }
        Display display = windowManager.getDefaultDisplay();
        try {
            Point point = new Point();
            // Display.getRealSize is looked up and invoked by reflection; any failure here, like a
            // failing or null WindowManager lookup above, yields {0, 0}, so callers get zeros
            // instead of an exception.
            Method getRealSize = display.getClass().getMethod("getRealSize", Point.class);
            getRealSize.setAccessible(true);
            getRealSize.invoke(display, point);
            return new int[]{point.x, point.y};
        } catch (Throwable th) {
            HLog.w(TAG, "getScreenSize", th);
            return new int[]{0, 0};
        }
    }

    public CharSequence getClickable(final String total, final String... cliStrings) {//多超链接
        final SpannableStringBuilder spannableInfo = new SpannableStringBuilder();
        spannableInfo.append(total);
        for (int i = 0; i < cliStrings.length; i++) {//循环要点击字段
            // Each phrase found in total gets a clickable span that passes the phrase to
            // PrivateProtocolJump.go plus a highlight-colour span, both over its first occurrence
            // only; phrases not found are skipped. E.g. total "Read Terms now" with phrase "Terms"
            // spans indexes 5 to 10.
            if (total.contains(cliStrings[i])) {//判断是否包含这个字符串
                // i changes each pass, so it is copied into a final local for the click handler to
                // read the phrase later.
                final int index = i;
                spannableInfo.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        PrivateProtocolJump.go(mContext, cliStrings[index]);
                    }
                }, total.indexOf(cliStrings[i]), total.indexOf(cliStrings[i]) + cliStrings[i].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableInfo.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.syralix.common.R.color.high_light_color)), total.indexOf(cliStrings[i]), total.indexOf(cliStrings[i]) + cliStrings[i].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//需要点击字段的颜色
            }
        }
        return spannableInfo;
    }

    public CharSequence getClickableHtml(String html) {//html 超链接
        // Html.fromHtml turns each anchor into a URLSpan; each one then gets a ClickableSpan over
        // the same range.
        final Spanned spanned = Html.fromHtml(html);
        final SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spanned);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spanned.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        final int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Clicking only writes the link's URL to the log.
                HLog.i(TAG, "URL-click:" + urlSpan.getURL());
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

}
