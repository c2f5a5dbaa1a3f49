/*
 * Debug menu screen reachable through the /Debug/DebugActivity route: it inflates its view
 * binding, makes the title bar's back button finish, and opens the log, HTTP and bitrate screens
 * from three entries.
 */
package com.syralix.debug

import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.common.HollyActivity
import com.syralix.common.utils.addStatusBarMargin
import com.syralix.debug.bitrate.BitrateActivity
import com.syralix.debug.databinding.ActivityDebugBinding
import com.syralix.debug.http.HttpActivity
import com.syralix.debug.log.XLogActivity

@Route(path = "/Debug/DebugActivity")
class DebugActivity : HollyActivity() {
    private var binding: ActivityDebugBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is assigned and the content view set before super.onCreate, so any
        // base-class step that calls initView already finds the views.
        binding = ActivityDebugBinding.inflate(layoutInflater).run {
            titleBar.addStatusBarMargin()
            setContentView(root)
            this
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Nothing to load; the screen only links to other activities.
     */
    override fun initData() {
    }

    override fun initView() {
        binding?.titleBar?.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                finish()
            }
        })
        // Each entry starts an explicit Intent with no extras, and this screen is not finished, so
        // it stays underneath.
        binding?.debugXlog?.setOnClickListener {
            startActivity(Intent(this@DebugActivity, XLogActivity::class.java))
        }
        binding?.debugHttp?.setOnClickListener {
            startActivity(Intent(this@DebugActivity, HttpActivity::class.java))
        }
        binding?.debugBitrate?.setOnClickListener {
            startActivity(Intent(this@DebugActivity, BitrateActivity::class.java))
        }
    }
}
