/*
 * Lets the user enter an IP address, pings it and shows the ping output in a result area. A text
 * watcher enables the test button once the field has text. The click handler checks the address
 * with NetworkUtils, starts a dot animation on the button, pings, then stops the animation and
 * shows the result. The click coroutine and the animation coroutine share the isDetecting flag:
 * startDetecting sets it and loops while it stays true, and stopDetecting clears it, so the two
 * calls must bracket the ping.
 */
package com.syralix.common.activity

import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.Log
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.common.R
import com.syralix.common.base.BaseActivity
import com.syralix.common.databinding.ActivityConnectTestBinding
import com.syralix.common.utils.NetworkUtils
import com.syralix.common.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConnectTestActivity : BaseActivity<ActivityConnectTestBinding>(ActivityConnectTestBinding::inflate) {

    companion object {
        private const val MAX_DOT_COUNT = 3
    }

    /**
     * Written by the click path and read by the animation loop on each pass, so a cleared flag
     * ends the loop.
     */
    @Volatile
    private var isDetecting = false

    override fun initData() {

    }

    override fun initObserver() {
    }

    override fun initView() {

        initStatusBar()

        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                Log.d(TAG, "TitleBar: onLeftClick")
                finish()
            }
        })

        // IP地址输入框
        binding.etIp.apply {
            // Only digits and dots can be typed, up to 15 characters, which is the length of the
            // longest dotted IPv4 address, 255.255.255.255.
            inputType = EditorInfo.TYPE_CLASS_NUMBER
            keyListener = DigitsKeyListener.getInstance("0123456789.")
            setTextColor(Color.WHITE)
            filters = arrayOf(InputFilter.LengthFilter(15))
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // The button only tracks whether the field is empty; whether the text is a
                    // valid address is checked on click.
                    binding.btnConnectTest.isEnabled = s.toString().isNotEmpty()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }

        binding.ibClear.setOnClickListener {
            binding.etIp.setText("")
        }

        // Stays disabled until the watcher sees text.
        binding.btnConnectTest.isEnabled = false
        // 开始连接测试
        binding.btnConnectTest.setOnClickListener {
            val ip = binding.etIp.text.toString()
            Log.i(TAG, "onCreate: ----开始连接测试----")

            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    binding.tvResultContent.text = ""
                    binding.groupResult.isVisible = false

                    // An invalid address shows a toast and returns before any detection state
                    // changes, so the button stays enabled for another try.
                    if (!NetworkUtils.isIp(ip)) {
                        ToastUtils.show(R.string.connection_test_error_ip_tip)
                        return@withContext
                    }

                    // Disabled during the test so a second click cannot start an overlapping ping
                    // and animation; re-enabled after the result is shown.
                    binding.btnConnectTest.isEnabled = false
                    startDetecting()

                    // 进行Ping测试
                    val testResult = NetworkUtils.ping(ip)

                    // Only clears the flag; the animation loop sees it after its current 300 ms
                    // delay and then restores the button text.
                    stopDetecting()

                    // 显示结果
                    Log.d(TAG, "onCreate: ----连接测试结果----\n$testResult")
                    binding.groupResult.isVisible = true
                    binding.tvResultContent.text = testResult
                    binding.btnConnectTest.isEnabled = true

                }
            }
        }

    }

    /**
     * 启动异步检测并循环显示点点，直到 stopDetecting 调用
     */
    fun startDetecting() {
        isDetecting = true

        lifecycleScope.launch {
            var dotCount = 0
            while (isDetecting) {
                // 循环 0 -> MAX_DOT_COUNT
                dotCount = (dotCount + 1)
                // dotCount runs 1, 2, 3, 4, 5…, and modulo 4 this gives 1, 2, 3, 0, 1… dots, so
                // the label cycles ".", "..", "...", "" every 300 ms.
                val dots = ".".repeat(dotCount % (MAX_DOT_COUNT + 1))
                withContext(Dispatchers.Main) {
                    binding.btnConnectTest.text = "${getString(R.string.connection_detection)}$dots"
                }
                delay(300)
            }

            // 🔹 退出循环，恢复默认文字
            binding.btnConnectTest.text = getString(R.string.connection_detection)
        }
    }

    /** 主动停止检测 */
    fun stopDetecting() {
        isDetecting = false
    }

    private fun initStatusBar(){
        Log.d(TAG, "initStatusBar: ")
        BarUtils.transparentStatusBar(window)
        BarUtils.transparentNavBar(window)

        (binding.titleBar.layoutParams as ViewGroup.MarginLayoutParams).topMargin += BarUtils.getStatusBarHeight()
    }

}
