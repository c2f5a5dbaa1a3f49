/*
 * Opens the lamp control screen, either as this activity hosting a DeviceControlView or as a
 * bottom-sheet dialog built from the companion. go counts stored lamps on the IO scheduler and
 * then opens the control dialog if any exist, or the add-device screen otherwise. The dialog path
 * keeps only a weak reference to the dialog it last showed, so a repeat request while it is
 * showing does nothing. Whichever host is used must forward onResume and onPause to
 * DeviceControlView. Other screens can ask for the dialog to open or for the lamp UI to finish by
 * posting MomaEvent ids on the default EventBus.
 */
package com.syralix.momalamp.ui.control

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.blankj.utilcode.util.SizeUtils
import com.syralix.hlog.loggable.LogUtil
import com.syralix.momalamp.MomaLampActivity
import com.syralix.momalamp.databinding.MlActivityDeviceControlBinding
import com.syralix.momalamp.db.MomaLampDb
import com.syralix.momalamp.event.MomaEvent
import com.syralix.momalamp.ui.add.AddDeviceActivity
import com.syralix.momalamp.utils.getTopSystemShowingActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class DeviceControlActivity : MomaLampActivity<MlActivityDeviceControlBinding>(MlActivityDeviceControlBinding::inflate) {

    private var deviceControlView: DeviceControlView? = null

    companion object {
        private const val TAG = "DeviceControlActivity"

        const val PARAM_FORBID_MENU = "DeviceControlActivity.PARAM_FORBID_MENU"
        const val PARAM_SHOW_JUMP_AT_MY_DEVICE =
            "DeviceControlActivity.PARAM_SHOW_JUMP_AT_MY_DEVICE"

        /**
         * Held weakly so this static field does not keep a dismissed dialog and its Context alive.
         */
        private var nowControlDialogWeakRef: WeakReference<Dialog>? = null

        /**
         * Clearing the reference means the next startDialogInApp no longer sees the earlier
         * dialog.
         */
        fun destroy() {
            nowControlDialogWeakRef = null
        }

        fun go(context: Context?, forbidMenu: Boolean = false) {
            context ?: return
            val momaLampDao = MomaLampDb.getInstance(context).momaLampDao()

            // doOnSuccess comes before observeOn, so this callback runs on the IO scheduler;
            // startDialogInApp switches to the main dispatcher itself.
            momaLampDao.getMomaLampCount().doOnSuccess {
                LogUtil.i(TAG, "hasMomaLamp->doOnSuccess: $it")
                if (it.count > 0) {
                    goToControl(context, forbidMenu)
                } else {
                    AddDeviceActivity.go(context, forbidMenu, true)
                }
            }.doOnError {
                // Errors are only logged, and neither screen opens.
                LogUtil.i(TAG, "hasMomaLamp->doOnError: $it")
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()

        }

        fun goToControl(context: Context?, forbidMenu: Boolean = false) {
            startDialogInApp(context, forbidMenu)
        }

        /**
         * context must be non-null because it is dereferenced with !! inside the coroutine.
         */
        private fun startDialogInApp(context: Context?, forbidMenu: Boolean = false) {
            CoroutineScope(Dispatchers.Main).launch {
                // A dialog that is dismissed or already collected yields false here, so a new one
                // is built.
                if (nowControlDialogWeakRef?.get()?.isShowing == true) {
                    return@launch
                }
                val dialog = DeviceControlDialog(context!!)
                val view = DeviceControlView.fromXml(context)
                view.setForbidMenu(forbidMenu)
                // The control view is wrapped in a 350dp-high RelativeLayout and centred in it;
                // both the wrapper and the view get that height.
                val relativeLayout = RelativeLayout(context)
                relativeLayout.layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    SizeUtils.dp2px(350f)
                )
                val layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    SizeUtils.dp2px(350f)
                )
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                view.layoutParams = layoutParams
                relativeLayout.addView(view)
                dialog.setContentView(relativeLayout)
                // The dialog forwards the view's lifecycle, as the activity does in onResume/onPause.
                dialog.setOnDismissListener { view.onPause() }
                dialog.show()
                // Resumed only after show, matching the pause done in the dismiss listener.
                view.onResume()
                // Stored after show so the isShowing check above blocks duplicate opens.
                nowControlDialogWeakRef = WeakReference(dialog)
            }
        }

        /**
         * The event carries forbidMenu as its payload; the dialog opens only if a subscriber
         * handles EVENT_ID_OPEN_CONTROL_DIALOG.
         */
        internal fun postOpenControlDialogEvent(forbidMenu: Boolean = false) {
            EventBus.getDefault().post(
                MomaEvent(
                    MomaEvent.EVENT_ID_OPEN_CONTROL_DIALOG,
                    forbidMenu
                )
            )
        }

        fun finishMomaLamp() {
            EventBus.getDefault().post(MomaEvent(MomaEvent.EVENT_ID_FINISH_MOMA_LAMP))
        }

        /**
         * True only when the name returned by getTopSystemShowingActivity equals this class's
         * fully qualified name.
         */
        fun isMomaActivityTop(): Boolean {
            return DeviceControlActivity::class.java.name == getTopSystemShowingActivity()
        }
    }


    override fun initView() {
        // The test button is always hidden in this screen.
        binding?.mlBtnTest?.visibility = View.GONE
        // Tapping the top background area closes the activity.
        binding?.mlTopBg?.setOnClickListener { finish() }
        deviceControlView = DeviceControlView.fromXml(this)
        // The menu is allowed unless the starting intent sets PARAM_FORBID_MENU to true.
        deviceControlView?.setForbidMenu(intent.getBooleanExtra(PARAM_FORBID_MENU, false))
        binding?.mlDeviceControlViewLayout?.addView(
            deviceControlView,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    override fun initData() {

    }

    override fun disableSystemUi(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        deviceControlView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        deviceControlView?.onPause()
    }

}
