/*
 * Shows a screen whose body text comes from the intent extra keyed by
 * PrivateProtocolDialog.PRIVATE_INTENT, under a title bar passed to
 * ViewUtilsKt.addStatusBarMargin.
 */
package com.syralix.privp;

import android.os.Bundle;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.syralix.common.HollyActivity;
import com.syralix.common.utils.ViewUtilsKt;

public class PrivateProtocolActivity extends HollyActivity {
    private TextView tvPrivateContent;
    private TitleBar tvPrivateTitle;
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_private); // set the root view of the current interface
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        tvPrivateContent = findViewById(R.id.tv_private_content);
        tvPrivateTitle = findViewById(R.id.titleBar);
        ViewUtilsKt.addStatusBarMargin(tvPrivateTitle);
        // getStringExtra returns null when the extra is absent; setText(null) then shows empty
        // text, replacing the initial empty-string default.
        content = getIntent().getStringExtra(PrivateProtocolDialog.PRIVATE_INTENT);
        tvPrivateContent.setText(content);
    }

    @Override
    public void initData() {

    }
}
