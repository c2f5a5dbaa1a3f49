/*
 * Hosts SettingFragment in the shared single-container layout. The activity is reachable through
 * the route path or through go(), and is injected through Hilt on top of HollyActivity.
 */
package com.syralix.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralix.common.HollyActivity
import dagger.hilt.android.AndroidEntryPoint

@Route(path = "/Setting/SettingActivity")
@AndroidEntryPoint(HollyActivity::class)
class SettingActivity : Hilt_SettingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so it is already in place while the
        // superclass's onCreate runs.
        setContentView(R.layout.activity_common_fragment)
        super.onCreate(savedInstanceState)
    }


    override fun initView() {
        // Check that the activity is using the layout version with
        // the fragment_container FrameLayout
        findViewById<View>(R.id.fragment_container)?.takeIf { supportFragmentManager.findFragmentById(R.id.fragment_container) == null }?.let {
            val fragment = SettingFragment()
            // The activity's intent extras become the fragment's arguments, so the flag that go()
            // sets reaches the fragment.
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit()
        }
    }

    override fun initData() {

    }

    companion object {
        @JvmStatic
        fun go(context: Context?) {
            // A null context ends the call silently, without starting anything.
            context ?: return
            val intent = Intent(context, SettingActivity::class.java)
            intent.putExtra("key_activity_setting_show_back", true)
            context.startActivity(intent)
        }
    }
}
