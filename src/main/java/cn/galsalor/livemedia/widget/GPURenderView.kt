/*
 * Renders decoded YUV420 video on an OpenGL ES 2.0 surface. The view owns a SoftAvcDecoder that
 * receives encoded bytes through render. Planar I420 frames reach drawYuv420Data, which posts them
 * to the UI thread. There GLRender resizes its plane buffers, copies the Y, U and V planes and
 * asks for a redraw. On the GL thread GLRender uploads the three planes as luminance textures
 * through GLProgram and draws one quad whose fragment shader converts YUV to RGB. GLRender's lock
 * keeps a frame copy and its upload from overlapping, and the program is rebuilt each time the
 * surface is created.
 */
package cn.galsalor.livemedia.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.util.Size
import android.view.View
import cn.galsalor.codec.DecodeType
import cn.galsalor.codec.Decoder
import cn.galsalor.codec.OnDecodeVideoListener
import cn.galsalor.codec.SoftAvcDecoder
import cn.galsalor.codec.YuvUtils
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * The SoftAvcDecoder built in init is handed this view as its OnDecodeVideoListener, so the
 * decoder reports back to the listener overrides here.
 */
class GPURenderView(context: Context) : GLSurfaceView(context), RenderView, OnDecodeVideoListener {

    private val logger = LoggerFactory.getLogger(GPURenderView::class.java)

    /**
     * Holds this view so it can call requestRender after each frame copy.
     */
    private val renderer = GLRender(this)
    /**
     * Only soft decoding is listed, so supportDecode returns true for DecodeType.SOFT alone.
     */
    private val supportedDecodeTypes = arrayOf(DecodeType.SOFT)

    private var decoder: Decoder? = null
    /**
     * Last size passed to the listener; 0 means none has been passed yet, which
     * setOnVideoSizeChangedListener checks before replaying it.
     */
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0
    private var videoSizeListener: OnVideoSizeChangedListener? = null

    init {
        // The client version must be chosen before setRenderer, which starts the GL thread.
        setEGLContextClientVersion(2)
        setRenderer(renderer)
        decoder = SoftAvcDecoder(this)
        logger.info("初始化GPURenderView")
    }

    @Synchronized
    override fun drawYuv420Data(data: ByteArray, width: Int, height: Int) {
        // The copy runs later on the UI thread, so this method's lock only covers posting it. The
        // copy itself is guarded by GLRender's lock. GLRender keeps the array by reference as its
        // last frame, and lastFrameBitmap reads it later.
        post {
            // Resizing comes first so the plane buffers match width and height before
            // updateYuvI420 slices the array by that size.
            renderer.updateSize(width, height)
            renderer.updateYuvI420(data)
        }
    }

    override val displayView: View
        get() = this

    override val lastFrameBitmap: Bitmap
        /**
         * Converts GLRender's last I420 array to RGB using the size known at this moment. When no
         * frame has arrived yet, or decoding the bytes yields null, a blank 320x240 RGB_565 bitmap
         * is returned instead.
         */
        @Synchronized get() {
        val size = renderer.getSize()
        val lastFrameYuv = renderer.getLastYuv()
        lastFrameYuv?.let {
            val rgb = YuvUtils.I420ToRGB(it, size.width, size.height)
            val bitmap = BitmapFactory.decodeByteArray(rgb, 0, rgb.size)
            if (bitmap != null) return bitmap
        }
        return Bitmap.createBitmap(320, 240, Bitmap.Config.RGB_565)
    }

    /**
     * The size is stored and forwarded only while a listener is set, and only when it differs.
     * Repeated reports of 1280x720 reach the listener once. With no listener set, the size is not
     * recorded.
     */
    override fun notifyVideoSizeChanged(width: Int, height: Int) {
        videoSizeListener?.let {
            if (this.videoWidth != width || this.videoHeight != height) {
                this.videoWidth = width
                this.videoHeight = height
                it.onVideoSizeChanged(width, height)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // In this mode a frame is drawn only after requestRender, which updateYuvI420 issues for
        // each frame.
        renderMode = RENDERMODE_WHEN_DIRTY
        logger.info("attached window")
        // Decoding runs only while the view is attached; onDetachedFromWindow stops it.
        decoder?.start(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        logger.info("detached window")
        decoder?.stop()
    }

    @Synchronized
    override fun render(data: ByteArray) {
        // The screen changes only when a decoded frame later reaches drawYuv420Data, not during
        // this call.
        decoder?.decode(data)
    }

    override fun renderType(): RenderType {
        return RenderType.RENDER_GPU
    }

    override fun setOnVideoSizeChangedListener(listener: OnVideoSizeChangedListener?) {
        this.videoSizeListener = listener
        // Replays an already known size to a newly set listener, so the listener need not wait for
        // the next change.
        if (this.videoWidth != 0 && this.videoHeight != 0) {
            listener?.onVideoSizeChanged(this.videoWidth, this.videoHeight)
        }
    }

    override fun supportDecode(decodeType: DecodeType): Boolean {
        return supportedDecodeTypes.contains(decodeType)
    }

    override fun switchDecoder(decodeType: DecodeType) {
        // Only logs a warning; the decoder stays the soft one created in init.
        logger.warn("当前渲染机制不支持切换解码器")
    }

    /**
     * Owns the shader program, the vertex data and the three plane textures. Every method makes GL
     * calls, so they must run on the GL thread with a current context, and buildProgram must run
     * before drawFrame.
     */
    private class GLProgram(position: Int) {

        private var program = 0
        private var vertexBuffer: ByteBuffer? = null
        private var textureCoordBuffer: ByteBuffer? = null

        /**
         * Whole clip-space square as a triangle strip: bottom-left, bottom-right, top-left,
         * top-right.
         */
        private val quadCoords = floatArrayOf(
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
        )
        /**
         * Each of these three arrays covers one quarter of clip space, not the whole of it. This
         * one spans x 0..1 and y -1..0, the next spans x -1..0 and y -1..0, and the last spans x
         * 0..1 and y 0..1.
         */
        private val rotation90Coords = floatArrayOf(
            0.0f, -1.0f,
            1.0f, -1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f
        )
        private val rotation180Coords = floatArrayOf(
            -1.0f, -1.0f,
            0.0f, -1.0f,
            -1.0f, 0.0f,
            0.0f, 0.0f
        )
        private val rotation270Coords = floatArrayOf(
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
        )
        /**
         * Texture t runs opposite to y, so the first row of each uploaded plane (t = 0) lands on
         * the top vertices.
         */
        private val textureCoords = floatArrayOf(
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f
        )
        /**
         * Passes the vertex position through unchanged and forwards the texture coordinate to the
         * fragment shader.
         */
        private val vertexShaderSource = ("attribute vec4 vPosition;\n"
                + "attribute vec2 a_texCoord;\n"
                + "varying vec2 tc;\n"
                + "void main() {\n"
                + "gl_Position = vPosition;\n"
                + "tc = a_texCoord;\n"
                + "}")
        /**
         * Each plane is sampled from the red channel of a luminance texture. Luma is offset by
         * 16/255 and scaled by 1.164, chroma is centred by subtracting 128/255, and the result is
         * mixed with the BT.601 coefficients. For Y=U=V=128/255 the chroma terms vanish and each
         * colour channel is (128-16)/255*1.164, about 0.51.
         */
        private val fragmentShaderSource = ("precision mediump float;\n"
                + "uniform sampler2D tex_y;\n"
                + "uniform sampler2D tex_u;\n"
                + "uniform sampler2D tex_v;\n"
                + "varying vec2 tc;\n"
                + "void main() {\n"
                + "vec4 c = vec4((texture2D(tex_y, tc).r - 16./255.) * 1.164);\n"
                + "vec4 U = vec4(texture2D(tex_u, tc).r - 128./255.);\n"
                + "vec4 V = vec4(texture2D(tex_v, tc).r - 128./255.);\n"
                + "c += V * vec4(1.596, -0.813, 0, 0);\n"
                + "c += U * vec4(0, -0.392, 2.017, 0);\n"
                + "c.a = 1.0;\n"
                + "gl_FragColor = c;\n"
                + "}\n")

        /**
         * setRotation replaces this with one of the coordinate arrays above.
         */
        private var vertexCoords = FloatArray(0)
        /**
         * Attribute and uniform locations stay -1 until buildProgram looks them up.
         */
        private var positionHandle = -1
        private var texCoordHandle = -1
        private var yTextureHandle = -1
        private var uTextureHandle = -1
        private var vTextureHandle = -1
        /**
         * Size of the current textures; -1 makes the first buildTextures call treat the size as
         * new.
         */
        private var textureWidth = -1
        private var textureHeight = -1
        /**
         * These hold GL_TEXTUREn constants for glActiveTexture, while the sampler fields below
         * hold the plain index n that glUniform1i needs.
         */
        private var yTextureUnit: Int = 0
        private var uTextureUnit: Int = 0
        private var vTextureUnit: Int = 0
        private var yTextureSampler: Int = 0
        private var uTextureSampler: Int = 0
        private var vTextureSampler: Int = 0
        /**
         * Texture names stay -1 until generated; buildTextures regenerates them when the size
         * changes.
         */
        private var yTexture = -1
        private var uTexture = -1
        private var vTexture = -1
        private val rotation: Int

        /**
         * Set only at the end of buildProgram, after every location has been found.
         */
        private var programBuilt = false

        init {
            // Accepts 0 to 4; both 0 and 1 take the default branch of setRotation.
            if (position !in 0..4) {
                throw RuntimeException("Index can only be 0 to 4")
            }
            rotation = position
            setRotation(position)
        }

        private fun compileShader(shaderType: Int, source: String): Int {
            // Returns 0 when the shader object cannot be created or fails to compile, deleting the
            // failed shader first.
            var shader = GLES20.glCreateShader(shaderType)
            if (shader != 0) {
                GLES20.glShaderSource(shader, source)
                GLES20.glCompileShader(shader)
                val compileStatus = IntArray(1)
                GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0)
                if (compileStatus[0] == 0) {
                    GLES20.glDeleteShader(shader)
                    shader = 0
                }
            }
            return shader
        }

        private fun createProgram(
            vertexSource: String,
            fragmentSource: String
        ): Int {
            val vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource)
            val pixelShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
            // Returns 0 when the program cannot be created or fails to link; buildProgram then
            // throws from its checks.
            var program = GLES20.glCreateProgram()
            if (program != 0) {
                GLES20.glAttachShader(program, vertexShader)
                checkGlError("glAttachShader")
                GLES20.glAttachShader(program, pixelShader)
                checkGlError("glAttachShader")
                GLES20.glLinkProgram(program)
                val linkStatus = IntArray(1)
                GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
                if (linkStatus[0] != GLES20.GL_TRUE) {
                    GLES20.glDeleteProgram(program)
                    program = 0
                }
            }
            return program
        }

        private fun setRotation(rotation: Int) {
            // Each branch picks a vertex array and its own trio of texture units. Position 2, for
            // example, uses GL_TEXTURE3 to GL_TEXTURE5 with samplers 3 to 5.
            when (rotation) {
                2 -> {
                    vertexCoords = rotation90Coords
                    yTextureUnit = GLES20.GL_TEXTURE3
                    uTextureUnit = GLES20.GL_TEXTURE4
                    vTextureUnit = GLES20.GL_TEXTURE5
                    yTextureSampler = 3
                    uTextureSampler = 4
                    vTextureSampler = 5
                }
                3 -> {
                    vertexCoords = rotation180Coords
                    yTextureUnit = GLES20.GL_TEXTURE6
                    uTextureUnit = GLES20.GL_TEXTURE7
                    vTextureUnit = GLES20.GL_TEXTURE8
                    yTextureSampler = 6
                    uTextureSampler = 7
                    vTextureSampler = 8
                }
                4 -> {
                    vertexCoords = rotation270Coords
                    yTextureUnit = GLES20.GL_TEXTURE9
                    uTextureUnit = GLES20.GL_TEXTURE10
                    vTextureUnit = GLES20.GL_TEXTURE11
                    yTextureSampler = 9
                    uTextureSampler = 10
                    vTextureSampler = 11
                }
                else -> {
                    vertexCoords = quadCoords
                    yTextureUnit = GLES20.GL_TEXTURE0
                    uTextureUnit = GLES20.GL_TEXTURE1
                    vTextureUnit = GLES20.GL_TEXTURE2
                    yTextureSampler = 0
                    uTextureSampler = 1
                    vTextureSampler = 2
                }
            }
        }

        /**
         * Turns a pending GL error into a RuntimeException tagged with op; glGetError also clears
         * that error flag.
         */
        private fun checkGlError(op: String) {
            val error = GLES20.glGetError()
            if (error != GLES20.GL_NO_ERROR) {
                throw RuntimeException("$op: glError $error")
            }
        }

        private fun setVertexBuffers(vertexCoords: FloatArray, textureCoords: FloatArray) {
            // Uses direct, native-order storage at 4 bytes per float for glVertexAttribPointer. GL
            // reads from the buffer's position, so the position is kept at 0.
            val buffer: ByteBuffer = ByteBuffer.allocateDirect(4 * vertexCoords.size)
            buffer.order(ByteOrder.nativeOrder())
            val vertexBuffer = buffer.asFloatBuffer()
            vertexBuffer.put(vertexCoords)
            buffer.position(0)
            this.vertexBuffer = buffer
            // Texture coordinates never change, so their buffer is made once and reused across
            // rebuilds. The vertex buffer is replaced on every call.
            if (textureCoordBuffer == null) {
                val textureCoordBuffer = ByteBuffer.allocateDirect(4 * textureCoords.size)
                textureCoordBuffer.order(ByteOrder.nativeOrder())
                val asFloatBuffer = textureCoordBuffer.asFloatBuffer()
                asFloatBuffer.put(textureCoords)
                textureCoordBuffer.position(0)
                this.textureCoordBuffer = textureCoordBuffer
            }
        }

        fun buildProgram() {
            setVertexBuffers(vertexCoords, textureCoords)
            // Each call follows a new context, so the program is linked again.
            program = createProgram(vertexShaderSource, fragmentShaderSource)
            // Each lookup throws when GL reports an error or the name is not found, so a bad
            // program stops here instead of drawing.
            positionHandle = GLES20.glGetAttribLocation(program, "vPosition")
            checkGlError("glGetAttribLocation vPosition")
            if (positionHandle == -1) {
                throw RuntimeException("Could not get attribute location for vPosition")
            }
            texCoordHandle = GLES20.glGetAttribLocation(program, "a_texCoord")
            checkGlError("glGetAttribLocation a_texCoord")
            if (texCoordHandle == -1) {
                throw RuntimeException("Could not get attribute location for a_texCoord")
            }
            yTextureHandle = GLES20.glGetUniformLocation(program, "tex_y")
            checkGlError("glGetUniformLocation tex_y")
            if (yTextureHandle == -1) {
                throw RuntimeException("Could not get uniform location for tex_y")
            }
            uTextureHandle = GLES20.glGetUniformLocation(program, "tex_u")
            checkGlError("glGetUniformLocation tex_u")
            if (uTextureHandle == -1) {
                throw RuntimeException("Could not get uniform location for tex_u")
            }

            vTextureHandle = GLES20.glGetUniformLocation(program, "tex_v")
            checkGlError("glGetUniformLocation tex_v")
            if (vTextureHandle == -1) {
                throw RuntimeException("Could not get uniform location for tex_v")
            }
            programBuilt = true
        }

        fun buildTextures(y: Buffer, u: Buffer, v: Buffer, width: Int, height: Int) {
            // Luminance rows are tightly packed, and alignment 1 lets rows whose byte length is
            // not a multiple of 4 upload correctly. Examples are a 642-byte Y row or its 321-byte
            // chroma rows.
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1)
            // When the size is new, all three textures are deleted and regenerated below.
            // Otherwise the same names are reused and only their contents are replaced.
            val newSizeUpdated = (width != textureWidth) || (height != textureHeight)
            if (newSizeUpdated) {
                textureWidth = width
                textureHeight = height
            }
            if ((yTexture < 0) || newSizeUpdated) {
                if (yTexture >= 0) {
                    GLES20.glDeleteTextures(1, intArrayOf(yTexture), 0)
                    checkGlError("glDeleteTextures")
                }
                val textureArray = IntArray(1)
                GLES20.glGenTextures(1, textureArray, 0)
                checkGlError("glGenTextures")
                yTexture = textureArray[0]
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yTexture)
            checkGlError("glBindTexture")
            // Uploads the full-size luma plane at one byte per pixel.
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, textureWidth, textureHeight, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, y
            )
            checkGlError("glTexImage2D")
            // Uses nearest when shrinking and linear when enlarging. No mipmaps are generated, so
            // a mipmap min filter would leave the texture incomplete.
            val minFilter = GLES20.GL_NEAREST
            val magFilter = GLES20.GL_LINEAR
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER, minFilter.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER, magFilter.toFloat()
            )
            // Clamping stops edge samples from wrapping, and GLES 2 requires it for textures whose
            // sides are not powers of two.
            val clampToEdge = GLES20.GL_CLAMP_TO_EDGE
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S, clampToEdge
            )
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T, clampToEdge
            )
            if ((uTexture < 0) || newSizeUpdated) {
                if (uTexture >= 0) {
                    GLES20.glDeleteTextures(1, intArrayOf(uTexture), 0)
                    checkGlError("glDeleteTextures")
                }
                val textureArray = IntArray(1)
                GLES20.glGenTextures(1, textureArray, 0)
                checkGlError("glGenTextures")
                uTexture = textureArray[0]
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uTexture)
            // Chroma planes are half width and half height, and integer division drops the odd
            // line, so 641x481 gives 320x240.
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, textureWidth / 2,
                textureHeight / 2, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, u
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER, minFilter.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER, magFilter.toFloat()
            )
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S, clampToEdge
            )
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T, clampToEdge
            )
            if ((vTexture < 0) || newSizeUpdated) {
                if (vTexture >= 0) {
                    GLES20.glDeleteTextures(1, intArrayOf(vTexture), 0)
                    checkGlError("glDeleteTextures")
                }
                val textureArray = IntArray(1)
                GLES20.glGenTextures(1, textureArray, 0)
                checkGlError("glGenTextures")
                vTexture = textureArray[0]
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, vTexture)
            // Uploads the V plane at the same half size and with the same parameters as the U
            // plane.
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, textureWidth / 2,
                textureHeight / 2, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, v
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER, minFilter.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER, magFilter.toFloat()
            )
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S, clampToEdge
            )
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T, clampToEdge
            )
        }

        fun drawFrame() {
            // Binds each plane to its own unit and points the matching sampler at it, then draws
            // the quad.
            GLES20.glUseProgram(program)
            checkGlError("glUseProgram")
            // Two floats per vertex, so the stride is 2*4 bytes.
            GLES20.glVertexAttribPointer(
                positionHandle, 2, GLES20.GL_FLOAT, false,
                2 * 4, vertexBuffer
            )
            checkGlError("glVertexAttribPointer mPositionHandle")
            GLES20.glEnableVertexAttribArray(positionHandle)
            GLES20.glVertexAttribPointer(
                texCoordHandle, 2, GLES20.GL_FLOAT, false,
                2 * 4, textureCoordBuffer
            )
            checkGlError("glVertexAttribPointer maTextureHandle")
            GLES20.glEnableVertexAttribArray(texCoordHandle)
            // Each sampler uniform receives the unit index, not the texture name.
            GLES20.glActiveTexture(yTextureUnit)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yTexture)
            GLES20.glUniform1i(yTextureHandle, yTextureSampler)
            GLES20.glActiveTexture(uTextureUnit)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uTexture)
            GLES20.glUniform1i(uTextureHandle, uTextureSampler)
            GLES20.glActiveTexture(vTextureUnit)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, vTexture)
            GLES20.glUniform1i(vTextureHandle, vTextureSampler)
            // Four vertices in a strip form two triangles covering the chosen quad.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            // Blocks until GL has finished the draw before the attributes are disabled.
            GLES20.glFinish()
            GLES20.glDisableVertexAttribArray(positionHandle)
            GLES20.glDisableVertexAttribArray(texCoordHandle)
        }

        fun isProgBuilt(): Boolean {
            return programBuilt
        }

    }

    /**
     * Keeps the latest frame split into Y, U and V buffers. The UI thread writes them and the GL
     * thread uploads them, both under this object's lock.
     */
    private class GLRender(targetSurface: GLSurfaceView) : GLSurfaceView.Renderer {

        /**
         * Index 1 takes setRotation's default branch: the whole-screen quad on texture units 0 to
         * 2.
         */
        private val program = GLProgram(1)

        /**
         * Stays -1 until the first valid updateSize call.
         */
        private var width: Int = -1
        private var height: Int = -1

        /**
         * Reference to the whole I420 array last copied in, which lastFrameBitmap reads.
         */
        private var lastYuv: ByteArray? = null
        private var yBuffer: ByteBuffer? = null
        private var uBuffer: ByteBuffer? = null
        private var vBuffer: ByteBuffer? = null

        @Synchronized
        override fun onDrawFrame(gl: GL10) {
            // Skips drawing until updateSize has allocated all three buffers.
            if (yBuffer != null && uBuffer != null && vBuffer != null) {
                // put left each position at its end, so rewinding lets glTexImage2D read each
                // plane from its start.
                yBuffer?.position(0)
                uBuffer?.position(0)
                vBuffer?.position(0)
                program.buildTextures(yBuffer!!, uBuffer!!, vBuffer!!, width, height)
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
                program.drawFrame()
            }
        }

        override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
            // The viewport spans the whole surface, and the quad is stretched to it regardless of
            // the video's aspect ratio.
            GLES20.glViewport(0, 0, width, height)
        }

        @Synchronized
        override fun onSurfaceCreated(gl: GL10, config: EGLConfig?) {
            // A new context has none of the old program, so it is always built again.
            program.buildProgram()
        }

        @Synchronized
        fun updateSize(width: Int, height: Int) {
            // Ignores non-positive sizes and repeats, so buffers are reallocated only on a real
            // change.
            if (width <= 0 || height <= 0 || width == this.width && height == this.height) {
                return
            }
            this.width = width
            this.height = height
            val yLen = width * height
            // For 640x480, Y takes 307200 bytes and U and V take 76800 each.
            val semiSize = yLen / 4
            // Fresh heap buffers replace the old ones, so the previous frame's data is dropped.
            yBuffer = ByteBuffer.allocate(yLen)
            uBuffer = ByteBuffer.allocate(semiSize)
            vBuffer = ByteBuffer.allocate(semiSize)
        }

        fun getSize(): Size {
            return Size(width, height)
        }

        @Synchronized
        fun updateYuvI420(yuv420i: ByteArray) {
            this.lastYuv = yuv420i
            // I420 layout is the Y plane, then U, then V. For 640x480, U starts at 307200 and V at
            // 384000, each 76800 bytes long, so the array needs at least 460800 bytes; a shorter
            // one makes put throw.
            val ySize = height * width
            // clear resets position and limit, so the new frame overwrites from the start.
            this.yBuffer?.clear()
            this.uBuffer?.clear()
            this.vBuffer?.clear()
            this.yBuffer?.put(yuv420i, 0, ySize)
            this.uBuffer?.put(yuv420i, ySize, ySize / 4)
            this.vBuffer?.put(yuv420i, ySize + ySize / 4, ySize / 4)
            // In RENDERMODE_WHEN_DIRTY this request is what leads to onDrawFrame.
            this.surface.requestRender()
        }

        /**
         * Takes the three planes as separate arrays, each copied from index 0. Each must fit the
         * buffers sized by updateSize, or put throws BufferOverflowException. The redraw is
         * requested after the lock is released.
         */
        fun updateYuv(y: ByteArray, u: ByteArray, v: ByteArray) {
            synchronized(this) {
                yBuffer?.clear()
                uBuffer?.clear()
                vBuffer?.clear()
                yBuffer?.put(y, 0, y.size)
                uBuffer?.put(u, 0, u.size)
                vBuffer?.put(v, 0, v.size)
            }
            surface.requestRender()
        }

        /**
         * Declared after the methods but assigned during construction, before any of them can run.
         */
        private val surface: GLSurfaceView = targetSurface
        fun getLastYuv(): ByteArray? {
            return lastYuv
        }

    }

}
