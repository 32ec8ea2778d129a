/*
 * Lists the device's cameras and checks whether a given one can really be opened, using either the
 * legacy Camera API or Camera2. getSupportCameras builds CameraEntity values. checkCameraValid
 * takes one of those back, opens it briefly and returns the result as a suspending Boolean.
 * Camera2 callbacks run on one lazily started HandlerThread, which is shared through cameraHandler
 * and getCameraThread with the rest of the module.
 */
package cn.galsalor.livemedia

import android.content.Context
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.atomic.AtomicBoolean

import cn.galsalor.logger.LoggerFactory

import kotlin.coroutines.resume
import kotlin.jvm.JvmStatic

import kotlinx.coroutines.suspendCancellableCoroutine

object CameraFactory {
    const val CAMERA_FACING_BACK = 0
    const val CAMERA_FACING_FRONT = 1
    private val logger = LoggerFactory.getLogger(CameraFactory::class.java)
    /**
     * The thread is created and started on first access, and this one thread and its handler are
     * shared by every caller.
     */
    private val cameraThread by lazy {
        HandlerThread("CameraThread").apply {
            start()
        }
    }
    val cameraHandler by lazy {
        Handler(cameraThread.looper)
    }

    internal fun getCameraThread(): HandlerThread {
        return cameraThread
    }

    @JvmStatic
    suspend fun checkCameraValid(context: Context, cameraEntity: CameraEntity) =
        suspendCancellableCoroutine<Boolean> { continuation ->
            if (cameraEntity.cameraType == CameraType.API1) {
                try {
                    Camera.open(cameraEntity.cameraId.toInt())?.release()
                    logger.info("Camera1 id:${cameraEntity.cameraId} is valid")
                    continuation.resume(true)
                } catch (e: Exception) {
                    logger.error(e.localizedMessage ?: "Camera1 id:${cameraEntity.cameraId} check error")
                    continuation.resume(false)
                }
            } else {
                // For in-use/disabled/disconnected ids openCamera both posts onError/onDisconnected
                // and throws, so only the first answer may resume.
                val answered = AtomicBoolean(false)
                val answer = { valid: Boolean ->
                    if (answered.compareAndSet(false, true)) continuation.resume(valid)
                }
                // Camera2 answers arrive later on cameraHandler's thread, so the coroutine stays
                // suspended until one of the callbacks or the catch below calls answer.
                try {
                (context.getSystemService(Context.CAMERA_SERVICE) as CameraManager).openCamera(
                    cameraEntity.cameraId,
                    object : CameraDevice.StateCallback() {
                        // Each callback closes the device right after answering, so the check does
                        // not keep the camera held.
                        override fun onDisconnected(camera: CameraDevice) {
                            logger.info("Camera2 id:${camera.id} disconnected")
                            answer(false)
                            camera.close()
                        }

                        override fun onError(camera: CameraDevice, error: Int) {
                            logger.error("Camera2 id:${camera.id} check error")
                            answer(false)
                            camera.close()
                        }

                        override fun onOpened(camera: CameraDevice) {
                            logger.info("Camera2 id:${camera.id} is valid")
                            answer(true)
                            camera.close()
                        }

                    }, cameraHandler
                )
                } catch (e: Exception) {
                    logger.error(e.localizedMessage ?: "Camera2 id:${cameraEntity.cameraId} check error")
                    answer(false)
                }
            }
        }

    @JvmStatic
    fun getSupportCameras(context: Context, cameraType: CameraType? = null): List<CameraEntity> {
        val supportCameras = mutableListOf<CameraEntity>()
        // A null cameraType lists both APIs, so the same physical camera can appear twice, once
        // under each API.
        if (cameraType == null || cameraType == CameraType.API1) {
            //read camera1 information
            val cameraNumber = Camera.getNumberOfCameras()
            // One CameraInfo is reused and getCameraInfo overwrites it on each pass, so its fields
            // are copied into the entity before the next iteration.
            val cameraInfo = Camera.CameraInfo()
            for (cameraId in 0 until cameraNumber) {
                Camera.getCameraInfo(cameraId, cameraInfo)
                // Anything not reported as front-facing is recorded as BACK.
                val facing =
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) CameraFacing.FRONT
                    else CameraFacing.BACK
                logger.info("cameraInfo {cameraId:$cameraId facing:$facing orientation:${cameraInfo.orientation}}")
                supportCameras.add(
                    CameraEntity(
                        cameraId.toString(),
                        CameraType.API1,
                        facing,
                        cameraInfo.orientation
                    )
                )
            }
        }
        if (cameraType == null || cameraType == CameraType.API2) {
            //read camera2 information
            val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val cameraIds = cameraManager.cameraIdList
            // Only cameras that declare BACKWARD_COMPATIBLE are kept; a missing capabilities array
            // counts as unsupported.
            val camera2Ids =
                cameraIds.filter { cameraId ->
                    cameraManager.getCameraCharacteristics(cameraId)
                        .get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)
                        ?.contains(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE) ?: false
                }

            camera2Ids.forEach {
                val cameraCharacteristics = cameraManager.getCameraCharacteristics(it)
                val lensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)
                // A null LENS_FACING, or any value other than these three constants, becomes
                // UNKNOWN.
                val facing =
                    when (lensFacing) {
                        CameraMetadata.LENS_FACING_BACK -> CameraFacing.BACK
                        CameraMetadata.LENS_FACING_EXTERNAL -> CameraFacing.EXTERNAL
                        CameraMetadata.LENS_FACING_FRONT -> CameraFacing.FRONT
                        else -> CameraFacing.UNKNOWN
                    }
                val orientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)
                logger.info("camera2Info {cameraId:$it facing:$facing orientation:$orientation}")
                // A missing SENSOR_ORIENTATION is stored as 0.
                supportCameras.add(
                    CameraEntity(
                        it,
                        CameraType.API2,
                        facing,
                        orientation ?: 0
                    )
                )
            }
        }
        // API1 entries come first in index order, followed by API2 entries in cameraIdList order.
        return supportCameras
    }

}
