/*
 * Collects the SDK's recent log files into a zip archive, prunes older logs and uploads the
 * archive with device and account metadata. doWork reads the stored user ID and VIN, flushes the
 * logger, zips matching files from the xlog directory, then deletes every log not dated today. For
 * after-sale uploads it first obtains a serial number through logAuth, and in every case it sends
 * a SHA-256 hash of the zip together with form fields to logUpload. The emitted Result carries the
 * upload response code or the first failure met along the way.
 */
package com.evberex.lion.digital.core.domain

import android.content.Context
import android.os.Build
import com.evberex.lion.digital.core.DIGITAL_SDK_TSP_USER_ID
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.UniversalInteractor
import com.evberex.lion.digital.core.data.repository.LogRepository
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.tencent.mars.xlog.Log
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Takes a pair of (zip file name, upload type) and emits one Result; debuggable picks where logs
 * are read from, and appBrand is used both in the default file name and as the appCode field.
 */
class DigitalKeyLogLauncher(
    private val androidContext: Context,
    private val debuggable: Boolean,
    private val appBrand: String,
    private val logRepository: LogRepository
) : UniversalInteractor<Pair<String, DigitalKeyLogLauncher.SdkLogUploadType>, Result<String>>() {

    /**
     * The pattern yields eight digits for year, month and day, matching the date text that log
     * file names are expected to contain.
     */
    private val dateTimeFormat: DateTimeFormatter by lazy {
        DateTimeFormatter.ofPattern("yyyyMMdd")
    }

    /**
     * 计算文件SHA256
     */
    private fun fileHash(file: File, serialNo: String): Result<Pair<String, String>> {
        try {
            // Reads the file through its channel in 8192-byte chunks; flip exposes the bytes just
            // read to the digest and clear readies the buffer for the next read.
            val digest: MessageDigest = MessageDigest.getInstance("SHA-256")

            val hashBytes = FileInputStream(file).use { inputStream ->
                val buffer = ByteBuffer.allocate(8192)
                while (inputStream.channel.read(buffer) != -1) {
                    buffer.flip()
                    digest.update(buffer)
                    buffer.clear()
                }

                // The 32-byte SHA-256 digest becomes a 44-character Base64 string, returned paired
                // with the serial number passed in; any I/O or algorithm error is returned as a
                // failure instead of thrown.
                digest.digest()
            }

            // Convert digest to Base64 string
            return Result.success(Base64.getEncoder().encodeToString(hashBytes) to serialNo)
        } catch (error: Throwable) {
            return Result.failure(error)
        }
    }

    override fun doWork(params: Pair<String, SdkLogUploadType>): Flow<Result<String>> = flow {

        // Takes only the first stored snapshot; a missing key becomes an empty string, and an
        // absent snapshot gives two empty strings.
        val userIdAndVin = androidContext.digitalSdkDataStore.data.map {
            (it[DIGITAL_SDK_TSP_USER_ID] ?: "") to (it[DIGITAL_SDK_VIN] ?: "")
        }.firstOrNull() ?: ("" to "")

        // 判断用户数据是否收集
        if (userIdAndVin.first.isNotEmpty() && userIdAndVin.second.isNotEmpty()) {

            // Flushes buffered log output to disk synchronously so the files zipped below include
            // the latest entries.
            Log.appenderFlushSync(true)

            val outDir = androidContext.externalCacheDir ?: androidContext.filesDir
            // An empty requested name falls back to brand, underscore, VIN, for example a brand
            // "X" and VIN "V1" give "X_V1.zip".
            val outputZipFileName = params.first.ifEmpty { appBrand + "_" + userIdAndVin.second + ".zip" }
            val outputZipFile = File(outDir, outputZipFileName)
            // Removes any archive left under the same name before a new one is written.
            outputZipFile.delete()

            // 只打包近三天的log
            val dateNow = LocalDate.now().format(dateTimeFormat)
            val dateDayBef = LocalDate.now().minusDays(1).format(dateTimeFormat)
            val dateTwoDayBef = LocalDate.now().minusDays(2).format(dateTimeFormat)


            // 获取日志文件路径
            val srcDir = if (debuggable) {
                androidContext.externalCacheDir ?: androidContext.filesDir
            } else {
                androidContext.filesDir
            }

            ZipOutputStream(BufferedOutputStream(FileOutputStream(outputZipFile))).use { out ->
                var fileSize = 0L
                // A null listing, such as a missing xlog directory, leaves the zip empty but still
                // valid for upload.
                File(srcDir, "xlog").listFiles()?.let { logs ->
                    val data = ByteArray(8192)
                    logs.forEach { file ->
                        fileSize += file.length()

                        // Only files whose names contain today's, yesterday's or the day before's
                        // date are packed.
                        if (file.name.contains(dateNow)
                            || file.name.contains(dateDayBef)
                            || file.name.contains(dateTwoDayBef)
                        ) {
                            // fileSize is a running total over every listed file, matched or not,
                            // so once it reaches 10 MiB (10485760 bytes) later files are skipped;
                            // with 6 MiB then 5 MiB files the second pushes the total to 11 MiB
                            // and is left out.
                            if (fileSize < (10L * 1024L * 1024L)) {
                                out.putNextEntry(ZipEntry(file.name))
                                FileInputStream(file).use { fi ->
                                    origin@ while (true) {
                                        val count = fi.read(data)
                                        if (count <= 0) break@origin
                                        out.write(data, 0, count)
                                    }
                                }
                                out.closeEntry()
                            }
                        }
                    }
                }
            }

            // 准备 log file part
            val filePart = MultipartBody.Part.createFormData(
                "file",
                outputZipFile.name,
                outputZipFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            )

            // Runs after the zip is closed and before any upload, so logs not dated today are gone
            // whatever the upload outcome.
            run {
                // 清理掉当天以外的历史log
                val pauseDelete = mutableListOf<File>()
                File(srcDir, "xlog").listFiles()?.forEach { file ->
                    if (!file.name.contains(dateNow)) {
                        pauseDelete.add(file)
                    }
                }
                pauseDelete.forEach { it.delete() }
            }

            // Each branch yields a Result from logUpload or a failure, which is routed to emit
            // below.
            when (params.second) {
                SdkLogUploadType.AFTER_SALE_LOG -> {
                    // 获取logAuth
                    val authResult = logRepository.logAuth(appBrand, userIdAndVin.first)
                    // The serial number comes from the auth response body, or an empty string when
                    // the body is null.
                    val hashResult = if (authResult.isSuccess) {
                        authResult.getOrNull()?.let { data ->
                            fileHash(outputZipFile, data.body?.serialNo ?: "")
                        } ?: Result.failure(Exception("inner value error"))
                    } else {
                        Result.failure(authResult.exceptionOrNull() ?: Exception("inner exception error"))
                    }
                    // After-sale uploads are the only ones that send a serialNo field.
                    if (hashResult.isSuccess) {
                        hashResult.getOrNull()?.let {
                            logRepository.logUpload(
                                mapOf(
                                    "authLogType" to params.second.value.toRequestBody(),
                                    "userId" to userIdAndVin.first.toRequestBody(),
                                    "appCode" to appBrand.toRequestBody(),
                                    "serialNo" to it.second.toRequestBody(),
                                    "vin" to userIdAndVin.second.toRequestBody(),
                                    "opSystem" to "ANDROID".toRequestBody(),
                                    "sdkVersion" to "0.10.240".toRequestBody(),
                                    "phoneModel" to "${Build.MANUFACTURER}(${Build.MODEL})".toRequestBody(),
                                    "fileHash" to it.first.toRequestBody()
                                ),
                                filePart
                            )
                        } ?: Result.failure(Exception("inner value error"))
                    } else {
                        Result.failure(hashResult.exceptionOrNull() ?: Exception("inner exception error"))
                    }
                }

                else -> {
                    // Other types skip authorization and hash with an empty serial number, which
                    // is not sent.
                    val hashResult = fileHash(outputZipFile, "")
                    if (hashResult.isSuccess) {
                        hashResult.getOrNull()?.let {
                            logRepository.logUpload(
                                mapOf(
                                    "authLogType" to params.second.value.toRequestBody(),
                                    "userId" to userIdAndVin.first.toRequestBody(),
                                    "appCode" to appBrand.toRequestBody(),
                                    "vin" to userIdAndVin.second.toRequestBody(),
                                    "opSystem" to "ANDROID".toRequestBody(),
                                    "sdkVersion" to "0.10.240".toRequestBody(),
                                    "phoneModel" to "${Build.MANUFACTURER}(${Build.MODEL})".toRequestBody(),
                                    "fileHash" to it.first.toRequestBody()
                                ),
                                filePart
                            )
                        } ?: Result.failure(Exception("inner value error"))
                    } else {
                        Result.failure(hashResult.exceptionOrNull() ?: Exception("inner exception error"))
                    }
                }
            }.onSuccess {
                // The success value's code is what callers receive.
                emit(Result.success(it.code))
            }.onFailure {
                emit(Result.failure(it))
            }


        } else {
            // Emitted when either the user ID or the VIN is empty; nothing is zipped, deleted or
            // uploaded.
            emit(Result.failure(IllegalArgumentException("UserId is empty")))
        }
    }

    /**
     * value is sent as the authLogType form field.
     */
    enum class SdkLogUploadType(val value: String) {
        AFTER_SALE_LOG("AFTER_SALE_LOG"),
        BLE_CONNECT_TIMEOUT("BLE_CONNECT_TIMEOUT"),
        RKE_TIMEOUT("RKE_TIMEOUT"),
        AUTH_TIMEOUT_FAIL("AUTH_TIMEOUT_FAIL"),
        DIAGNOSIS_LOG("DIAGNOSIS_LOG"),
        ACTIVE_UPLOAD("ACTIVE_UPLOAD")
    }

}
