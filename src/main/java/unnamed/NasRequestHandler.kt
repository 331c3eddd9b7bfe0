package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import android.text.TextUtils

import androidx.compose.ui.BiasAlignment
import androidx.media3.common.Format
import androidx.media3.extractor.metadata.MetadataDecoder
import androidx.media3.extractor.metadata.dvbsi.AppInfoTableDecoder
import androidx.media3.extractor.metadata.emsg.EventMessageDecoder
import androidx.media3.extractor.metadata.icy.IcyDecoder
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.metadata.scte35.SpliceInfoDecoder

import okhttp3.ResponseBody
import okhttp3.internal.platform.android.AndroidSocketAdapter
import retrofit2.Response

import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

import javax.net.ssl.SSLSocket

import org.json.JSONException
import org.json.JSONObject

class NasRequestHandler(val kind: Int) {
    /**
     * Copies i1 bytes starting at offset i, and throws if that range runs past the end of bs.
     */
    fun b(bs: ByteArray, i: Int, i1: Int)
            = ByteArray(i1).apply { System.arraycopy(bs, i, this, 0, i1) }
    fun d() = Float.NaN
    fun e(socket: SSLSocket)
            = socket.javaClass.name.startsWith("com.google.android.gms.org.conscrypt.", false)
    fun h(o: Any) = when(kind) {
        0 -> o.toString()
        else -> (o as ResponseBody).close()
    }
    fun m(a: Any?, b: Any?) = false
    @Throws(NoSuchMethodException::class)
    @Suppress("UNCHECKED_CAST")
    fun n(socket: SSLSocket) = socket.javaClass
        .let { c -> generateSequence(c, Class<*>::getSuperclass).firstOrNull { "OpenSSLSocketImpl" == it.simpleName } ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $c") }
        .let { AndroidSocketAdapter(it as Class<in SSLSocket>) }
    fun o() = null
    /**
     * The MIME types accepted here must match isMetadataMimeType, or a type that passes that check
     * would throw here.
     */
    fun createMetadataDecoder(b1: Format): MetadataDecoder
    = when (val n = b1.sampleMimeType) {
        "application/id3" -> Id3Decoder(null)
        "application/x-emsg" -> EventMessageDecoder()
        "application/x-scte35" -> SpliceInfoDecoder()
        "application/x-icy" -> IcyDecoder()
        "application/vnd.dvb.ait" -> AppInfoTableDecoder()
        else -> throw IllegalArgumentException("Attempted to create decoder for unsupported MIME type: " + n)
    }
    override fun toString() =
        when (kind) {
            10 -> "NeverEqualPolicy"
            19 -> "Arrangement#Start"
            26 -> "Empty"
            else -> super.toString()
        }

    fun emptyList()
    = Collections.EMPTY_LIST
    /**
     * The object built from t24 is passed as the failure handler, so only the success path uses
     * the caller's qm.
     */
    suspend fun requestWithDefaultBody(n: Response<ResponseBody>, qm: (JSONObject) -> Any?) =
        requestWithResultHandling(
            n,
            { obj -> ApiError(obj.optInt("error_code", 9013), obj.optString("error_msg")) }, qm
        )

    // A response whose "success" flag is not set goes to the failure handler unwrapped
    suspend fun requestWithResultHandling(n: Response<ResponseBody>, qm: (JSONObject) -> Any?, qm2: (JSONObject) -> Any?) =
        try {
            val b1 = n.body()
            val c = n.errorBody()
            // With neither body present, the NullPointerException thrown here maps to ApiError
            // 9000.
            if (b1 != null || c != null) {
                // A 502 reply is rejected with code 9018 before its body is parsed, whatever the
                // body holds.
                if (n.code() != HttpURLConnection.HTTP_BAD_GATEWAY) {
                    val obj = when {
                        // When both bodies are present, b1 is parsed and c is ignored.
                        b1 != null -> b1.string().let(::JSONObject)
                        c != null -> c.string().let(::JSONObject)
                        else -> null
                    } ?: throw JSONException("response Json error!")
                    if (obj.optBoolean("success", false)) ApiSuccess(qm2(obj))
                    else qm(obj)
                } else throw VelvezaConnectionException(9018, "Bad gateway")
            } else throw NullPointerException()
        } catch (e: Error) {
            ApiError(8888, e.message)
        } catch (e: NullPointerException) {
            ApiError(9000, e.message)
        } catch (e: SocketTimeoutException) {
            ApiError(9000, e.message)
        } catch (e: UnknownHostException) {
            ApiError(9000, e.message)
        } catch (e: ConnectException) {
            ApiError(9000, e.message)
        } catch (e: JSONException) {
            e.printStackTrace()
            ApiError(9001, e.message)
        } catch (e: IOException) {
            ApiError(9002, e.message)
        } catch (e: CancellationException) {
            ApiError(9014, e.message)
        } catch (e: VelvezaConnectionException) {
            ApiError(e.code, e.message)
        } catch (e: Exception) {
            ApiError(9013, e.message)
        }

    /**
     * Unlike requestWithResultHandling, this neither rejects 502 replies nor checks the "success"
     * flag, so any parsable body becomes ApiSuccess.
     */
    suspend fun requestWithBodyOnly(n: Response<ResponseBody>, qm: (JSONObject) -> Any?) =
        try {
            val b1 = n.body()
            val c = n.errorBody()
            if (b1 != null || c != null) {
                val obj = when {
                    b1 != null -> b1.string().let(::JSONObject)
                    c != null -> c.string().let(::JSONObject)
                    else -> null
                } ?: throw JSONException("response Json error!")
                ApiSuccess(qm(obj))
            } else throw NullPointerException()
        } catch (e: Error) {
            ApiError(8888, e.message)
        } catch (e: NullPointerException) {
            ApiError(9000, e.message)
        } catch (e: SocketTimeoutException) {
            ApiError(9000, e.message)
        } catch (e: UnknownHostException) {
            ApiError(9000, e.message)
        } catch (e: ConnectException) {
            ApiError(9000, e.message)
        } catch (e: JSONException) {
            ApiError(9001, e.message)
        } catch (e: IOException) {
            ApiError(9002, e.message)
        } catch (e: CancellationException) {
            ApiError(9014, e.message)
        } catch (e: VelvezaConnectionException) {
            ApiError(e.code, e.message)
        } catch (e: Exception) {
            ApiError(9013, e.message)
        }
    fun isMetadataMimeType(b1: Format)
    = "application/id3" == b1.sampleMimeType || "application/x-emsg" == b1.sampleMimeType || "application/x-scte35" == b1.sampleMimeType || "application/x-icy" == b1.sampleMimeType ||
            "application/vnd.dvb.ait" == b1.sampleMimeType
    companion object
    {
        val INSTANCE = NasRequestHandler(0)
        val TOP_LEFT = BiasAlignment(-1F, -1F)
        val TOP_CENTER = BiasAlignment(0F, -1F)
        val TOP_RIGHT = BiasAlignment(1F, -1F)
        val CENTER_LEFT = BiasAlignment(-1F, 0F)
        val CENTER = BiasAlignment(0F, 0F)
        val CENTER_RIGHT = BiasAlignment(1F, 0F)
        val BOTTOM_LEFT = BiasAlignment(-1F, 1F)
        val BOTTOM_CENTER = BiasAlignment(0F, 1F)
        val BOTTOM_RIGHT = BiasAlignment(1F, 1F)
        val START_HALF = BiasAlignment.Horizontal(-1F)
        val CENTER_HALF = BiasAlignment.Horizontal(0F)
        val START_FULL = BiasAlignment.Vertical(-1F)
        init {
            BiasAlignment.Vertical(0F)
        }
        val END_FULL = BiasAlignment.Vertical(1F)

    @JvmStatic
    fun applyShowFlags(context: Context?, entity: NasLoginInfoEntity) {
        if (context == null) return

        // A null or empty flag string leaves the entity untouched.
        entity.showFlag?.takeIf { it.isNotEmpty() }?.let { showFlags ->
            var showFlag = showFlags
            val list = TextUtils.split(showFlag, ",")

            // Each position in the flag list stands for one companion app
            for (i in list.indices) {
                if (list[i] != "1") continue

                val appName = when (i) {
                    0 -> "com.velveza.aidata.plus"
                    1 -> "as.arc.aicontrol"
                    2 -> "com.velveza.aifoto.plus"
                    3 -> "com.velveza.aivideo"
                    4 -> "com.velveza.airemote"
                    5 -> "com.velveza.aidownload"
                    6 -> "com.velveza.aimusics"
                    7 -> "com.velveza.aisecure.plus"
                    else -> null
                }

                // An index beyond the eight known apps is cleared only in the local string, not
                // written back to the entity.
                if (appName == null) {
                    list[i] = "0"
                    showFlag = TextUtils.join(",", list)
                } else {
                    val packageName = LoginRepository4.findLoginInfo(context, appName, entity)
                    // When no login is found for that app, its flag is cleared and the entity is
                    // saved to every app package.
                    if (packageName == null) {
                        list[i] = "0"
                        showFlag = TextUtils.join(",", list)
                        entity.showFlag = showFlag
                        val packageList = ContextHelper.getLoginPackages(context)
                        if (packageList?.isNotEmpty() == true) {
                            LoginDatabaseWriter.saveLoginInfo(context, packageList, entity)
                        }
                    }
                }
            }

            // Once no flag is left set, login info is synced into each installed app package.
            if (!showFlag.contains("1")) {
                val allPackages = ContextHelper.getLoginPackages(context)
                if (allPackages?.isNotEmpty() == true) {
                    for (pkg in allPackages) {
                        LoginRepository4.syncLoginInfo(context, pkg, entity)
                        entity.hostId
                        entity.account
                    }
                }
            }
        }
    }

    @JvmStatic
    fun findAvailableAppPackage(context: Context?): String? {
        if (context == null) return null

        LoginRepository4.state

        // Check this app's own package first
        val currentPkg = LoginRepository4.readLoginValue(context, context.packageName)
        if (!currentPkg.isNullOrEmpty()) return currentPkg

        val packageNames = ContextHelper.getLoginPackages(context)
        if (packageNames?.isNotEmpty() == true) {
            // The own package was already read above, so removing it avoids reading it a second
            // time.
            packageNames.remove(context.packageName)
            for (pkg in packageNames) {
                val result = LoginRepository4.readLoginValue(context, pkg)
                if (!result.isNullOrEmpty()) return result
            }
        }

        return null
    }

    val KIND_TWO = NasRequestHandler(2)
    val KIND_THREE = NasRequestHandler(3)
    val KIND_FOUR = NasRequestHandler(4)
    val KIND_FIVE = NasRequestHandler(5)
    val KIND_SIX = NasRequestHandler(6)
    val KIND_SEVEN = NasRequestHandler(7)
    val KIND_EIGHT = NasRequestHandler(8)
    val KIND_EIGHT_ALT = NasRequestHandler(8)
    val KIND_NINE = NasRequestHandler(9)
    val KIND_TEN = NasRequestHandler(10)
    val KIND_ELEVEN = NasRequestHandler(11)
    val KIND_TWELVE = NasRequestHandler(12)
    val KIND_THIRTEEN = NasRequestHandler(13)
    val KIND_FOURTEEN = NasRequestHandler(14)
    val KIND_FIFTEEN = NasRequestHandler(15)

    /** Static access to the shared request handling, as in NasRequestHandler.requestWithBodyOnly(...). */
    suspend fun requestWithBodyOnly(n: Response<ResponseBody>, qm: (JSONObject) -> Any?) =
        INSTANCE.requestWithBodyOnly(n, qm)

    suspend fun requestWithResultHandling(n: Response<ResponseBody>, qm: (JSONObject) -> Any?, qm2: (JSONObject) -> Any?) =
        INSTANCE.requestWithResultHandling(n, qm, qm2)
    }
    constructor() : this(20)
}
