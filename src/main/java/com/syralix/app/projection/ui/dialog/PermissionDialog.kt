/*
 * Builds a permission-request dialog whose message and visible permission list depend on the
 * projection type passed in. The view binding is inflated in the init block, and initView wires it
 * up. The two buttons forward clicks to stored lambdas, which callers replace through the setter
 * methods. initWindow gives the window a transparent background and a width of the screen minus 15
 * dp on each side, both when the dialog is built and again after show.
 */
package com.syralix.app.projection.ui.dialog

import android.content.Context
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.syralix.app.projection.databinding.HuiDialogPermissionApplicationBinding
import com.syralix.app.projection.enums.ProjectionType
import com.syralix.hui.app.R
import com.syralix.hui.app.dialog.AbsDialog

class PermissionDialog(context: Context, val projectionType: ProjectionType, styleRes: Int = R.style.DefaultDialogStyle) : AbsDialog(context, styleRes) {

    private lateinit var mBinding: HuiDialogPermissionApplicationBinding

    /**
     * The listeners are read only when a click happens, so they can be set after construction;
     * while one is null, clicking that button runs nothing.
     */
    private var negativeButtonListener: (() -> Unit)? = null
    private var positiveButtonListener: (() -> Unit)? = null

    init {
        mBinding = HuiDialogPermissionApplicationBinding.inflate(layoutInflater)
        initAttr()
        initView()
    }

    private fun initAttr() {

    }

    private fun initView() {
        mBinding.btnNegative.setOnClickListener {
            negativeButtonListener?.invoke()
        }
        mBinding.btnPositive.setOnClickListener {
            positiveButtonListener?.invoke()
        }
        // Any other projection type keeps the message and list visibility from the layout.
        when(projectionType){
            ProjectionType.SCREEN -> {
                mBinding.tvPerMessage.text = context.getString(com.syralix.app.projection.R.string.projection_screen_request_message)
                mBinding.listScreenPermissions.visibility = View.VISIBLE
                mBinding.listCameraPermissions.visibility = View.GONE
            }
            ProjectionType.CAMERA -> {
                mBinding.tvPerMessage.text = context.getString(com.syralix.app.projection.R.string.projection_camera_request_message)
                mBinding.listScreenPermissions.visibility = View.GONE
                mBinding.listCameraPermissions.visibility = View.VISIBLE
            }
            else -> {}
        }
        initWindow()
        setCancelable(true)
        // The back key cancels the dialog, but touches outside it do not.
        setCanceledOnTouchOutside(false)
        setContentView(mBinding.root)
    }

    override fun setTitle(title: CharSequence?) {
        mBinding.tvPermissionTitle.text = title
    }

    fun setMessage(message: CharSequence?) {
        mBinding.tvPerMessage.text = message
        // A null or empty message hides the text view entirely.
        mBinding.tvPerMessage.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setNegativeButton(text: CharSequence?, listener: (() -> Unit)?) {
        mBinding.btnNegative.text = text
        this.negativeButtonListener = listener
    }

    fun setPositiveButton(text: CharSequence?, listener: (() -> Unit)?) {
        mBinding.btnPositive.text = text
        this.positiveButtonListener = listener
    }

    fun setNegativeButtonVisible(visible: Boolean) {
        mBinding.btnNegative.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun show() {
        super.show()
        // Applied again after super.show() so the width and background are set on the window once
        // the dialog is showing.
        initWindow()
    }

    /**
     * 设置窗口背景和宽度
     */
    private fun initWindow() {
        val window = window ?: return
        window.setBackgroundDrawableResource(android.R.color.transparent)
        val params = window.attributes
        val margin = SizeUtils.dp2px(15f)
        // For example, a 1080 px screen at density 3 gives a 45 px margin and a width of 990 px.
        params.width = ScreenUtils.getScreenWidth() - margin * 2
        window.attributes = params
    }
}
