/*
 * Shows summary counts of connect, write and disconnect events read from the local HStat database,
 * and lets the user delete every stored row. initData subscribes to queryIntDatas on the io
 * scheduler, folds the rows into counters on the main thread, and writes three summary lines into
 * the binding. The clear button runs deleteAll the same way and blanks those lines on success.
 * Both subscriptions are kept in fields so onDestroy can dispose them.
 */
package com.syralix.momalamp.stat

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.syralix.hlog.loggable.LogUtil
import com.syralix.hstat.local.HStatLocalDb
import com.syralix.hstat.local.StatQueryInt1Data
import com.syralix.momalamp.MomaLampActivity
import com.syralix.momalamp.databinding.MlActivityStatDebugBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class StatDebugActivity :
    MomaLampActivity<MlActivityStatDebugBinding>(MlActivityStatDebugBinding::inflate) {
    companion object {
        private const val TAG = "StatDebugActivity"

        fun go(context: Context) {
            (context).startActivity(Intent(context, StatDebugActivity::class.java))
        }
    }

    /**
     * Holds the query subscription so that a repeat of initData, or onDestroy, can cancel it.
     */
    private var disposable: Disposable? = null
    /**
     * Holds the most recent clear subscription. Each click replaces it.
     */
    private var disposableClear: Disposable? = null
    override fun initView() {
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        // Cancels any earlier query first, so two subscriptions never write into the same views.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        // Each row carries an eventId, an int1 result code and a count. The error callback is
        // empty, so a failed query leaves the views unchanged.
        disposable = HStatLocalDb.getInstance(this).statEntityDao().queryIntDatas()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { statEntities: List<StatQueryInt1Data> ->
                    var contentTemp = ""
                    var contentTemp2 = ""
                    var contentTemp3 = ""
                    var writeInt = 0
                    var writeStringInt = 0
                    var writeIntFailed = 0
                    var readInt = 0
                    var readStringInt = 0
                    var readFailed = 0

                    var closeInt = 0
                    var closeFailed = 0
                    // A later row with the same key overwrites the earlier count.
                    statEntities.forEach {
                        // The three if-chains are independent, so each row is tested against all
                        // of them, and it matches at most one branch per chain. For example, the
                        // row (eventId 2, int1 1, count 8) sets only writeStringInt to 8.
                        if (it.eventId == StatManager.EVENT_ID_CONNECT_START) {
                            writeInt = it.count
                        } else if (it.eventId == StatManager.EVENT_ID_CONNECT_RESULT && it.int1 == StatManager.RESULT_SUCCESS) {
                            writeStringInt = it.count
                        } else if (it.eventId == StatManager.EVENT_ID_CONNECT_RESULT && it.int1 == StatManager.RESULT_ERROR) {
                            writeIntFailed = it.count
                        }

                        if (it.eventId == StatManager.EVENT_ID_WRITE_START) {
                            readInt = it.count
                        } else if (it.eventId == StatManager.EVENT_ID_WRITE_RESULT && it.int1 == StatManager.RESULT_SUCCESS) {
                            readStringInt = it.count
                        } else if (it.eventId == StatManager.EVENT_ID_WRITE_RESULT && it.int1 == StatManager.RESULT_ERROR) {
                            readFailed = it.count
                        }

                        if (it.eventId == StatManager.EVENT_ID_DISCONNECT_FROM_USER) {
                            closeInt = it.count
                        } else if (it.eventId == StatManager.EVENT_ID_DISCONNECT) {
                            closeFailed = it.count
                        }
                    }
                    binding?.run {
                        // Multiplying by 1F forces float division, because integer division would
                        // truncate. For example, writeInt 10 and writeStringInt 8 give 8 / 10.0 *
                        // 100 = 80.0%.
                        contentTemp =
                            "连接次数：${writeInt}，成功：${writeStringInt}，失败：${writeIntFailed}，成功率：${writeStringInt / (writeInt * 1F) * 100}%"
                        contentTemp2 =
                            "写入次数：${readInt}，成功：${readStringInt}，失败：${readFailed}，成功率：${readStringInt / (readInt * 1F) * 100}%"
                        // The total is the sum of user and abnormal disconnects. For example, 3 +
                        // 1 = 4 gives an abnormal rate of 1 / 4.0 * 100 = 25.0%.
                        val count = closeInt + closeFailed
                        contentTemp3 = "断开次数：${count}，异常：${closeFailed}，异常率：${closeFailed / (count * 1F) * 100}%"
                        connect.text = contentTemp
                        write.text = contentTemp2
                        disconnect.text = contentTemp3
                    }
                },
                {
                })
        // Deletes every row on the io scheduler. On success it blanks the three lines instead of
        // re-querying the database.
        binding?.clear?.setOnClickListener {
            disposableClear = HStatLocalDb.getInstance(this).statEntityDao().deleteAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        LogUtil.i(TAG, "clear success")
                        ToastUtils.showShort("清除成功")
                        binding?.run {
                            connect.text = ""
                            write.text = ""
                            disconnect.text = ""
                        }
                    },
                    {
                        // On failure the views keep their previous text.
                        LogUtil.i(TAG, "clear error,$it")
                        ToastUtils.showShort("清除失败")
                    })
        }
    }

    /**
     * Disposes both subscriptions before the activity goes away, so their main-thread callbacks
     * cannot touch the binding afterwards.
     */
    override fun onDestroy() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        if (disposableClear != null && !disposableClear!!.isDisposed) {
            disposableClear!!.dispose()
        }
        super.onDestroy()
    }

}
