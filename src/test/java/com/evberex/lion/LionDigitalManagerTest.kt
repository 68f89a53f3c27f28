/*
 * Drives the LionDigitalManager singleton under Robolectric against a local digital-key HTTP
 * server. The server's URL is published as a system property before the app starts. Each test
 * calls SDK setters, then polls DataStore preferences, Room DAOs or Koin-resolved use cases
 * through await, which keeps idling the main looper because the SDK's coroutines run there. After
 * each test, settle queues an empty DataStore edit so that earlier pending edits drain first. The
 * tests cover login and logout, error-code text, log upload and sharing, and per-vehicle key data.
 */
package com.evberex.lion

import android.content.Intent
import android.net.Uri
import com.evberex.lion.digital.core.DIGITAL_SDK_TSP_TOKEN
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.LionLogManager
import com.evberex.lion.digital.core.LionVehicleInfo
import com.evberex.lion.digital.core.callback.OnResultCallback
import com.evberex.lion.digital.core.data.repository.DigitalRepository
import com.evberex.lion.digital.core.database.DigitalDatabase
import com.evberex.lion.digital.core.database.entity.BleCalibrationEntity
import com.evberex.lion.digital.core.database.entity.CarKeySharedLinkEntity
import com.evberex.lion.digital.core.database.entity.DigitalAuthorizationEntity
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.evberex.lion.digital.core.domain.ObserveDKSharedLink
import com.evberex.lion.digital.core.domain.ObserveTspInfo
import com.evberex.lion.digital.core.domain.QueryLocalBleCalibrationByVin
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.sdk.LionDigitalManager
import com.evberex.lion.sdk.mapper.ErrorMessageMapper
import com.tencent.mars.xlog.Log
import dk.DigitalKeyServerStandIn
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The SDK as TBoxManager reaches it: LionDigitalManager, started by the app. */
@RunWith(RobolectricTestRunner::class)
class LionDigitalManagerTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val sdk get() = LionDigitalManager.getInstance()
    /**
     * Resolves from the global Koin container that the app's start fills; the reified type picks
     * the binding, and Koin throws if none matches.
     */
    private inline fun <reified T : Any> bean(): T = GlobalContext.get().get()

    /** Runs the main looper (the SDK's scope) until [read] gives a value [ok] accepts. */
    private fun <T> await(read: suspend () -> T, ok: (T) -> Boolean): T {
        // Ten-second wall-clock budget; on timeout the last value is returned, not thrown, so the
        // caller's assertion shows what was actually read.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Runs every task now due on the main looper; without this the SDK's coroutines would
            // never progress and read would keep seeing old state.
            ShadowLooper.idleMainLooper()
            // runBlocking lets read be a suspending call such as DataStore's first().
            val value = runBlocking { read() }
            if (ok(value) || System.currentTimeMillis() > end) return value
            Thread.sleep(20)
        }
    }

    /**
     * Returns a suspend lambda, not the preferences, so callers write prefs()() inside await and
     * take a fresh snapshot on every poll.
     */
    private fun prefs() = suspend { app.digitalSdkDataStore.data.first() }

    /** The digital-key server stand-in starts before the app, whose start reads its address. */
    companion object {
        private lateinit var server: DigitalKeyServerStandIn

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The server's canned answers come from a JSON resource; the path is relative to the
            // directory the tests run from.
            server = DigitalKeyServerStandIn(File("src/test/resources/dk-server-data.json"))
            // Must be set before the first test creates the app, because the app's start reads
            // this property to find the server.
            System.setProperty("digital_host_url", server.url)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // Cleared before closing so that later test classes in the same JVM do not read this
            // URL.
            System.clearProperty("digital_host_url")
            server.close()
        }
    }

    /** Lets DataStore edits queued on the main looper finish before the test ends (see StspPlatformTest.settle). */
    @After
    fun settle() {
        // An empty edit queues behind any edits already pending, so its completion means they have
        // all run; its transform also needs the main looper, which await idles.
        val done = CoroutineScope(Dispatchers.IO).async { app.digitalSdkDataStore.edit { } }
        await({ done.isCompleted }) { it }
    }

    /**
     * Minimal authorization row in which only vin and keyId vary; every other column is a fixed
     * value, with user u2.
     */
    private fun auth(vin: String, keyId: String) = DigitalAuthorizationEntity(
        null, 1, vin, keyId, "key", "", "u2", "", "", 0, 0, "", "", 0
    )

    @Test
    fun loginSelectsVehicleAndLogoutClearsTheSession() {
        // The token reaches DataStore asynchronously, so it is polled; tspUserId is checked only
        // after the token has landed.
        sdk.setParam("user-1", "token-1")
        assertEquals("token-1", await({ prefs()()[DIGITAL_SDK_TSP_TOKEN] }) { it == "token-1" })
        assertEquals("user-1", SdkCoreConfig.tspUserId)

        // Platform "2" is the STSP platform; selecting the vehicle writes one vehicle row whose
        // flag is 2 and sets tspPlatform to "2".
        sdk.setVehicleInfo(LionVehicleInfo("VIN0000000000001", "", "2", "0"))
        val db = bean<DigitalDatabase>()
        val rows = await({ db.bfgVehicleDao().queryAll().first() }) { it.isNotEmpty() }
        assertEquals(2, rows.single().flag)
        assertEquals("2", SdkCoreConfig.tspPlatform)
        // ObserveTspInfo is invoked with a platform number and exposes a Boolean flow: 2 gives
        // true, which first { it } waits for, and 0 gives false on its first emission.
        val stsp = bean<ObserveTspInfo>().also { it(2) }
        assertTrue(runBlocking { withTimeout(5_000) { stsp.flow.first { it } } })
        val ntsp = bean<ObserveTspInfo>().also { it(0) }
        assertFalse(runBlocking { withTimeout(5_000) { ntsp.flow.first() } })

        // An authorization for this VIN is stored so that release can be seen deleting it.
        runBlocking { db.digitalAuthorizationDao().upsertEntities(listOf(auth("VIN0000000000001", "k1"))) }
        // release empties the token, user id and VIN and clears the vehicle and authorization
        // tables, as the following checks show.
        sdk.release()
        await({ prefs()()[DIGITAL_SDK_TSP_TOKEN] }) { it == "" }
        assertEquals("", SdkCoreConfig.tspUserId)
        assertEquals("", await({ prefs()()[DIGITAL_SDK_VIN] }) { it == "" })
        assertTrue(await({ db.bfgVehicleDao().queryAll().first() }) { it.isEmpty() }.isEmpty())
        assertTrue(runBlocking { db.digitalAuthorizationDao().observeKeysByVin("VIN0000000000001").first() }.isEmpty())
    }

    @Test
    fun resultCodesMapToTheirText() {
        // The rule shown by these cases: CV14 and CV_DTSP_2 map to fixed text whatever the server
        // sent, while CV_DTSP_12 uses the server text when it is non-empty and otherwise a generic
        // message with the code and empty text in parentheses.
        val mapper = bean<ErrorMessageMapper>()
        assertEquals("等待远控结果超时", mapper.toMessage("CV14" to ""))
        assertEquals("车辆已通电，无法执行操作", mapper.toMessage("CV_DTSP_2" to "server text"))
        assertEquals("server text", mapper.toMessage("CV_DTSP_12" to "server text"))
        assertEquals("车控执行失败 : (CV_DTSP_12, )", mapper.toMessage("CV_DTSP_12" to ""))
    }

    @Test
    fun logFeedbackUploadsTheZippedLogsAndLocalFeedbackSharesThem() {
        sdk.setParam("user-1", "token-1")
        sdk.setVehicleInfo(LionVehicleInfo("VIN0000000000001"))
        // Both values must be stored before feedback, because the upload body is checked for this
        // VIN.
        await({ prefs()() }) { it[DIGITAL_SDK_VIN] == "VIN0000000000001" && it[DIGITAL_SDK_TSP_TOKEN] == "token-1" }
        // Opens the xlog appender in the app's files dir with the prefix lion_sdk_default, so that
        // there is a log file to zip.
        Log.appenderOpen(0, 0, app.cacheDir.path, File(app.filesDir, "xlog").path, "lion_sdk_default", 0)
        Log.i("test", "a line to upload")

        val logs = bean<LionLogManager>()
        var result: String? = null
        logs.feedback(object : OnResultCallback<String> {
            override fun onSuccess(value: String) { result = value }
            override fun onFailure(code: String, message: String, throwable: Throwable?) { result = "failure $message" }
        })
        // "000000" is the success value the server returns; a failure is stored as "failure …" so
        // that the assertion shows its message.
        assertEquals("000000", await({ result }) { it != null })
        // single fails if the upload route was hit zero times or more than once.
        val upload = server.received.single { it.path == "/dispatcher/app/log/app/v1/upload" }
        // ISO-8859-1 maps each byte to one char, so the binary zip part survives as text for the
        // contains checks.
        val body = String(upload.body, Charsets.ISO_8859_1)
        assertTrue(upload.contentType.startsWith("multipart/form-data"))
        assertTrue(body.contains("ACTIVE_UPLOAD") && body.contains("VIN0000000000001"))
        assertTrue(body.contains("PK\u0003\u0004lion_sdk_default_".substring(0, 4)))

        val shared = mutableListOf<Result<Intent>>()
        // Unconfined starts collecting at once on this thread, before localLogFeedback emits, so
        // the emission is not missed.
        val job = CoroutineScope(Dispatchers.Unconfined).launch { logs.localLogFeedbackFlow.collect { shared += it } }
        logs.localLogFeedback()
        await({ shared.size }) { it > 0 }
        job.cancel()
        // The emitted Intent wraps the actual send intent in EXTRA_INTENT.
        val send = shared.single().getOrThrow().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/zip", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The zip is shared as a FileProvider content URI with this authority.
        assertEquals("com.evberex.pickup.com.evberex.lion.FileProvider", uri.authority)
    }

    @Test
    fun digitalKeyStoreFollowsTheCurrentVehicleAndUserGuideComesFromTheServer() {
        sdk.setVehicleInfo(LionVehicleInfo("VIN0000000000001"))
        await({ prefs()()[DIGITAL_SDK_VIN] }) { it == "VIN0000000000001" }
        val db = bean<DigitalDatabase>()
        // Rows for two VINs are stored; with VIN …01 selected, only its link and its calibration
        // value -60 must come back.
        runBlocking {
            db.carKeySharedLinkDao().upsertEntities(listOf(
                CarKeySharedLinkEntity(null, 1, "VIN0000000000001", 1, "t1", "https://link/1", 0, ""),
                CarKeySharedLinkEntity(null, 2, "VIN0000000000002", 1, "t2", "https://link/2", 0, ""),
            ))
            db.bleCalibrationDao().upsertEntities(listOf(
                BleCalibrationEntity("c1", "VIN0000000000001", 1, "near", 0, "-60"),
                BleCalibrationEntity("c2", "VIN0000000000002", 1, "near", 0, "-70"),
            ))
        }
        val links = bean<ObserveDKSharedLink>().also { it(Unit) }
        val shown = runBlocking { withTimeout(5_000) { links.flow.first { it.isNotEmpty() } } }
        assertEquals(listOf("https://link/1"), shown.map { it.link })
        val calibrations = bean<QueryLocalBleCalibrationByVin>().also { it(1L) }
        assertEquals(listOf("-60"), runBlocking { withTimeout(5_000) { calibrations.flow.first() } })

        // userGuide posts protocol snb to the server, and the guide steps are parsed from its
        // reply; the last check confirms that the server's guide route was called.
        val guide = runBlocking { bean<DigitalRepository>().userGuide(buildJsonObject { put("protocol", "snb") }) }
        assertEquals(listOf("Pair the phone", "Unlock"), guide.getOrThrow().body!!.guideStep.map { it.title })
        assertTrue(server.received.any { it.path == "/dispatcher/app/v3/open/key/user/guide" })
    }
}
