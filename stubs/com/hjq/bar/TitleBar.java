// Stand-in for com.hjq.bar.TitleBar (TitleBar library, not served): a bar with a left, a centre title and a
// right text view, styled by the default ITitleBarStyle, reporting their clicks to an OnTitleBarListener.
// Layouts set its title, left icon, right title and right icon (values/attrs_titlebar.xml).
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.hjq.bar.style.TransparentBarStyle;

public class TitleBar extends FrameLayout {
    private static ITitleBarStyle sDefaultStyle = new TransparentBarStyle();
    private final TextView mLeftView, mTitleView, mRightView;
    private OnTitleBarListener mListener;

    public static void setDefaultStyle(ITitleBarStyle style) { sDefaultStyle = style; }

    public TitleBar(Context context) { this(context, null); }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The style always comes from the static default here; the library's TitleBar can also
        // take one from the layout's attributes.
        ITitleBarStyle s = sDefaultStyle;
        mLeftView = child(Gravity.START | Gravity.CENTER_VERTICAL, s.getLeftHorizontalPadding(context));
        mTitleView = child(Gravity.CENTER, s.getTitleHorizontalPadding(context));
        mRightView = child(Gravity.END | Gravity.CENTER_VERTICAL, s.getRightHorizontalPadding(context));
        // Only colours, horizontal paddings and the right icon padding are applied from the style;
        // unlike the library's TitleBar, this stub never sets text sizes, vertical padding or left
        // and title icon padding, and draws no divider line.
        mLeftView.setTextColor(s.getLeftTitleColor(context));
        mTitleView.setTextColor(s.getTitleColor(context));
        mRightView.setTextColor(s.getRightTitleColor(context));
        mRightView.setCompoundDrawablePadding(s.getRightIconPadding(context));
        mLeftView.setOnClickListener(v -> { if (mListener != null) mListener.onLeftClick(this); });
        mTitleView.setOnClickListener(v -> { if (mListener != null) mListener.onTitleClick(this); });
        mRightView.setOnClickListener(v -> { if (mListener != null) mListener.onRightClick(this); });
        TypedArray a = context.obtainStyledAttributes(attrs, com.syralix.macam.R.styleable.TitleBar);
        mTitleView.setText(a.getText(com.syralix.macam.R.styleable.TitleBar_title));
        mRightView.setText(a.getText(com.syralix.macam.R.styleable.TitleBar_rightTitle));
        setLeftIcon(a.getResourceId(com.syralix.macam.R.styleable.TitleBar_leftIcon, 0));
        setRightIcon(a.getResourceId(com.syralix.macam.R.styleable.TitleBar_rightIcon, 0));
        a.recycle();
    }

    private TextView child(int gravity, int padding) {
        TextView v = new TextView(getContext());
        v.setPadding(padding, 0, padding, 0);
        addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        v.setGravity(Gravity.CENTER);
        return v;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) { mListener = listener; return this; }
    public TextView getLeftView() { return mLeftView; }
    public TextView getTitleView() { return mTitleView; }
    public TextView getRightView() { return mRightView; }
    public CharSequence getTitle() { return mTitleView.getText(); }
    public TitleBar setTitle(CharSequence title) { mTitleView.setText(title); return this; }
    public TitleBar setTitle(int id) { return setTitle(getResources().getString(id)); }
    public Drawable getLeftIcon() { return mLeftView.getCompoundDrawablesRelative()[0]; }
    public Drawable getRightIcon() { return mRightView.getCompoundDrawablesRelative()[2]; }
    public TitleBar setLeftIcon(Drawable d) { mLeftView.setCompoundDrawablesRelativeWithIntrinsicBounds(d, null, null, null); return this; }
    public TitleBar setLeftIcon(int id) { return setLeftIcon(id == 0 ? null : getContext().getDrawable(id)); }
    public TitleBar setRightIcon(Drawable d) { mRightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, d, null); return this; }
    public TitleBar setRightIcon(int id) { return setRightIcon(id == 0 ? null : getContext().getDrawable(id)); }
}
