/*
 * Serialises a DrawingHistory into the binary edb layout described below and writes it to a temp
 * file. saveEdbFile walks every step and turns each drawable one into an EeoEdbItemHeader. Each
 * item holds a type code, layer state, id and a line, text or pixmap payload scaled to
 * canvas-relative coordinates. Items whose layer ids were deleted are then dropped. One ByteBuffer
 * is sized from the header fields and each item's getEdbLength, filled big-endian and saved. The
 * work runs in a coroutine, and the callback receives the file, or null when the write fails.
 */
package cn.galsalor.liveroom.drawingview

import app.classroom.callbacks.ClassRoomUtils
import app.blackboard.UuidMatchFilter
import app.drawing.brush.impl.BaseBrush
import app.drawing.brush.impl.CircleBrush
import app.drawing.brush.impl.LineBrush
import app.drawing.brush.impl.OvalBrush
import app.drawing.brush.impl.PlainShapeBrush
import app.drawing.brush.impl.RectangleBrush
import app.drawing.brush.impl.TriangleBrush
import app.drawing.brush.text.TextBrush
import app.drawing.stroke.DrawingHistory
import app.classroom.data.EeoEdb
import app.classroom.data.EeoEdbItemHeader
import app.draw.PointEdb
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import cn.galsalor.common.util.StringUtil
import cn.galsalor.liveroom.drawingview.model.DrawingStep
import cn.galsalor.liveroom.entity.blackboards.DrawLine
import cn.galsalor.liveroom.entity.blackboards.DrawPixmap
import cn.galsalor.liveroom.entity.blackboards.DrawText
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.utils.FileUtils
import com.bilibili.boxing.utils.BoxingFileHelper
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * edb 文件接口协议
 */
// Struct                             // Size          // Desciption
// int  //version                     // 4             // file format version
// char_array  //FormatName           // Variable      // Format name
// char  //char                       // 1             // padding char
// short  //HeaderHeight              // 2
// short  //HeaderWidth               // 2
// int //ItemNum                      // 4             // Item number
// ? Item 1                           // Variable
// ...                                // ...
// ? Item N
//
// ? Item                             // Variable
// short type, int zValue, int status, double rotate, double scale,
// int itemIdLength, itemId bytes, then line / text / pixmap data
class DrawingSaveEdbFile(private val ctx: Context, private val drawingData: DrawingHistory,
                         private val canvasWidth: Int, private val canvasHeight: Int) {
    private val logger = LoggerFactory.getLogger(this::class.java)
    private val formatName: String = "edb"
    private val formatVersion: Int = 4

    private val headerBaseWidth: Short = 50
    private val headerBaseHeight: Short = 30

    /**
     * Returns the coroutine Job so callers can cancel it. The callback runs on the coroutine's
     * background thread, not the UI thread. It is not called at all if encoding throws, because
     * await rethrows the failure.
     */
    fun saveEdbFile(fileName: String, callback: (file: File?) -> Unit) : Job {
        logger.debug("saveEdbFile-->" + fileName)

        return GlobalScope.launch {
            val path = async {
                val uuidsToDelete : MutableList<UUID> = mutableListOf()

                val eeoEdb = EeoEdb()
                // The name goes into docId and the format version into docIdLength; the writer
                // below emits docIdLength first, so the file starts with the version int.
                eeoEdb.docId = formatName
                eeoEdb.docIdLength = formatVersion

                // Width 50 is kept in pageNum and height 30 in version; the writer emits version
                // then pageNum, giving the height-then-width header order.
                eeoEdb.pageNum = headerBaseWidth
                eeoEdb.version = headerBaseHeight

                eeoEdb.headers = mutableListOf()
                logger.debug { "getEeoEdb->$drawingData" }
                for (drawingStep in drawingData.getStepList()) {
                    // Clear steps produce no item. DeleteLayer steps only record their target id,
                    // so that matching items can be removed after the walk whatever their position
                    // in the history.
                    if (drawingStep.stepType == DrawingStep.StepType.Clear) {
                        continue
                    } else if (drawingStep.stepType == DrawingStep.StepType.DeleteLayer) {
                        // A delete step without a target id is ignored.
                        val uuidToDelete = drawingStep.drawingLayer.targetLayerId ?: continue
                        uuidsToDelete.add(uuidToDelete)
                        continue
                    }

                    val eeoEdbHeaders = EeoEdbItemHeader()

                    // The is-checks run in order, so the first matching brush class picks the
                    // code; any other brush becomes 0 and is then encoded as a line.
                    when(drawingStep.brush) {
                        is RectangleBrush -> eeoEdbHeaders.type = 1
                        is CircleBrush -> eeoEdbHeaders.type = 2
                        is TextBrush -> eeoEdbHeaders.type = 3
                        is PlainShapeBrush -> eeoEdbHeaders.type = 4
                        is OvalBrush -> eeoEdbHeaders.type = 6
                        is LineBrush -> eeoEdbHeaders.type = 7
                        is TriangleBrush -> eeoEdbHeaders.type = 9
                        else -> eeoEdbHeaders.type = 0
                    }
                    eeoEdbHeaders.zValue = drawingStep.step

                    eeoEdbHeaders.status = drawingStep.drawingLayer.lockStatus
                    eeoEdbHeaders.rotate = drawingStep.drawingLayer.rotation
                    eeoEdbHeaders.scale = drawingStep.drawingLayer.scale

                    // The layer's UUID is stored as a length-prefixed byte array; these same bytes
                    // are compared later when deleting items.
                    val brushIdByteArray = ClassRoomUtils.uuidToBytes(drawingStep.drawingLayer.hierarchyId)
                    eeoEdbHeaders.itemIdLength = brushIdByteArray.size
                    eeoEdbHeaders.itemId = brushIdByteArray

                    when(eeoEdbHeaders.type.toInt()) {
                        0, 1, 2, 6, 7, 8, 9 -> {
                            val drawLine = DrawLine()

                            // A brush that is neither listed nor a BaseBrush makes this cast throw
                            // and fails the whole save.
                            val shapeBrush: BaseBrush = drawingStep.brush as BaseBrush

                            drawLine.color = shapeBrush.color
                            // Brush scale is truncated, e.g. 2.7 becomes width 2.
                            drawLine.lineWidth = shapeBrush.scale.toInt()
                            drawLine.pointEdbs = mutableListOf()
                            // The offset is how far the layer moved from its original bounds.
                            // Example: left 120, bounds.left 100, point x 50 and canvas width 1000
                            // give (50 + 20) / 1000 = 0.07.
                            var offsetX = drawingStep.drawingLayer.left - drawingStep.drawingLayer.bounds.left
                            var offsetY = drawingStep.drawingLayer.top - drawingStep.drawingLayer.bounds.top
                            // Empty bounds give no usable origin, so points are written unshifted.
                            if (drawingStep.drawingLayer.bounds.isEmpty) {
                                offsetX = 0f
                                offsetY = 0f
                            }
                            for (point in drawingStep.drawingPath.points) {
                                val pointEdb = PointEdb()
                                //笔划 已转化为相对位置
                                pointEdb.pointX = ((point.pointX + offsetX) / canvasWidth).toDouble()
                                pointEdb.pointY = ((point.pointY + offsetY) / canvasHeight).toDouble()
                                drawLine.pointEdbs!!.add(pointEdb)
                            }
                            drawLine.pointNum = drawLine.pointEdbs!!.size

                            eeoEdbHeaders.drawLine = drawLine
                        }
                        3 -> {
                            val drawText = DrawText()
                            val textBrush: TextBrush = drawingStep.brush as TextBrush

                            //文本 已转化为相对位置
                            drawText.positionX = (drawingStep.drawingLayer.left / canvasWidth).toDouble()
                            drawText.positionY = (drawingStep.drawingLayer.top / canvasHeight).toDouble()
                            drawText.textColor = textBrush.color
                            drawText.fontSize = textBrush.scale.toInt()
                            drawText.textData = drawingStep.drawingLayer.text

                            eeoEdbHeaders.eeoText = drawText
                        }
                        4 -> { // 图片模式
                            val drawPixmap = DrawPixmap()
                            //图片 已转化为相对位置
                            drawPixmap.positionX = (drawingStep.drawingLayer.left / canvasWidth).toDouble()
                            drawPixmap.positionY = (drawingStep.drawingLayer.top / canvasHeight).toDouble()
                            drawPixmap.xscale = 1.0
                            drawPixmap.yscale = 1.0

                            // Width and height are also stored as fractions of the canvas, while
                            // xscale and yscale stay 1.0.
                            drawPixmap.scaledWidth = (drawingStep.drawingLayer.width / canvasWidth).toDouble()
                            drawPixmap.scaledHeight = (drawingStep.drawingLayer.height / canvasHeight).toDouble()

                            // A recycled bitmap cannot be compressed, so the pixmap keeps its
                            // length and data fields unset.
                            if (!drawingStep.drawingLayer.bitmap.isRecycled) {
                                val baos = ByteArrayOutputStream()
                                // PNG is lossless, so the quality argument 0 does not reduce image
                                // quality.
                                drawingStep.drawingLayer.bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos)
                                val pixmapBytes = baos.toByteArray()

                                drawPixmap.pixMapLen = pixmapBytes.size
                                drawPixmap.pixMapData = pixmapBytes
                            }

                            eeoEdbHeaders.drawPixmap = drawPixmap
                        }
                    }
                    eeoEdb.headers!!.add(eeoEdbHeaders)

                    logger.debug(eeoEdbHeaders.toString())
                }

                // 移除已删除图层对应的条目
                uuidsToDelete.forEach { uuidToDelete ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        eeoEdb.headers?.removeIf(UuidMatchFilter(uuidToDelete))
                    } else {
                        val iterator = eeoEdb.headers!!.iterator()
                        while (iterator.hasNext()) {
                            val step = iterator.next()
                            if (step != null && ClassRoomUtils.bytesToUuid(step.itemId) == uuidToDelete) {
                                iterator.remove()
                            }
                        }
                    }
                }

                // Total item bytes. Each item's getEdbLength must cover what the writer below puts
                // into its buffer, or ByteBuffer throws BufferOverflowException.
                var size = 0
                for (i in eeoEdb.headers!!.indices) {
                    size += eeoEdb.headers!![i].getEdbLength()
                }

                val mRemoteDir = FileUtils.getExternalTempsDir()
                // Falls back to the app cache directory when no external temp directory is
                // available.
                val fileTmpName = mRemoteDir?.absolutePath ?: ctx.cacheDir.absolutePath
                BoxingFileHelper.createFile(fileTmpName)

                val file = File(fileTmpName, fileName)
                val saveFilePath = file.absolutePath

                // The fixed header is 13 bytes plus the encoded format name: the version int, the
                // name, one zero padding byte, two shorts and the item count.
                val bytBuf = ByteBuffer.allocate(
                    4 +
                            StringUtil.getStringToByteLength(eeoEdb.docId) +
                            1 +  //padding for alignment
                            2 +
                            2 +
                            4 +
                            size
                )

                bytBuf.putInt(eeoEdb.docIdLength)
                bytBuf.put(StringUtil.getStringToBytes(eeoEdb.docId))
                bytBuf.put(0.toByte()) //padding for alignment
                bytBuf.putShort(eeoEdb.version)
                bytBuf.putShort(eeoEdb.pageNum)

                // The item count is taken after deletions, so it matches the items written below.
                bytBuf.putInt(eeoEdb.headers!!.size)

                for (i in eeoEdb.headers!!.indices) {
                    val ele = eeoEdb.headers!![i]
                    // Each item gets its own buffer of getEdbLength bytes; ByteBuffer.allocate
                    // zero-fills, so any bytes left unwritten stay zero.
                    val edbBytes = ByteBuffer.allocate(ele.getEdbLength())

                    edbBytes.putShort(ele.type)
                    edbBytes.putInt(ele.zValue)
                    edbBytes.putInt(ele.status)

                    edbBytes.putDouble(ele.rotate)
                    edbBytes.putDouble(ele.scale)

                    edbBytes.putInt(ele.itemIdLength)
                    edbBytes.put(ele.itemId)

                    val lineType = ele.type.toInt()
                    val details = ele.drawLine
                    // The payload choice mirrors the type codes assigned while building items. An
                    // item whose payload is null writes only its common fields.
                    if ((lineType == 0 || lineType == 1 || lineType == 2 || lineType == 6 || lineType == 7 || lineType == 8 || lineType == 9) && details != null) {
                        edbBytes.put(details.encodeEdb())
                    } else {
                        val text = ele.eeoText
                        if (lineType == 3 && text != null) {
                            edbBytes.put(text.encodeEdb())
                        } else if (lineType == 4) {
                            val po = ele.drawPixmap
                            if (po != null) edbBytes.put(po.encodeEdb())
                        }
                    }

                    // array() returns the whole backing array, so the full getEdbLength bytes are
                    // copied even if fewer were written.
                    bytBuf.put(edbBytes.array())
                }

                val saveBytes = bytBuf.array()
                val writeFile = FileUtils.writeFile(saveFilePath, saveBytes)
                logger.debug("file" + file.absolutePath + " writeFile " + writeFile)

                // The async result is the file on success, or null when FileUtils.writeFile
                // reports failure.
                if (writeFile) file else null
            }

            // await suspends until encoding finishes; the callback then runs on the same
            // background dispatcher.
            callback(path.await())
        }
    }
}
