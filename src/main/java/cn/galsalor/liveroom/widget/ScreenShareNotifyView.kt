/*
 * A view that draws a shared screen from numbered image blocks. setBlockValue, which may run off
 * the UI thread, decodes new or changed blocks into blockMap, and blockVersions records each
 * block's version. onDraw places each bitmap by its block number on the grid set by configureGrid.
 * Both sides use postInvalidate and concurrent maps, so the UI thread can draw while blocks are
 * being updated.
 */
package cn.galsalor.liveroom.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import app.classroom.ui.model.ScreenShareHelper
import java.util.concurrent.ConcurrentHashMap

/**
 * 屏幕共享画面: 按分块拼出共享者的屏幕
 *
 * 每块是一张图片(ScreenShareDelegate 拼好的 blockData), 第 n 块画在第 n / iconColumn 行、
 * 第 n % iconColumn 列, 大小 iconWidth x iconHeight
 */
class ScreenShareNotifyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** 已解码的分块: 块号 -> 图片 */
    val blockMap = ConcurrentHashMap<Short, Bitmap>()

    /** 已解码分块的版本: 同一版本不再解码 */
    private val blockVersions = ConcurrentHashMap<Short, Int>()

    var iconColumn = 0
    var iconRow = 0
    var iconWidth = 0
    var iconHeight = 0

    private val dst = Rect()

    /**
     * 设置分块网格: 显示区宽高, 行数, 列数, 每块的显示宽高, 总块数
     */
    fun configureGrid(width: Int, height: Int, rows: Int, columns: Int, blockWidth: Int, blockHeight: Int, total: Int) {
        iconRow = rows
        iconColumn = columns
        iconWidth = blockWidth
        iconHeight = blockHeight
        // postInvalidate lets the grid be configured from any thread.
        postInvalidate()
    }

    /**
     * 更新分块(可在子线程调用): 新的或版本变化的块解码后重绘
     */
    fun setBlockValue(blocks: Map<Short, ScreenShareHelper>) {
        if (blocks.isEmpty()) {
            // An empty update clears all blocks and versions. The loop below then has nothing to
            // do.
            blockVersions.clear()
            blockMap.clear()
            postInvalidate()
        }
        var changed = false
        for ((offset, helper) in blocks) {
            // A block without data is skipped, and any earlier bitmap for it stays.
            val data = helper.blockData ?: continue
            // A block is skipped only if its version matches and a bitmap exists, so a block whose
            // earlier decode failed is tried again.
            if (blockVersions[offset] == helper.blockVersion && blockMap.containsKey(offset)) continue
            // If decoding fails, the old bitmap and version are kept.
            val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size) ?: continue
            blockMap[offset] = bitmap
            blockVersions[offset] = helper.blockVersion
            changed = true
        }
        if (changed) {
            // Redrawing happens only when at least one bitmap changed.
            postInvalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Until a grid with columns is set, nothing is drawn, which also avoids dividing by zero
        // below.
        if (iconColumn <= 0) return
        for ((offset, bitmap) in blockMap) {
            // For example, with 4 columns, block 6 is column 2 and row 1. It is drawn from (2w, h)
            // to (3w, 2h), where w and h are the block width and height.
            val column = offset % iconColumn
            val row = offset / iconColumn
            dst.set(column * iconWidth, row * iconHeight, (column + 1) * iconWidth, (row + 1) * iconHeight)
            // A null source rect scales the whole bitmap into the block's cell.
            canvas.drawBitmap(bitmap, null, dst, null)
        }
    }
}
