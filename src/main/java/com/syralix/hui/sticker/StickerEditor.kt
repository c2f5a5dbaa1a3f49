/*
 * Draws a selection frame with delete and scale/rotate handles around one sticker, and turns touch
 * events into changes of that sticker's position. updateByItem picks the sticker, takes a working
 * copy of its resource and sizes the frame. onTouchEvent then routes each event: a down press
 * picks a state from the hit areas, each move applies that state to res.position, and the up event
 * finishes a pending delete. Every change rebuilds the matrix, frame and handle points in
 * onSelfPositionUpdate and is reported through onPositionUpdate. onDraw paints the frame through
 * the same matrixHelper, so the drawn frame and the hit tests share one transform.
 */
package com.syralix.hui.sticker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import android.util.SparseArray
import android.view.MotionEvent
import com.blankj.utilcode.util.ImageUtils
import com.syralix.hui.R
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

@Suppress("PrivatePropertyName", "SpellCheckingInspection")
class StickerEditor {
    companion object {
        private const val TAG = "StickerEditor"
    }

    private var debug = false

    /**
     * 画笔参数
     */
    private val lineColor = 0xFFFFFFFF.toInt()
    private val shaderColor = 0x663C3C3C.toInt()
    private val deleteIcon = R.mipmap.hui_sticker_editor_delete
    private val scaleIcon = R.mipmap.hui_sticker_editor_scale_rotate
    /**
     * Used in three places: as the hit radius of both handle icons, as the margin that keeps the
     * dragged corner inside the canvas, and as the basis of minDistance.
     */
    private val touchAreaRadius = 72

    private val lineWidth = 3f

    /**
     * Smallest corner-to-center distance allowed while scaling; updateByItem recomputes it for
     * each sticker.
     */
    private var minDistance = 0.0

    /**
     * Bounds used to clamp moves and drags; they keep these defaults until setCanvasSize is
     * called.
     */
    private var canvasWidth = 1080
    private var canvasHeight = 1920

    fun getEditorState(): EditorState {
        return editorState
    }

    /**
     * Sticker currently shown; null means the editor is hidden and res falls back to defaultRes.
     */
    private var editItem: StickerItem? = null
    private var isVisible = false

    var onPositionUpdate: (StickerPosition)->Unit = {}
    var onDelete: (StickerItem)->Unit ={}

    enum class EditorState{
        NONE,
        PREPARE_MOVE,
        // ---gesture---
        GESTURE_START,
        MOVE,
        ROTATE_AND_SCALE,
        GESTURE_END,
        // ---click---
        CLICK_START,
        DELETE,
        CLICK_END;

        /**
         * The range tests depend on declaration order, so a new gesture or click state must be
         * declared between its START and END markers. MOVE and ROTATE_AND_SCALE count as gestures
         * and DELETE counts as a click.
         */
        fun isGesture() = ordinal in GESTURE_START.ordinal..GESTURE_END.ordinal
        fun isPrepareMove() = this == PREPARE_MOVE
        fun isClick() = ordinal in CLICK_START.ordinal..CLICK_END.ordinal
    }


    private val defaultRes = StickerResource(StickerPosition.default(),Any())

    /**
     * Working copy taken from the selected item; moves and scale/rotate edits change this object's
     * position.
     */
    private var res: StickerResource<*> = defaultRes

    private val matrixHelper = StickerItemMatrixHelper()

    private val editorRect = Rect()

    /**
     * Scratch rects handed to every handle draw so onDraw allocates nothing per frame.
     */
    private val tempSrcRect = Rect()
    private val tempTargetRectF = RectF()


    /**
     * Starting point for both handles; updateTouchPoint later gives each handle its own Point, so
     * this instance is never moved.
     */
    private val defaultPoint = Point(0,0)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

    private val touchAreaMap = SparseArray<EditTouchAreaType>()

    private var editorState = EditorState.NONE

    /**
     * Screen position of the scale handle recorded on touch down, used only for the debug overlay.
     */
    private var realRBX = -1f
    private var realRBY = -1f
    private var touchX =-1f
    private var touchY =-1f

    init {
        initTouch()
    }

    private fun initTouch(){
        // SparseArray iterates in ascending key order, so the delete handle (0) is tested first,
        // then the scale handle (2), and the catch-all center (4) last.
        touchAreaMap.put(EditTouchAreaType.TYPE_LEFT_TOP, EditTouchPoint(paint, ImageUtils.getBitmap(deleteIcon),defaultPoint,touchAreaRadius,matrixHelper))
        touchAreaMap.put(EditTouchAreaType.TYPE_RIGHT_BOTTOM, EditTouchPoint(paint, ImageUtils.getBitmap(scaleIcon),defaultPoint,touchAreaRadius,matrixHelper))
        // EditTouchAll reports a hit for every event, so any press that misses both handles still
        // selects the body.
        touchAreaMap.put(EditTouchAreaType.TYPE_CENTER, EditTouchAll)
    }



    private fun triggerTouch(touchEvent: MotionEvent) {
        var type = EditTouchAreaType.TYPE_NONE

        // The first area that reports a hit wins. After release() empties the map, no area matches
        // and the state stays NONE.
        for(i in 0.until(touchAreaMap.size())){
            val touch = touchAreaMap.valueAt(i)
            if(touch.ifTrigger(touchEvent)){
                type = touchAreaMap.keyAt(i)
                break
            }
        }

        editorState = when(type){
            EditTouchAreaType.TYPE_LEFT_TOP->{
                EditorState.DELETE
            }
            EditTouchAreaType.TYPE_RIGHT_BOTTOM->{
                EditorState.ROTATE_AND_SCALE
            }
            EditTouchAreaType.TYPE_CENTER->{
                EditorState.PREPARE_MOVE
            }
            else->{
                EditorState.NONE
            }
        }
        lastX = touchEvent.x
        lastY = touchEvent.y

        // Stores the gap between the finger and the handle's real corner position.
        // onScaleAndRotate adds it back, so the corner does not jump to the finger on the first
        // move.
        if(editorState == EditorState.ROTATE_AND_SCALE){
            // editorRect is centered on the origin, so half its width and height are its right and
            // bottom edges, that is, the local bottom-right corner.
            val point = matrixHelper.calculateRealPoint(editorRect.width()/2,editorRect.height()/2)
            //记录触摸点与右下角的偏移
            motionDx = point.x - lastX
            motionDy = point.y - lastY

            realRBX = point.x.toFloat()
            realRBY = point.y.toFloat()
        }
        Log.i(TAG, "triggerTouch: $editorState")
    }
    private var lastX = 0f
    private var lastY = 0f
    private var motionDx = 0f
    private var motionDy = 0f

    private fun triggerTouching(touchEvent: MotionEvent) {
        val x = touchEvent.x
        val y = touchEvent.y

        // PREPARE_MOVE is ignored here: dragging the body does nothing until startMove promotes
        // the state to MOVE.
        when(editorState){
            EditorState.MOVE->{
                onMove(lastX, lastY, x, y)
            }
            EditorState.ROTATE_AND_SCALE->{
                onScaleAndRotate(x, y)
            }
            else->{

            }
        }
        // Updated on every move, including ignored ones, so the first MOVE step measures only from
        // the latest event.
        lastX = x
        lastY = y
    }

    private fun onMove(
        lastX: Float,
        lastY: Float,
        x: Float,
        y: Float
    ) {
        val position = res.position
        // Each event's delta is truncated to whole pixels before the center is clamped to the
        // canvas.
        position.centerX += (x - lastX).toInt()
        position.centerY += (y - lastY).toInt()

        if(position.centerX<0){
            position.centerX = 0
        }else if(position.centerX>canvasWidth){
            position.centerX = canvasWidth
        }

        if(position.centerY<0){
            position.centerY = 0
        }else if(position.centerY>canvasHeight){
            position.centerY = canvasHeight
        }

        onSelfPositionUpdate()
        onPositionUpdate(position)
    }

    private fun onScaleAndRotate(x: Float, y: Float) {
        // Restores the corner offset recorded on touch down. The corner is then kept at least one
        // handle radius inside every canvas edge.
        var correctX: Float = x+ motionDx
        var correctY: Float = y+ motionDy

        val radiusF = touchAreaRadius.toFloat()
        if(correctX<radiusF){
            correctX = radiusF
        }else if(correctX>canvasWidth - radiusF){
            correctX = canvasWidth - radiusF
        }
        if(correctY<radiusF){
            correctY = radiusF
        }else if(correctY>canvasHeight - radiusF){
            correctY = canvasHeight - radiusF
        }

        val position = res.position
        val dx = (correctX - position.centerX).toDouble()
        val dy = (correctY - position.centerY).toDouble()
        //计算当前触摸点和中心点角度
        val aSin: Double = Math.toDegrees(atan2(dy,dx))
        //计算右下角和中心点的角度(0-90度的可正方形边的夹角，旋转0-90后应该在矩形框的对角线）
        val aDiag: Double = Math.toDegrees(atan2((position.origHeight/2f).toDouble(), (position.origWidth/2f).toDouble()))
        // Subtracts the corner's own angle so the sticker edges, not its diagonal, line up with
        // the result. Example: for orig 200x100, aDiag is 26.57°, and a corner at dx=100, dy=50
        // also gives aSin 26.57°, so the target angle is 0.
        var targetAngle = aSin - aDiag
        //保证角度在[0,360]范围内
        targetAngle = normalizeAngle(targetAngle)

        //当目标角度接近0或90的倍数时自动纠正角度为0、90、180或270
        val correctThreshold = 3
        // Snaps to the nearest right angle within 3°. For example, 88.5 becomes 90, and 358
        // becomes 0.
        targetAngle = if(targetAngle < correctThreshold || targetAngle > 360 - correctThreshold){
            0.0
        }else if(targetAngle > 90 - correctThreshold && targetAngle < 90 + correctThreshold){
            90.0
        }else if(targetAngle > 180 - correctThreshold && targetAngle < 180 + correctThreshold){
            180.0
        }else if(targetAngle > 270 - correctThreshold && targetAngle < 270 + correctThreshold){
            270.0
        }else{
            targetAngle
        }
        //计算目标长度
        val dis = sqrt(dx.pow(2)+dy.pow(2)).let {
            // Clamps the distance so the sticker cannot shrink below the size at which the handles
            // would crowd together.
            if(it < minDistance){
                minDistance
            }else{
                it
            }
        }
        //计算当前bitmap绘制对角线一半的大小
        val diag = sqrt(position.origWidth.toFloat().pow(2)+position.origHeight.toFloat().pow(2))/2
        //动态更新矩阵
        position.rotate = targetAngle.toFloat()
        // The scale is the dragged distance over the original half-diagonal. For orig 200x100 the
        // half-diagonal is 111.8, so dragging the corner 223.6 px from the center gives scale 2.
        position.scale = (dis/diag).toFloat()

        onSelfPositionUpdate()
        onPositionUpdate(position)

        touchX = correctX
        touchY = correctY
    }

    private fun triggerTouchEnd(){
        when(editorState){
            EditorState.DELETE ->{
                // Only a press that started on the delete handle and ends with an up event removes
                // the sticker. The callback runs first, then the editor hides itself.
                editItem?.let {onDelete(it)}
                updateByItem(null)
            }
            else->{

            }
        }
        editorState = EditorState.NONE
    }

    private fun updateTouchPoint(type:Int,point:Point){
        // SparseArray get returns null for keys not in the map, and the type check skips those.
        val touchPoint = touchAreaMap[type]

        if(touchPoint is EditTouchPoint){
            touchPoint.relativePoint = point
        }
    }

    private fun updateTouchRect(type:Int,rect: Rect){
        val touchRect = touchAreaMap[type]
        if(touchRect is EditTouchRect){
            touchRect.relativeRect?.set(rect)
        }
    }

    private fun drawRelativeTouchArea(canvas: Canvas){
        for(i in 0.until(touchAreaMap.size())){
            val area = touchAreaMap.valueAt(i)
            area.onRelativeDraw(canvas,tempSrcRect,tempTargetRectF)
        }
    }

    fun onDraw(canvas: Canvas){
        if(!isVisible) return
        // Frame and icons are drawn in sticker-local coordinates under the matrix. The canvas is
        // restored before the debug marks, which use screen coordinates.
        val state = canvas.save()
        matrixHelper.applyToCanvas(canvas)
        //绘制边框
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = lineWidth
        paint.color = lineColor
        paint.setShadowLayer(3f,1f,1f,shaderColor)
        canvas.drawRect(editorRect,paint)
        // Cleared so the handle icons drawn next have no shadow.
        paint.clearShadowLayer()
        //绘制叉叉Id与图标
        drawRelativeTouchArea(canvas)
        canvas.restoreToCount(state)

        if(debug){
            //绘制中心点
            paint.color = 0xFFFFFF00.toInt()
            paint.style = Paint.Style.FILL
            canvas.drawCircle(res.position.centerX.toFloat(),res.position.centerY.toFloat(),20f,paint)

            //绘制触摸点
            if(touchX>0&&touchY>0){
                paint.color = 0xFF00FF00.toInt()
                paint.style = Paint.Style.FILL
                canvas.drawCircle(touchX,touchY,40f,paint)
            }


            if(realRBX>0&&realRBY>0){
                //绘制右下角
                paint.color = 0xFFFFFF00.toInt()
                paint.style = Paint.Style.FILL
                canvas.drawCircle(realRBX,realRBY,20f,paint)
            }
        }
    }

    fun onTouchEvent(event: MotionEvent):Boolean{
        if(!isVisible) return false
        when(event.action and MotionEvent.ACTION_MASK){
            MotionEvent.ACTION_DOWN->{
                triggerTouch(event)
            }
            MotionEvent.ACTION_MOVE->{
                triggerTouching(event)
            }
            MotionEvent.ACTION_UP->{
                triggerTouchEnd()
            }
        }
        // PREPARE_MOVE and NONE return false, so a press on the body is not consumed until
        // startMove switches to MOVE.
        return if(editorState.isGesture() || editorState.isClick()){
            true
        }else{
            false
        }
    }

    private fun onSelfPositionUpdate(){
        //计算更新矩阵
        val position = res.position

        matrixHelper.calculateByNewPosition(position)

        // With a 3 px stroke this is floor(1.5) = 1, so the frame grows by 1 px on each side.
        // Example: width 200 and height 100 give a frame of (-101, -51, 101, 51).
        val strokeTrimSize = Math.floor((lineWidth/2).toDouble()).toFloat()
        val strokeTrimSizeInt = strokeTrimSize.toInt()
        editorRect.set(0-position.width/2 - strokeTrimSizeInt,0 - position.height/2 - strokeTrimSizeInt,position.width/2 + strokeTrimSizeInt,position.height/2 + strokeTrimSizeInt)

        // Handle points sit on the frame corners in local coordinates and move with it on every
        // update.
        updateTouchPoint(EditTouchAreaType.TYPE_LEFT_TOP, Point(editorRect.left,editorRect.top))
        updateTouchPoint(EditTouchAreaType.TYPE_RIGHT_TOP, Point(editorRect.right,editorRect.top))
        updateTouchPoint(EditTouchAreaType.TYPE_RIGHT_BOTTOM, Point(editorRect.right,editorRect.bottom))
        updateTouchPoint(EditTouchAreaType.TYPE_LEFT_BOTTOM, Point(editorRect.left,editorRect.bottom))
        updateTouchRect(EditTouchAreaType.TYPE_CENTER, editorRect)
    }

    fun resetEditState(){
        editorState = EditorState.NONE
    }

    fun updateByItem(item: StickerItem?){
        isVisible = item!=null
        // Selecting a different item, or hiding the editor, drops any gesture in progress;
        // reselecting the same item keeps it.
        if(item != editItem){
            resetEditState()
        }
        editItem = item
        this.res = item?.resource?.copy() ?: defaultRes
        //计算动态缩放的最小距离
        val position = res.position
        val toCalcHeight:Int
        val toCalcWidth:Int
        // Orders the sides so the long side is divided by the short one.
        if(position.width>position.height){
            toCalcWidth = position.width
            toCalcHeight = position.height
        }else{
            toCalcWidth = position.height
            toCalcHeight = position.width
        }
        // Example: for 300x100, toCalcX = 72*300/100 = 216, so minDistance = sqrt(72² + 216²) ≈
        // 227.7.
        val toCalcX = touchAreaRadius.toDouble() * toCalcWidth/toCalcHeight
        minDistance = sqrt(touchAreaRadius.toDouble().pow(2.0)+toCalcX.pow(2.0))

        onSelfPositionUpdate()
    }

    fun startMove() {
        // Also promotes a click state such as DELETE, so a press that began on the delete handle
        // can turn into a drag.
        if(editorState == EditorState.PREPARE_MOVE){
            editorState = EditorState.MOVE
        }else if(editorState.isClick()){
            editorState = EditorState.MOVE
        }
    }

    fun setCanvasSize(width:Int,height:Int){
        this.canvasWidth = width
        this.canvasHeight = height
    }

    /**
     * 释放触摸区资源（回收图标位图）
     */
    fun release() {
        // Recycles the icon bitmaps and empties the map. Afterwards no handles are drawn or hit,
        // and initTouch only runs from init, so the editor cannot be reused.
        for(i in 0.until(touchAreaMap.size())){
            touchAreaMap.valueAt(i).release()
        }
        touchAreaMap.clear()
    }

    /**
     * Besides the constants, this sealed base class defines the three operations every hit area
     * must provide: hit test, local draw and cleanup.
     */
    sealed class EditTouchAreaType{
        companion object{
            const val TYPE_NONE = -1
            /** 左上角 */
            const val TYPE_LEFT_TOP = 0
            /** 右上角 */
            const val TYPE_RIGHT_TOP = 1
            /** 右下角 */
            const val TYPE_RIGHT_BOTTOM = 2
            /** 左下角 */
            const val TYPE_LEFT_BOTTOM = 3
            /** 中心 */
            const val TYPE_CENTER = 4
        }
        abstract fun ifTrigger(event: MotionEvent):Boolean
        abstract fun onRelativeDraw(canvas: Canvas, tmpSrcRect: Rect, tmpTargetRectF: RectF)
        abstract fun release()
    }

    class EditTouchRect(rect: Rect,private val matrixHelper: StickerItemMatrixHelper): EditTouchAreaType(){
        /**
         * Copies the given rect, so later edits go through relativeRect.set rather than sharing
         * the caller's instance.
         */
        val relativeRect: Rect = Rect(rect)

        override fun ifTrigger(event: MotionEvent): Boolean {
            return matrixHelper.ifTriggerTouchRect(event,relativeRect)
        }

        override fun onRelativeDraw(canvas: Canvas, tmpSrcRect: Rect, tmpTargetRectF: RectF) {

        }

        override fun release() {

        }
    }

    object EditTouchAll:EditTouchAreaType() {
        override fun ifTrigger(event: MotionEvent): Boolean {
            return true
        }

        override fun onRelativeDraw(canvas: Canvas, tmpSrcRect: Rect, tmpTargetRectF: RectF) {

        }

        override fun release() {

        }

    }

    /**
     * 相对点位触摸区
     */
    class EditTouchPoint(private val paint: Paint, private val bitmap: Bitmap, var relativePoint: Point, private val radius:Int,private val matrixHelper: StickerItemMatrixHelper):EditTouchAreaType() {
        override fun ifTrigger(event: MotionEvent): Boolean {
            return matrixHelper.ifTriggerTouchPoint(event,relativePoint,radius)
        }

        override fun onRelativeDraw(canvas: Canvas, tmpSrcRect: Rect, tmpTargetRectF: RectF) {
            tmpSrcRect.set(0,0,bitmap.width,bitmap.height)

            // Centers the icon on relativePoint at its natural bitmap size, in the same local
            // coordinates as the frame.
            tmpTargetRectF.set(-bitmap.width/2f,-bitmap.height/2f,bitmap.width/2f,bitmap.height/2f)
            tmpTargetRectF.offset(relativePoint.x.toFloat(),relativePoint.y.toFloat())
            canvas.drawBitmap(bitmap,tmpSrcRect,tmpTargetRectF,paint)
        }

        override fun release() {
            // The guard lets release run more than once without recycling twice.
            if(!bitmap.isRecycled){
                bitmap.recycle()
            }
        }
    }

    private fun normalizeAngle(angle: Double):Double{
        // Values already in [0, 360] pass unchanged. Otherwise the remainder is shifted into
        // range: -30 becomes 330, and 400 becomes 40.
        if(angle >= 0 && angle <= 360){
            return angle
        }
        val mod = angle % 360
        return if(mod < 0) mod + 360 else mod
    }

}
