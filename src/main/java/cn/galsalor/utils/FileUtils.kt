/*
 * Keeps an Android app's file helpers in one singleton: it finds the app's external storage
 * folders, measures and formats file or folder sizes, copies, creates and writes files, zips a
 * file tree, and wraps a file as an OkHttp upload body that reports progress. Every folder getter
 * goes through one Application that is fetched lazily from ControlFactory, so that controller must
 * be able to supply a context before any getter runs. Size queries go from getFileOrDirSize to
 * getDirSize or getFileSize, then to toSizeInUnit or formatFileSize. zipFile runs on the IO
 * dispatcher and drives the recursive addToZip.
 */
package cn.galsalor.utils

import android.app.Application
import android.content.Context
import android.os.Environment
import cn.galsalor.control.ControlFactory
import cn.galsalor.http.repository.IProgress
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.buffer
import okio.source
import okio.Source

object FileUtils {

    private val logger: Logger = LoggerFactory.getLogger(javaClass.simpleName)

    /**
     * The controller is only asked for the context on first use, not when the object is created;
     * after that the same value is reused.
     */
    private val contextLazy = lazy{ControlFactory.mBasicController.getContext()}

    @JvmStatic
    private fun toSizeInUnit(size: Long, unit: Int): Double {
        val f = DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT))
        return when (unit) {
            2 ->
                //KB 换算
                f.format(size.toDouble() / 1024).toDouble()

            3 ->
                //MB 换算
                f.format(size.toDouble() / (1024 * 1024)).toDouble()

            4 ->
                //GB 换算
                f.format(size.toDouble() / (1024 * 1024 * 1024)).toDouble()
            else ->
                //B 换算
                f.format(size.toDouble()).toDouble()
        }
    }

    /**
     * Sums file sizes recursively through every subfolder. listFiles() returns null for an
     * unreadable path, so the !! throws; the public callers catch this and report a size of 0.
     */
    private fun getDirSize(dir: File): Long {
            val files= dir.listFiles()!!
            var dirSize:Long =0
        for (file in files) {
            if (file.isDirectory()) {
                dirSize += getDirSize(file);
            } else {
                dirSize += getFileSize(file)
            }
        }
        return dirSize;
    }

    private fun getContext(): Application {
        return contextLazy.value
    }

    /**
     * Picks the largest unit the value reaches and keeps two decimals. For example, 1536 gives
     * "1.50KB" and 500 gives "500.00B". Only an exact 0 gets the short "0B" form.
     */
    private fun formatFileSize(file:Long):String {
        val format= DecimalFormat("#.00")
        var  size="";
        size = if (file == 0L) {
            "0B";
        } else if (file < 1024 && file > 0) {
            format.format(file.toDouble()) + "B";
        } else if (file >= 1024 && file < 1024 * 1024) {
            format.format(file.toDouble() / 1024) + "KB";
        } else if (file >= 1024 * 1024 && file < 1024 * 1024 * 1024) {
            format.format(file.toDouble() / (1024 * 1024)) + "MB";
        } else {
            format.format(file.toDouble() / (1024 * 1024 * 1024)) + "GB";
        }
        return size
    }

    /**
     * fileName is the entry path built up from the root folder's name, so nested files keep their
     * relative folders inside the archive. A listFiles() result of null is treated like an empty
     * folder.
     */
    private fun addToZip(ZOS: ZipOutputStream, file: File, fileName: String) {
        if (file.isDirectory()) {
            val fileList = file.listFiles() ?: arrayOf()
            if (fileList.isEmpty()) {
                // empty directories still get their own entry
                println("$fileName ${File.separator}")
                // The trailing separator marks the entry as a folder, so an empty folder survives
                // in the archive.
                ZOS.putNextEntry(ZipEntry(fileName + File.separator));
            } else {
                for (files in fileList) {
                    addToZip(ZOS, files, fileName + File.separator + files.getName());
                }
            }
        } else {
            val ZE = ZipEntry(fileName);
            ZOS.putNextEntry(ZE);
            // Copies the file in 1024-byte chunks into the entry just opened. The next
            // putNextEntry call closes this entry.
            BufferedInputStream(FileInputStream(file)).use { inputStream->
                var len:Int
                val buffer=ByteArray(1024)
                while (inputStream.read(buffer).also { len = it } != -1) {

                    ZOS.write(buffer, 0, len);
                }
            }
        }

    }

    /**
     * The size comes from available() on a fresh stream. A missing file is created empty as a side
     * effect and reports 0.
     */
    private fun getFileSize(file: File):Long {
        var fileLength:Long =0
        return if(file.exists()){
            fileLength = FileInputStream(file).use { fis -> fis.available().toLong() };
            fileLength;

        }else{
            file.createNewFile();
            fileLength
        }
    }

    /**
     * contentLength is read from the file each time it is asked for. The progress callback
     * receives the total length first, then the bytes written so far.
     */
    fun asProgressRequestBody(
        file: File, contentType: MediaType? = null,
        progress: IProgress? = null
    ): RequestBody {
        return object : RequestBody() {
            override fun contentLength(): Long {
                return file.length()
            }

            override fun contentType(): MediaType? {
                return contentType
            }

            override fun writeTo(sink: BufferedSink) {
                try {
                    // When the sink is an in-memory okio Buffer, the whole file is copied in one
                    // call and no progress is reported. Progress is only reported for other sinks.
                    if (sink is Buffer) {
                        file.source().buffer().use { sink.write(it.readByteArray()) }
                        return
                    }
                    val source: Source = file.source()
                    source.use {
                        val fileLength: Long = file.length()
                        var totalRead: Long = 0
                        val buffer = Buffer()
                        var read: Long
                        // Each read takes up to 2048 bytes. For example, a 5000-byte file could
                        // report (5000, 2048), (5000, 4096) and (5000, 5000) before a read of -1
                        // ends the loop.
                        read = source.read(buffer, 2048L)
                        while (read != -1L) {
                            sink.write(buffer, read)
                            totalRead += read
                            progress?.onProgress(fileLength,totalRead)
                            read = source.read(buffer, 2048L)
                        }
                    }
                } catch (e: Exception) {
                    throw e
                }
            }
        }
    }

    /**
     * Logs each folder path at debug level. A path shows as null when external storage is not
     * available.
     */
    fun displayDirs(){
        logger.debug { "files dir is ${getExternalFilesDir()?.absolutePath}"}
        logger.debug { "CacheDir is ${getExternalCacheDir()?.absolutePath}"}
        logger.debug { "Documents is ${getExternalDocumentsDir()?.absolutePath}"}
        logger.debug { "Emoticons is ${getExternalEmoticonsDir()?.absolutePath}"}
        logger.debug { "Pictures is ${getExternalPicturesDir()?.absolutePath}"}
        logger.debug { "Thumbnails is ${getExternalThumbnailsDir()?.absolutePath}"}
        logger.debug { "Voices is ${getExternalVoicesDir()?.absolutePath}"}
        logger.debug { "Videos is ${getExternalVideosDir()?.absolutePath}"}
        logger.debug { "Temps is ${getExternalTempsDir()?.absolutePath}"}
    }

    /**
     * Any existing target is deleted first. If the source is missing, the target File is returned
     * without creating anything, so callers should check that it exists. The root entry takes the
     * source's own name, so the archive holds that top-level folder.
     */
    suspend fun zipFile(source: String, target: String):File {
        val context=Dispatchers.IO
        return  withContext(context){

            val sourceFile=File(source)
            val tarFile=File(target)
            if (sourceFile.exists()) {
                if (tarFile.exists()) {
                    tarFile.delete();
                }
                ZipOutputStream(FileOutputStream(tarFile)).use { zipOutputStream ->
                    addToZip(zipOutputStream, sourceFile, sourceFile.name);
                }
            }
            tarFile
        }

    }

    /**
     * Overwrites any existing target. Success means the copy has the same length as the source;
     * any exception gives false.
     */
    @JvmStatic
    fun copyFile(fromPath: String, toPath: String):Boolean {
        val from = File(fromPath)
        if (!from.exists())
            return false
        val to = File(toPath)
        return try {
            from.copyTo(to,true).length()==from.length()
        }catch (e:Exception){
            false
        }
    }

    /**
     * Returns true when the file already exists, after creating any missing parent folders if
     * needed. Any failure is printed and gives false.
     */
    @JvmStatic
    fun createFile(filePath: String):Boolean {
        try {
            val file = File(filePath);
            if (!file.exists()) {
                if (!file.getParentFile()!!.exists()) {
                    file.getParentFile()!!.mkdirs();
                }
                return file.createNewFile();
            }
        } catch (e:Exception) {
            e.printStackTrace();
            return false
        }
        return true;
    }

    @JvmStatic
    fun getAssetsFileToString(context:Context, filename:String):String {
       // Reads the whole asset into memory as UTF-8 text, and use closes the reader.
       return context.assets.open(filename).buffered().reader().use {
            it.readText()
        }
    }

    @JvmStatic
    fun getByteArrayForFile(path:String):ByteArray {
        val file=File(path)
        // A missing file gives an empty array, which cannot be told apart from an empty file.
        return if (file.exists()) file.readBytes()
        else ByteArray(0);
    }

    @JvmStatic
    fun getExternalCacheDir():File? {
        return  getContext().getExternalCacheDir();
    }

    @JvmStatic
    fun getExternalDocumentsDir():File? {
        // getExternalFilesDir creates the named subfolder when needed, and returns null when
        // external storage is not available.
        return getContext().getExternalFilesDir("Documents");
    }

    @JvmStatic
    fun getExternalEmoticonsDir():File? {
        return getContext().getExternalFilesDir("Emoticons");
    }

    @JvmStatic
    fun getExternalFilePath(dir:File, filedId:String):String {
        return File(dir, filedId).absolutePath;
    }

    @JvmStatic
    fun getExternalFilesDir():File? {
        return getContext().getExternalFilesDir(null);
    }

    @JvmStatic
    fun getExternalHideDir():File? {
        return getContext().getExternalFilesDir(".Hide");
    }

    @JvmStatic
    fun getExternalPicturesDir():File? {
        return getContext().getExternalFilesDir("Pictures");
    }

    @JvmStatic
    fun getExternalTempsDir():File? {
        return getContext().getExternalFilesDir("Temps");
    }

    @JvmStatic
    fun getExternalThumbnailsDir():File? {
        return getContext().getExternalFilesDir("Thumbnails");
    }

    @JvmStatic
    fun getExternalVideosDir():File? {
        return getContext().getExternalFilesDir("Videos");
    }

    @JvmStatic
    fun getExternalVoicesDir():File? {
        return getContext().getExternalFilesDir("Voices");
    }

    /**
     * The numeric size is in the unit code used by toSizeInUnit. Any exception while measuring
     * leaves the size at 0.
     */
    @JvmStatic
    fun getFileOrDirSize(filePath:String, sizeType:Int):Double {
        val file=File(filePath)
        var blockSize:Long = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getDirSize(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (e:Exception) {
            e.printStackTrace();
        }
        return toSizeInUnit(blockSize, sizeType);
    }


    @JvmStatic
    fun getFileOrDirSize(filePath:String):String {
        val file=File(filePath)
        var blockSize:Long = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getDirSize(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (e:Exception) {
            e.printStackTrace();
        }
        return formatFileSize(blockSize);
    }

    @JvmStatic
    fun getVoicePath(filedId:String):String {
        // If the voices folder is null, File treats the id as a relative path, and absolutePath
        // then resolves it against the working directory.
        return File(getExternalVoicesDir(), filedId).absolutePath;
    }

    @JvmStatic
    fun isExternalMounted():Boolean {
        // Compares the state with the mounted constant, ignoring case.
        return Environment.getExternalStorageState().equals(
            Environment.MEDIA_MOUNTED,true);
    }

    @JvmStatic
    fun sdcardUsableSpace():Long {

        // Returns the usable bytes on the shared external storage root, not in the app's own
        // folder.
        val externalStorageDirectory=Environment.getExternalStorageDirectory();
        return externalStorageDirectory.getUsableSpace()

    }

    /**
     * createFile first makes sure the file and its parents exist. The FileOutputStream then
     * replaces any old contents. Errors on close are ignored, so the result only reflects the
     * write.
     */
    @JvmStatic
    fun writeFile(filePath:String, data:ByteArray):Boolean {
        var fos:FileOutputStream? = null;
        try {
            if (!createFile(filePath)) {
                return false;
            }
            fos = FileOutputStream(filePath);
            fos.write(data);
            fos.flush();
            return true;
        } catch (e:Exception) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (e:Exception) {
            }

        }
    }
}
