/*
 * Full-screen WebView screen whose url and back-icon flag arrive as intent extras. initView
 * configures the view and back icon, and initData loads the url.
 */
package com.syralix.common.activity

import android.view.View
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralix.common.base.BaseActivity
import com.syralix.common.databinding.ActivityWebviewBinding

/**
 * The plain WebView screen that WebViewManager opens: loads the url it is given, inside the view;
 * the back icon shows unless the caller turns it off.
 */
@Route(path = "/Common/WebViewActivity")
class WebViewActivity : BaseActivity<ActivityWebviewBinding>(ActivityWebviewBinding::inflate) {

    override fun initView() {
        binding.backIv.visibility =
            if (intent.getBooleanExtra(WebViewManager.PARAM_SHOW_BACK, true)) View.VISIBLE else View.GONE
        binding.backIv.setOnClickListener { finish() }
        binding.webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps followed links inside this view instead of handing them to a
        // browser.
        binding.webView.webViewClient = WebViewClient()
    }

    override fun initObserver() {}

    override fun initData() {
        // Without a url extra, nothing is loaded and the view stays blank.
        intent.getStringExtra(WebViewManager.PARAM_URL)?.let { binding.webView.loadUrl(it) }
    }
}
