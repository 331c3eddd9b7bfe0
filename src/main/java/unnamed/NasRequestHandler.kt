package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.google.android.gms.cloudmessaging.CloudMessage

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

class NasRequestHandler(val kind: Int) : ri0, zi0, qb0, ln4, en4, uy4, yg4, ni0, mt0, hc2, ok, yt2, nz {
    override fun a(dr: dr3)
            = (dr.a as km1).b()
    /**
     * Copies i1 bytes starting at offset i, and throws if that range runs past the end of bs.
     */
    override fun b(bs: ByteArray, i: Int, i1: Int)
            = ByteArray(i1).apply { System.arraycopy(bs, i, this, 0, i1) }
    override fun d() = Float.NaN
    override fun e(socket: SSLSocket)
            = fs4.f0(socket.javaClass.name, "com.google.android.gms.org.conscrypt.", false)
    override fun f(): Long {
        val g = c90.g
        return c90.f
    }
    override fun g(qc: qc2) {}
    override fun h(o: Any) = when(kind) {
        0 -> o.toString()
        else -> (o as r24).close()
    }
    override fun i(density: ju0, totalSize: Int, sizes: IntArray, direction: m72, positions: IntArray) =
        if (direction == m72.Ltr)
            sk.b(sizes, positions, false)
        else sk.c(totalSize, sizes, positions, true)
    override fun j(z: z4) = ar.r(z.j(vr3(p75::class.java, Executor::class.java)) as Executor)
    /**
     * The high 32 bits and low 32 bits of packed are read as two floats, and the result is widened
     * by f on both the left and the right edge.
     */
    override fun k(packed: Long, direction: m72, ju: ju0)
            = ju.P(a80.a).let { f -> oa3(ox3(-f, 0F, Float.fromBits((packed shr 32).toInt()) + f, Float.fromBits((packed and 0xFFFFFFFFL).toInt()))) }
    override fun l(qc: qc2) {qc.k()}
    override fun m(a: Any?, b: Any?) = false
    @Throws(NoSuchMethodException::class)
    override fun n(socket: SSLSocket) = socket.javaClass
        .let { c -> generateSequence(c, Class<*>::getSuperclass).firstOrNull { "OpenSSLSocketImpl" == it.simpleName } ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $c") }
        .let { df(it) }
    override fun o() = null
    fun packFloatPair(first: Long, second: Long): Long
    {
        val f = ko2.f(first, second)
        // The low half is masked because a negative float's bits sign-extend through the upper 32
        // bits and would overwrite the high half in the or. Both halves hold the same float: 1.0f
        // (0x3F800000) packs to 0x3F8000003F800000.
        val l2 = (f.toRawBits().toLong() shl 32) or (f.toRawBits().toLong() and 0xFFFFFFFFL)
        val a = j84.a
        return l2
    }
    override fun r(ko: ko5): CloudMessage? = (ko.g() as Bundle).getParcelable<Intent>("notification_data")?.let { CloudMessage(it) }
    /**
     * The MIME types accepted here must match isMetadataMimeType, or a type that passes that check
     * would throw here.
     */
    fun createMetadataDecoder(b1: androidx.media3.common.b): e34
    = when (val n = b1.n) {
        "application/id3" -> sv1(null)
        "application/x-emsg" -> ck(1)
        "application/x-scte35" -> to4()
        "application/x-icy" -> nv1()
        "application/vnd.dvb.ait" -> ck(0)
        else -> throw IllegalArgumentException(c42.m("Attempted to create decoder for unsupported MIME type: ", n))
    }
    fun createExecutorList(executor: Executor): List<ip0> = Collections.singletonList(ip0(executor))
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
    suspend fun requestWithDefaultBody(n: n24<r24>, qm: suspend (JSONObject) -> Any?) =
        requestWithResultHandling(
            n,
            t24(s24(3, null), null), qm
        )

    // A response whose "success" flag is not set goes to the failure handler unwrapped
    suspend fun requestWithResultHandling(n: n24<r24>, qm: suspend (JSONObject) -> Any?, qm2: suspend (JSONObject) -> Any?) =
        try {
            val b1 = n.b
            val c = n.c
            // With neither body present, the NullPointerException thrown here maps to ApiError
            // 9000.
            if (b1 != null || c != null) {
                // A 502 reply is rejected with code 9018 before its body is parsed, whatever the
                // body holds.
                if (n.a() != HttpURLConnection.HTTP_BAD_GATEWAY) {
                    val obj = when {
                        // When both bodies are present, b1 is parsed and c is ignored.
                        b1 != null -> b1.l().let(::JSONObject)
                        c != null -> c.l().let(::JSONObject)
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
    suspend fun requestWithBodyOnly(n: n24<r24>, qm: suspend (JSONObject) -> Any?) =
        try {
            val b1 = n.b
            val c = n.c
            if (b1 != null || c != null) {
                val obj = when {
                    b1 != null -> b1.l().let(::JSONObject)
                    c != null -> c.l().let(::JSONObject)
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
    fun isMetadataMimeType(b1: androidx.media3.common.b)
    = "application/id3" == b1.n || "application/x-emsg" == b1.n || "application/x-scte35" == b1.n || "application/x-icy" == b1.n ||
            "application/vnd.dvb.ait" == b1.n
    companion object
    {
        val INSTANCE = NasRequestHandler(0)
        val TOP_LEFT = ut(-1F, -1F)
        val TOP_CENTER = ut(0F, -1F)
        val TOP_RIGHT = ut(1F, -1F)
        val CENTER_LEFT = ut(-1F, 0F)
        val CENTER = ut(0F, 0F)
        val CENTER_RIGHT = ut(1F, 0F)
        val BOTTOM_LEFT = ut(-1F, 1F)
        val BOTTOM_CENTER = ut(0F, 1F)
        val BOTTOM_RIGHT = ut(1F, 1F)
        val START_HALF = tt(-1F)
        val CENTER_HALF = tt(0F)
        val START_FULL = st(-1F)
        init {
            st(0F)
        }
        val END_FULL = st(1F)

    fun applyShowFlags(context: Context?, entity: NasLoginInfoEntity) {
        if (context == null) return

        // A null or empty flag string leaves the entity untouched.
        entity.showFlag?.takeIf { it.isNotEmpty() }?.let { showFlags ->
            var showFlag = showFlags
            val list = StringArrays.split(showFlag, ",")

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
                    showFlag = StringArrays.join(",", list)
                } else {
                    val packageName = LoginRepository4.findLoginInfo(context, appName, entity)
                    // When no login is found for that app, its flag is cleared and the entity is
                    // saved to every app package.
                    if (packageName == null) {
                        list[i] = "0"
                        showFlag = StringArrays.join(",", list)
                        entity.showFlag = showFlag
                        val packageList = ContextHelper.getAppPackages(context)
                        if (packageList?.isNotEmpty() == true) {
                            LoginDatabaseWriter.saveLoginInfo(context, packageList, entity)
                        }
                    }
                }
            }

            // Once no flag is left set, login info is synced into each installed app package.
            if (!showFlag.contains("1")) {
                val allPackages = ContextHelper.getAppPackages(context)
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

    fun findAvailableAppPackage(context: Context?): String? {
        if (context == null) return null

        LoginRepository4.state

        // Check this app's own package first
        val currentPkg = LoginRepository4.readLoginValue(context, context.packageName)
        if (!currentPkg.isNullOrEmpty()) return currentPkg

        val packageNames = ContextHelper.getAppPackages(context)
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
    val KIND_FIFTEEN = NasRequestHandler(15)}
    constructor() : this(20) {
        xl4(16)
        val a = k84.a
        dy2()
    }
}
