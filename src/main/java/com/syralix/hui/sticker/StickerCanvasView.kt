/*
 * Shows a stack of sticker items and an editor overlay, keeps them in step with a list of
 * `StickerTransportItem` supplied from outside, and can render the stickers to a PNG. Touches go
 * to `StickerEditor` when it claims them or a drag passes a threshold; otherwise a quick tap
 * hit-tests the items to move focus. `itemList` is shared between the main thread and IO
 * coroutines under `itemListLock`, and every writer swaps in a whole new list. `disableFlag` makes
 * touches and data loads no-ops while an export or save runs. An initial `loadData` that arrives
 * before the first layout is held until the layout callback has sized the resources and editor.
 */
package com.syralix.hui.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import com.blankj.utilcode.util.FileUtils
import com.syralix.hui.sticker.data.StickerTransportItem
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StickerCanvasView : View {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val resources = StickerResources()
    /**
     * Guards `itemList`; items are released only while the write lock is held, so readers in draw,
     * export and hit-testing never touch a released item.
     */
    private val itemListLock = ReentrantReadWriteLock()

    /**
     * List order is paint order: index 0 is drawn first (bottom) and the last item is on top,
     * which is why hit-testing walks backwards.
     */
    private var itemList = listOf<StickerItem>()

    private val editor: StickerEditor = StickerEditor().apply {
        // Applies the editor's geometry to the focused item, rebuilds its transport object and
        // reports it before redrawing.
        onPositionUpdate = { position ->
            focusItem?.updatePositionByEditor(position)
            updatePositionObj(position)
            invalidate()
        }
        // Runs on the main thread; the whole list is renumbered and reported only when the item
        // was really present (index 0 or more).
        onDelete = { item ->
            scope.launch(Dispatchers.Main) {
                if (deleteItemInternal(item) >= 0) {
                    updateItemList(getItemPositionList())
                }
                invalidate()
            }
        }
    }

    /**
     * Item currently bound to the editor; changed only through `onFocusChange`.
     */
    private var focusItem: StickerItem? = null

    var onItemPositionUpdateListener: (StickerTransportItem) -> Unit = {}
    var onItemsUpdateListener: (List<StickerTransportItem>) -> Unit = {}

    /**
     * Fired on every `ACTION_DOWN` that is not blocked by `disableFlag`, before the editor sees
     * the event.
     */
    var onStartEditListener: () -> Unit = { }

    private val canvasPaint =
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        }

    private val itemPainter =
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)

    /**
     * Loading, syncing and export run on IO; every change to focus or the view switches back to
     * Main.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Items and editor are composited into one offscreen layer the size of the view; export
        // repeats this without the editor, so handles never reach the PNG.
        val saved = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), canvasPaint)
        itemListLock.read {
            itemList.forEach {
                it.onDraw(canvas)
            }
        }
        editor.onDraw(canvas)
        canvas.restoreToCount(saved)
    }

    init {
        // One-shot: removes itself on the first call, so sizes are taken from the first layout
        // only.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                val w = if (measuredWidth > 0) measuredWidth else DEFAULT_CANVAS_WIDTH
                val h = if (measuredHeight > 0) measuredHeight else DEFAULT_CANVAS_HEIGHT
                Log.i(TAG, "onGlobalLayout: init sticker canvas view, width = $w, height = $h")
                resources.setMaxImageSize(w, h)
                editor.setCanvasSize(w, h)
                // New items may use the view minus 60 px on each side, e.g. a 1080 x 1920 view
                // gives 960 x 1800.
                newItemMaxWidth = w - padding.times(2)
                newItemMaxHeight = h - padding.times(2)
                // 记录视图初始化完成
                viewInitialed = true
                // Posted so a deferred initial load runs after the current layout pass has
                // finished.
                post {
                    // 初始化完成后执行一次数据处理
                    lateInitDataCb?.invoke()
                    lateInitDataCb = null
                }
            }
        })
    }

    private var viewInitialed = false
    /**
     * Holds only one pending load; a later initial `loadData` before layout replaces the earlier
     * one.
     */
    private var lateInitDataCb: (() -> Unit)? = null

    private var initialX: Float = 0f
    private var initialY: Float = 0f
    private var touchDownTick: Long = 0L

    /**
     * True when the editor claimed `ACTION_DOWN` or a drag passed `threshold`; cleared on
     * `ACTION_UP`.
     */
    private var interceptTouch = false

    /**
     * `clickTimeOut` is in milliseconds; `threshold` is a drag distance in pixels.
     */
    private val clickTimeOut = 200
    private val threshold = 20f

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // Returning false while disabled means the view receives none of the gesture's later
        // events.
        if (disableFlag.get()) {
            return false
        }
        // Masking drops the pointer index; secondary pointer down/up events fall into the empty
        // `else` branch.
        when (motionEvent.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                touchDownTick = System.currentTimeMillis()
                onStartEditListener()
                interceptTouch = editor.onTouchEvent(motionEvent)
                initialX = motionEvent.x
                initialY = motionEvent.y
            }

            MotionEvent.ACTION_MOVE -> {
                if (editor.getEditorState().isPrepareMove() || editor.getEditorState().isClick()) {
                    val dx = motionEvent.x - initialX
                    val dy = motionEvent.y - initialY
                    // Squared distances avoid a square root: dx 12, dy 16 gives 400, which is not
                    // above 20² = 400, so no move starts; dx 15, dy 16 gives 481 and starts one.
                    val movedDistance = Math.pow(dx.toDouble(), 2.0).toFloat() + Math.pow(dy.toDouble(), 2.0).toFloat()
                    val thresholdDistance = Math.pow(threshold.toDouble(), 2.0).toFloat()
                    if (movedDistance > thresholdDistance) {
                        interceptTouch = true
                        editor.startMove()
                    }
                }
                if (interceptTouch) {
                    // Moves reach the editor only in its gesture state, and the view redraws only
                    // when the editor reports a change.
                    if (editor.getEditorState().isGesture()) {
                        if (editor.onTouchEvent(motionEvent)) {
                            invalidate()
                        }
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                if (interceptTouch) {
                    if (editor.getEditorState().isGesture()) {
                        editor.onTouchEvent(motionEvent)
                        invalidate()
                    } else if (editor.getEditorState().isClick()) {
                        val elapsed = System.currentTimeMillis() - touchDownTick
                        // In the editor's click state, a press held longer than 200 ms has its
                        // `ACTION_UP` dropped.
                        if (elapsed <= clickTimeOut) {
                            // click down -> click up
                            editor.onTouchEvent(motionEvent)
                            invalidate()
                        }
                    }
                    interceptTouch = false
                } else {
                    // A tap the editor did not claim re-picks focus; a tap on empty space clears
                    // it.
                    val elapsed = System.currentTimeMillis() - touchDownTick
                    if (elapsed <= clickTimeOut) {
                        focusItem(motionEvent)
                    }
                }
                touchDownTick = 0L
            }
            else -> { }
        }
        return true
    }

    /**
     * Reconciles the current items with `pictureList` by equality of transport objects: unmatched
     * items are released, matched ones are kept, and unknown entries are loaded as new items.
     * Returns true if at least one new item loaded.
     */
    private suspend fun syncItemsInternal(pictureList: List<StickerTransportItem>): Boolean {
        val newStickerList = ArrayList<StickerItem>(pictureList.size)
        val releaseList = arrayListOf<StickerItem>()
        var newAdd = false

        itemListLock.write {
            val itemMaps = itemList
                .onEach { sticker ->
                    val j = pictureList.indexOf(sticker.resource.position.obj)
                    if (j < 0) {
                        releaseList.add(sticker)
                    } else {
                        // Swaps in the incoming instance so the item carries the caller's latest
                        // object.
                        sticker.resource.position.obj = pictureList[j]
                    }
                }
                .filter { sticker ->
                    pictureList.indexOf(sticker.resource.position.obj) >= 0
                }
                .associateBy { item -> item.resource.position.obj }

            for (element in pictureList) {
                if (itemMaps.contains(element)) {
                    val sticker = itemMaps[element]!!
                    newStickerList.add(sticker)
                    continue
                }
                // Entries that fail to load are skipped with no report.
                val loadedPicture = contributeNewStickerItem(element)
                if (loadedPicture != null) {
                    newStickerList.add(loadedPicture)
                    // 新添加的sticker，主动同步位置数据
                    updatePositionObj(loadedPicture.resource.position)
                    newAdd = true
                }
            }

            val focusItem = focusItem
            if (focusItem != null) {
                if (newStickerList.indexOf(focusItem) < 0) {
                    // A removed focus item leaves edit mode on Main, because `onFocusChange`
                    // touches the editor and invalidates.
                    scope.launch(Dispatchers.Main) { exitEdit() }
                }
            }

            // `sortedBy` is stable, so entries with equal `order` keep their `pictureList` order.
            itemList = newStickerList.sortedBy { it.resource.position.obj.order }
            releaseList.forEach {
                it.release()
            }
        }

        return newAdd
    }

    /**
     * Removes every entry equal to `item` and releases it; returns the first removed index, or -1
     * when absent.
     */
    private fun deleteItemInternal(item: StickerItem): Int {
        val newStickerList = arrayListOf<StickerItem>()
        val actualDeleteItem = arrayListOf<StickerItem>()

        var deletedItemIndex = -1
        itemListLock.write {
            itemList.forEachIndexed { index , sticker ->
                if (sticker != item) {
                    newStickerList.add(sticker)
                } else {
                    actualDeleteItem.add(sticker)
                    if (deletedItemIndex < 0) {
                        deletedItemIndex = index
                    }
                }
            }
            itemList = newStickerList
            actualDeleteItem.forEach {
                it.release()
            }
        }

        return deletedItemIndex
    }

    private fun onFocusChange(newFocus: StickerItem?) {
        // The editor is rebound before `focusItem` changes, so editor callbacks already see the
        // new target.
        editor.updateByItem(newFocus)
        focusItem = newFocus
        invalidate()
    }

    private fun focusItem(motionEvent: MotionEvent): StickerItem? {
        itemListLock.read {
            // Top-down search; the first item whose `grabFocus` accepts the event wins.
            for (i in itemList.size - 1 downTo 0) {
                val item = itemList[i]
                // 从上层往下遍历，第一个命中的贴纸即为选中目标
                if (item.grabFocus(motionEvent)) {
                    onFocusChange(item)
                    return item
                }
            }
        }
        onFocusChange(null)
        return null
    }

    fun clear() {
        // Replaces the list and unbinds the editor; no listener is told.
        itemListLock.write {
            itemList = emptyList()
        }
        editor.updateByItem(null)
        invalidate()
    }

    /**
     * Export runs on IO with `disableFlag` raised on Main first, so touches and loads are ignored
     * meanwhile; `callback` runs on Main with the file path, or null on any failure.
     */
    fun exportImage(dir: String, fileName: String, callback: (String?) -> Unit) {
        scope.launch {
            withContext(Dispatchers.Main) {
                disableFlag.set(true)
            }

            val path = try {
                exportImageInternal(dir, fileName)
            } catch (e: Exception) {
                Log.w(TAG, "exportImage: ", e)
                null
            }

            withContext(Dispatchers.Main) {
                disableFlag.set(false)
                callback(path)
            }
        }
    }

    /**
     * Same flow as `exportImage`, but the caller suspends and receives the path directly.
     */
    suspend fun exportImageSuspend(dir: String, fileName: String): String? {
        return withContext(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                disableFlag.set(true)
            }
            val path = try {
                exportImageInternal(dir, fileName)
            } catch (e: Exception) {
                Log.w(TAG, "exportImage: ", e)
                null
            }
            withContext(Dispatchers.Main) {
                disableFlag.set(false)
            }
            return@withContext path
        }
    }

    /**
     * Returns null if the directory cannot be created or rendering throws; a view with width or
     * height 0 makes `createBitmap` throw, which is caught here.
     */
    private suspend fun exportImageInternal(dir: String, fileName: String): String? {
        val dirFile = File(dir)
        if (!FileUtils.createOrExistsDir(dirFile)) {
            return null
        }
        val destFile = File(dirFile, "$fileName.png")
        var canvasBitmap: Bitmap? = null
        try {
            // `super.draw` is not called here, so pixels not covered by a sticker stay transparent
            // in the PNG.
            canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(canvasBitmap)
            // Forces anti-aliasing and bitmap filtering onto every paint used on this canvas.
            canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            val saved = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), canvasPaint)
            itemListLock.read {
                itemList.forEach {
                    it.onDraw(canvas)
                }
            }
            canvas.restoreToCount(saved)
            // 导出
            FileOutputStream(destFile).use {
                canvasBitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                it.flush()
                // Syncs the descriptor so the file is on disk before its path is returned.
                it.fd.sync()
            }
            return destFile.absolutePath
        } catch (e: Exception) {
            Log.w(TAG, "exportImageInternal: ", e)
        } finally {
            // Runs on success and failure; compression has finished by this point.
            canvasBitmap?.recycle()
        }
        return null
    }

    fun exitEdit() {
        onFocusChange(null)
    }

    /**
     * Only initial loads wait for layout; a non-initial load before layout runs at once, while
     * `newItemMaxWidth` is still -1, so new items are not size-clamped.
     */
    fun loadData(pictureList: List<StickerTransportItem>, initial: Boolean) {
        if (!viewInitialed) {
            if (initial) {
                lateInitDataCb = {
                    loadDataInternal(pictureList, initial)
                }
                return
            }
        }
        loadDataInternal(pictureList, initial)
    }

    /**
     * Ignored entirely while disabled. An initial load replaces the list wholesale with freshly
     * loaded items; otherwise items are reconciled by `syncItemsInternal`.
     */
    private fun loadDataInternal(pictureList: List<StickerTransportItem>, init: Boolean) {
        if (disableFlag.get()) {
            return
        }

        if (init) {
            exitEdit()
            scope.launch {
                val list = resources.loadPictureList(pictureList, itemPainter)
                withContext(Dispatchers.Main) {
                    itemListLock.write {
                        itemList = ArrayList(list)
                    }
                    invalidate()
                }
            }
        } else {
            scope.launch {
                val added = syncItemsInternal(pictureList)

                withContext(Dispatchers.Main) {
                    if (added) {
                        itemListLock.read {
                            if (itemList.isNotEmpty()) {
                                // Focuses the topmost item after sorting, which is the highest
                                // `order` and not necessarily the one just added.
                                onFocusChange(itemList.last())
                            }
                        }
                    }
                    invalidate()
                }
            }
        }
    }

    // 以画布中心为位置创建新的贴纸，并按尺寸限制调整缩放
    private suspend fun contributeNewStickerItem(picture: StickerTransportItem): StickerItem? {
        // New items always start unrotated at scale 1, centered in the view, whatever the incoming
        // values were.
        val stickerItem = picture.copy(
            angle = 0f,
            scale = 1f,
            x = (width / 2).toFloat(),
            y = (height / 2).toFloat()
        )
        val loaded = resources.loadPicture(stickerItem, itemPainter)
        loaded?.let { item ->
            newItemMaxWidth.takeIf { it > 0 }?.let { _ ->
                newItemMaxHeight.takeIf { it > 0 }?.let { _ ->
                    val position = item.resource.position
                    if (position.width > newItemMaxWidth || position.height > newItemMaxHeight) {
                        // Fits inside the limits keeping aspect: with limits 960 x 1800 and an
                        // original of 2000 x 1000, ratio 2 gives a full-width height of 480 <
                        // 1800, so scale = 960 / 2000 = 0.48.
                        val ratio = position.origWidth.toFloat() / position.origHeight
                        val maxRatio = newItemMaxWidth / ratio
                        if (maxRatio < newItemMaxHeight) {
                            position.scale = newItemMaxWidth.toFloat() / position.origWidth
                        } else {
                            position.scale = newItemMaxHeight.toFloat() / position.origHeight
                        }
                    } else if (position.width < MIN_IMAGE_SIZE || position.height < MIN_IMAGE_SIZE) {
                        // 小于最小值MIN_IMAGE_SIZE的图片，等比放大不小于MIN_IMAGE_SIZE
                        if (position.width < position.height) {
                            // Enlarges so the shorter side reaches 144: an original of 100 x 50
                            // takes 144 / 50 = 2.88, giving 288 x 144.
                            position.scale = MIN_IMAGE_SIZE.toFloat() / position.origWidth
                        } else {
                            position.scale = MIN_IMAGE_SIZE.toFloat() / position.origHeight
                        }
                    }
                }
            }
        }
        return loaded
    }

    /**
     * Rebuilds the transport object from the current geometry, keeping id, path, order and the
     * object's width and height. Because sync matches by equality, an incoming list must carry
     * objects equal to those reported here for the item to be kept rather than reloaded.
     */
    internal fun updatePositionObj(position: StickerPosition) {
        val obj = StickerTransportItem(
            itemId = position.obj.itemId,
            filePath = position.obj.filePath,
            order = position.obj.order,
            angle = position.rotate,
            scale = position.scale,
            x = position.centerX.toFloat(),
            y = position.centerY.toFloat(),
            width = position.obj.width,
            height = position.obj.height,
        )
        position.obj = obj
        onItemPositionUpdateListener(obj)
    }

    internal fun updateItemList(positionList: List<StickerPosition>) {
        // Orders are renumbered from 1 by list position, so after a deletion three remaining items
        // get 1, 2 and 3.
        val newObjList = positionList.mapIndexed { index, position ->
            StickerTransportItem(
                itemId = position.obj.itemId,
                filePath = position.obj.filePath,
                order = index + 1,
                angle = position.rotate,
                scale = position.scale,
                x = position.centerX.toFloat(),
                y = position.centerY.toFloat(),
                width = position.obj.width,
                height = position.obj.height
            ).also {
                position.obj = it
            }
        }

        onItemsUpdateListener(newObjList)
    }

    internal fun getItemPositionList(): List<StickerPosition> {
        itemListLock.read {
            // Snapshot built under the read lock; later list swaps do not affect it.
            return itemList.map {
                it.resource.position
            }
        }
    }

    fun saveData(): List<StickerTransportItem> {
        // Raised only for the duration of this call on the calling thread, blocking touches and
        // loads meanwhile.
        disableFlag.set(true)
        val list = itemListLock.read {
            resources.saveData(itemList.toList())
        }
        disableFlag.set(false)
        return list
    }

    fun release() {
        // Releases every item and the editor but leaves `itemList` in place.
        itemListLock.read {
            itemList.forEach {
                it.release()
            }
        }
        editor.release()
    }

    private val padding = 60
    /**
     * -1 means layout has not run yet and disables clamping in `contributeNewStickerItem`.
     */
    private var newItemMaxWidth = -1
    private var newItemMaxHeight = -1

    /**
     * Checked by `onTouchEvent` and `loadDataInternal`; an `AtomicBoolean` because it is set from
     * coroutines as well as the main thread.
     */
    internal val disableFlag = AtomicBoolean(false)

    companion object {
        private const val TAG = "StickerCanvasView"
        // Used when the first layout measures a zero width or height.
        const val DEFAULT_CANVAS_WIDTH = 1080
        const val DEFAULT_CANVAS_HEIGHT = 1920
        // Minimum pixel size that new small images are scaled up to.
        const val MIN_IMAGE_SIZE = 144
    }
}
