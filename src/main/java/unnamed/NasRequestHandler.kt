/*
 * Turns Retrofit responses whose body is JSON into ApiSuccess or ApiError results, and also holds
 * several helpers that are picked by the kind value: SSL socket class checks, media metadata
 * decoder selection, Compose alignment constants and login-flag syncing over companion app
 * packages. Both request methods read whichever of body or errorBody is present and parse it as a
 * JSONObject. They turn each caught exception or Error into an ApiError with a numeric code, so
 * callers get a value instead of a throw. The companion's INSTANCE (kind 0) backs the companion
 * request wrappers. The login helpers read and update one NasLoginInfoEntity through
 * LoginRepository4, ContextHelper and LoginDatabaseWriter.
 */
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

/**
 * kind selects the behaviour of convert and toString; the no-argument constructor uses 20, which
 * matches no special case in either.
 */
class NasRequestHandler(val kind: Int) {
    /**
     * Copies length bytes starting at offset, and throws if that range runs past the end of bytes.
     */
    fun copyRange(bytes: ByteArray, offset: Int, length: Int)
            = ByteArray(length).apply { System.arraycopy(bytes, offset, this, 0, length) }
    fun d() = Float.NaN
    /**
     * Compares the runtime class name case-sensitively against a fixed package prefix, so a
     * subclass declared in another package does not match.
     */
    fun matchesSocket(socket: SSLSocket)
            = socket.javaClass.name.startsWith("com.google.android.gms.org.conscrypt.", false)
    /**
     * Kind 0 returns the value's string form. Every other kind casts value to ResponseBody and
     * closes it, returning Unit; a value of another type fails the cast with ClassCastException.
     */
    fun convert(value: Any) = when(kind) {
        0 -> value.toString()
        else -> (value as ResponseBody).close()
    }
    /**
     * Returns false for every pair, even when a and b are the same reference.
     */
    fun equivalent(a: Any?, b: Any?) = false
    /**
     * Walks from the socket's own class up through its superclasses and stops at the first one
     * whose simple name is OpenSSLSocketImpl, so a wrapper subclass still resolves. If the top of
     * the chain is reached without a match, it throws AssertionError naming the socket type;
     * otherwise the found class is handed to AndroidSocketAdapter.
     */
    @Throws(NoSuchMethodException::class)
    @Suppress("UNCHECKED_CAST")
    fun create(socket: SSLSocket) = socket.javaClass
        .let { c -> generateSequence(c, Class<*>::getSuperclass).firstOrNull { "OpenSSLSocketImpl" == it.simpleName } ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $c") }
        .let { AndroidSocketAdapter(it as Class<in SSLSocket>) }
    fun o() = null
    /**
     * Handles the same five MIME types that isMetadataMimeType accepts. Any other sampleMimeType,
     * or a null one, throws IllegalArgumentException, so callers can test with isMetadataMimeType
     * first.
     */
    fun createMetadataDecoder(format: Format): MetadataDecoder
    = when (val mimeType = format.sampleMimeType) {
        "application/id3" -> Id3Decoder(null)
        "application/x-emsg" -> EventMessageDecoder()
        "application/x-scte35" -> SpliceInfoDecoder()
        "application/x-icy" -> IcyDecoder()
        "application/vnd.dvb.ait" -> AppInfoTableDecoder()
        else -> throw IllegalArgumentException("Attempted to create decoder for unsupported MIME type: " + mimeType)
    }
    /**
     * Only kinds 10, 19 and 26 have names; kind 0 from INSTANCE and the no-argument kind 20 fall
     * back to the default class-and-hash text.
     */
    override fun toString() =
        when (kind) {
            10 -> "NeverEqualPolicy"
            19 -> "Arrangement#Start"
            26 -> "Empty"
            else -> super.toString()
        }

    /**
     * Returns the shared immutable raw list from Collections, so adding to it throws
     * UnsupportedOperationException.
     */
    fun emptyList()
    = Collections.EMPTY_LIST
    /**
     * An ApiError of the reply's error_code and error_msg is passed as the failure handler, so only
     * the success path uses the caller's mapper.
     */
    suspend fun requestWithDefaultBody(response: Response<ResponseBody>, mapper: (JSONObject) -> Any?) =
        requestWithResultHandling(
            response,
            { obj -> ApiError(obj.optInt("error_code", 9013), obj.optString("error_msg")) }, mapper
        )

    // A response whose "success" flag is not set goes to the failure handler unwrapped
    suspend fun requestWithResultHandling(response: Response<ResponseBody>, onFailure: (JSONObject) -> Any?, mapper: (JSONObject) -> Any?) =
        try {
            // Retrofit fills body() for successful replies and errorBody() for the others, so the
            // JSON is read from whichever one is set.
            val body = response.body()
            val errorBody = response.errorBody()
            if (body != null || errorBody != null) {
                // A 502 reply is not parsed at all: it throws the connection exception with code
                // 9018, which one of the catch clauses below turns into an ApiError.
                if (response.code() != HttpURLConnection.HTTP_BAD_GATEWAY) {
                    val obj = when {
                        // When both bodies are present, body is parsed and errorBody is ignored.
                        body != null -> body.string().let(::JSONObject)
                        errorBody != null -> errorBody.string().let(::JSONObject)
                        else -> null
                    } ?: throw JSONException("response Json error!")
                    // optBoolean gives false when the key is missing, so a reply such as
                    // {"error_code":5} goes to onFailure.
                    if (obj.optBoolean("success", false)) ApiSuccess(mapper(obj))
                    else onFailure(obj)
                } else throw VelvezaConnectionException(9018, "Bad gateway")
            } else throw NullPointerException()
        } catch (e: Error) {
            // Error is caught first, so errors such as OutOfMemoryError also become ApiError with
            // code 8888 instead of leaving the coroutine.
            ApiError(8888, e.message)
        } catch (e: NullPointerException) {
            // Reached when neither body is present: the bare NullPointerException carries no
            // message, so the result is ApiError(9000, null).
            ApiError(9000, e.message)
        } catch (e: SocketTimeoutException) {
            // These three network exceptions are IOException subclasses and must stay ahead of the
            // IOException clause, or a timeout would be reported as 9002 instead of 9000.
            ApiError(9000, e.message)
        } catch (e: UnknownHostException) {
            ApiError(9000, e.message)
        } catch (e: ConnectException) {
            ApiError(9000, e.message)
        } catch (e: JSONException) {
            // Only this method prints the stack trace for malformed JSON; requestWithBodyOnly
            // returns 9001 without it.
            e.printStackTrace()
            ApiError(9001, e.message)
        } catch (e: IOException) {
            ApiError(9002, e.message)
        } catch (e: CancellationException) {
            // Cancellation is returned as ApiError 9014 rather than rethrown, so the caller still
            // receives a result value.
            ApiError(9014, e.message)
        } catch (e: VelvezaConnectionException) {
            ApiError(e.code, e.message)
        } catch (e: Exception) {
            // Anything not matched above ends here as 9013, including a failure thrown inside
            // mapper or onFailure, unless that failure is one of the types caught earlier.
            ApiError(9013, e.message)
        }

    /**
     * Reads the body and maps exceptions the same way as requestWithResultHandling, but it has no
     * 502 check and no success flag test. Any body that parses as a JSON object goes to mapper and
     * is wrapped in ApiSuccess, even an error reply taken from errorBody.
     */
    suspend fun requestWithBodyOnly(response: Response<ResponseBody>, mapper: (JSONObject) -> Any?) =
        try {
            val body = response.body()
            val errorBody = response.errorBody()
            if (body != null || errorBody != null) {
                val obj = when {
                    // string() reads the whole body into memory and closes it, so each body can be
                    // parsed only once.
                    body != null -> body.string().let(::JSONObject)
                    errorBody != null -> errorBody.string().let(::JSONObject)
                    else -> null
                } ?: throw JSONException("response Json error!")
                ApiSuccess(mapper(obj))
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
    /**
     * True for exactly the five MIME types createMetadataDecoder handles; a type added to one list
     * must also be added to the other.
     */
    fun isMetadataMimeType(format: Format)
    = "application/id3" == format.sampleMimeType || "application/x-emsg" == format.sampleMimeType || "application/x-scte35" == format.sampleMimeType || "application/x-icy" == format.sampleMimeType ||
            "application/vnd.dvb.ait" == format.sampleMimeType
    /**
     * Companion properties are initialized in declaration order on first use, so INSTANCE exists
     * before the request wrappers below delegate to it.
     */
    companion object
    {
        val INSTANCE = NasRequestHandler(0)
        // In each pair the first value is horizontal and the second vertical; -1 is start or top,
        // 0 is centered and 1 is end or bottom.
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
        // A null context makes the call a no-op, and a null or empty showFlag skips all the work
        // too.
        if (context == null) return

        entity.showFlag?.takeIf { it.isNotEmpty() }?.let { showFlags ->
            var showFlag = showFlags
            // TextUtils.split returns an array, so entries can be overwritten in place and joined
            // again; for example "1,0,1" gives ["1","0","1"].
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

                // A set flag beyond index 7 is cleared only in the local string; this branch does
                // not write it to entity.showFlag.
                if (appName == null) {
                    list[i] = "0"
                    showFlag = TextUtils.join(",", list)
                } else {
                    // When no login info is found for the app, its flag is cleared, written to the
                    // entity and saved for the login packages; for example "1,0,1" with nothing
                    // found for index 2 becomes "1,0,0".
                    val packageName = LoginRepository4.findLoginInfo(context, appName, entity)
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

            // The joined text is searched for any '1'; once every flag is cleared, as in "0,0,0",
            // login info from each login package is synced into the entity.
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
        // The first non-empty value read is returned, so this app's own value takes priority over
        // every other package's.
        if (!currentPkg.isNullOrEmpty()) return currentPkg

        val packageNames = ContextHelper.getLoginPackages(context)
        if (packageNames?.isNotEmpty() == true) {
            // Removing this app's own package avoids reading it a second time; note that this
            // changes the list that ContextHelper returned.
            packageNames.remove(context.packageName)
            for (pkg in packageNames) {
                val result = LoginRepository4.readLoginValue(context, pkg)
                if (!result.isNullOrEmpty()) return result
            }
        }

        // Null when there are no packages, or when neither this package nor any other yields a
        // non-empty value.
        return null
    }

    // These handlers differ only in kind. KIND_EIGHT and KIND_EIGHT_ALT are separate objects with
    // the same kind, and because equals is not overridden they do not compare equal.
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
    suspend fun requestWithBodyOnly(response: Response<ResponseBody>, mapper: (JSONObject) -> Any?) =
        INSTANCE.requestWithBodyOnly(response, mapper)

    // Delegates to INSTANCE; kind does not affect request handling, so any instance would give the
    // same result.
    suspend fun requestWithResultHandling(response: Response<ResponseBody>, onFailure: (JSONObject) -> Any?, mapper: (JSONObject) -> Any?) =
        INSTANCE.requestWithResultHandling(response, onFailure, mapper)
    }
    constructor() : this(20)
}
