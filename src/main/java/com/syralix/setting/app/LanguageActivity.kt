/*
 * Lists the supported languages with AppLanguageItemHolder rows and keeps each row's checked flag
 * in step with LanguageViewModel.defaultLanguage. initView inflates the binding, fills the adapter
 * from getSupportLanguage(), wires the back button, then observes the default language.
 * setContentView runs last, after all setup on the binding.
 */
package com.syralix.setting.app

import android.util.Log
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.Utils
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.setting.R
import com.syralix.setting.databinding.StActivitySettingLanguageBinding
import com.syralix.setting.language.LanguageViewModel
import com.syralix.setting.language.LanguageViewModel.LanguageItem
import com.syralix.common.HollyActivity
import dagger.hilt.android.AndroidEntryPoint

@Route(path = "/Setting/LanguageActivity")
@AndroidEntryPoint(HollyActivity::class)
class LanguageActivity : Hilt_LanguageActivity() {

    private lateinit var binding: StActivitySettingLanguageBinding
    private var cleanAdapter: CleanAdapter? = null
    private val languageViewModel: LanguageViewModel by viewModels()

    override fun initData() {
    }

    override fun initView() {
        Log.d("LanguageActivity", "initView")
        binding = StActivitySettingLanguageBinding.inflate(layoutInflater)
        // The adapter and its holder registration are built once, so a repeated initView reuses
        // them instead of re-registering.
        if (cleanAdapter == null) {
            cleanAdapter = CleanAdapter(this).apply {
                this.registerHolders(AppLanguageItemHolder::class.java)
            }
        }
        binding.adapter = cleanAdapter
        cleanAdapter?.setData(languageViewModel.getSupportLanguage())
        // 返回点击事件
        binding.titleBar.leftView.setOnClickListener {
            finish()
        }
        languageViewModel.defaultLanguage.observe(this) { language ->
            // 数据更新的时候取更新下数据源
            if (cleanAdapter != null) {
                cleanAdapter!!.allData?.let {
                    for (item in it) {
                        if (item is LanguageItem) {
                            // Checks items whose type equals the emitted language and clears all
                            // the rest. For example, if the second item matches, only it ends up
                            // checked. Entries that are not LanguageItem are left untouched.
                            item.checked = item.type == language
                        }
                    }
                }
            }
            initTitleBar()
            // Uses a full refresh because any number of rows may have changed their checked state.
            cleanAdapter?.notifyDataSetChanged()
        }
        setContentView(binding.root)
    }

    private fun initTitleBar() {
        binding.titleBar.titleView.text = Utils.getApp()
            .getString(R.string.st_language_setting)
    }
}
