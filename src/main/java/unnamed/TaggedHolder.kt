/*
 * Defines one holder type whose integer kind decides what its untyped value field holds. Each
 * method casts value to the type its role needs: a scratch byte buffer for reading length-prefixed
 * integers, a vector of pending continuations, a Tink keyset builder, a Retrofit future, an
 * encoder list, a floating action button, a dialog or an activity. The constructors choose the
 * value from the kind, and kind 1 instances carry a name that toString returns. A method called on
 * an instance built for another role fails with a ClassCastException, so each instance must be
 * used only through the methods of its role. Synchronized methods serialize access to the keyset
 * builder and the encoder list.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velveza.aisecure.plus.R
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.libraryasustorlogin.ui.ServerManagerActivity
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Optional
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import javax.crypto.NoSuchPaddingException
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.emoji2.text.EmojiCompat
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.ExtractorInput
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.google.android.material.internal.CollapsingTextHelper
import com.google.android.material.resources.CancelableFontCallback
import com.google.crypto.tink.CleartextKeysetHandle
import com.google.crypto.tink.KeysetHandle
import com.google.crypto.tink.Registry
import com.google.crypto.tink.internal.Util
import com.google.crypto.tink.proto.KeyData
import com.google.crypto.tink.proto.KeyStatusType
import com.google.crypto.tink.proto.KeyTemplate
import com.google.crypto.tink.proto.Keyset
import com.google.crypto.tink.proto.OutputPrefixType
import com.velveza.libraryasustorlogin.R.string as LoginStrings
import java.util.concurrent.CompletableFuture
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements many unrelated interfaces; only those that match the type held in value work for a
 * given instance.
 */
class TaggedHolder : ResourceTranscoder<Bitmap, BitmapDrawable>, ChoiceListener, EngineWrapper, Callback<Any?>, LayoutParamsProvider, CancelableFontCallback.ApplyFont, ServerActionListener, Transformer, DialogActionListener, StateChangeListener {
    /**
     * Role tag fixed at construction; toString and the Int constructor switch on it, while other
     * methods cast value without checking it.
     */
    @JvmField
    val kind: Int

    /**
     * Role payload; every method casts it, so it must hold the type that method expects.
     */
    @JvmField
    var value: Any? = null

    constructor(kind: Int, value: Any?) {
        this.kind = kind
        this.value = value
    }

    companion object {
        @JvmField
        @Volatile
        var cachedInstance: TaggedHolder? = null

        /**
         * Named kind 1 instances; for example, tinkVariant prints TINK through toString.
         */
        @JvmField
        val tinkVariant: TaggedHolder = TaggedHolder(1, "TINK")

        @JvmField
        val crunchyVariant: TaggedHolder = TaggedHolder(1, "CRUNCHY")

        @JvmField
        val legacyVariant: TaggedHolder = TaggedHolder(1, "LEGACY")

        @JvmField
        val noPrefixVariant: TaggedHolder = TaggedHolder(1, "NO_PREFIX")

        @JvmField
        val zeroValue: ValueMarker = ValueMarker(1)

        @JvmField
        val defaultHolder: TaggedHolder = TaggedHolder(3, false)

        /**
         * Binds the message layout, failing when its logo or text view is missing.
         */
        @JvmStatic
        fun bind(view: View): TaggedHolder {
            val constraintLayout = view as ConstraintLayout
            // id tracks the view being checked, so the error names the first missing one:
            // message_logo when the logo is absent, otherwise message_text.
            var id = R.id.message_logo
            val messageLogo: ImageView? = ViewBindings.findChildViewById(view, R.id.message_logo) as ImageView?
            if (messageLogo != null) {
                id = R.id.message_text
                val messageText: TextView? = ViewBindings.findChildViewById(view, R.id.message_text) as TextView?
                if (messageText != null) {
                    // Kind 23 stores the root layout; the child views are only checked for
                    // presence and are not kept.
                    return TaggedHolder(23, constraintLayout)
                }
            }
            val missingId = view.getResources().getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }

        @JvmStatic
        fun collectionItem(rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int, heading: Boolean, selected: Boolean): TaggedHolder {
            // Kind 4 wraps a platform CollectionItemInfo built from the given row, column, spans,
            // heading and selected flags.
            return TaggedHolder(
                4,
                AccessibilityNodeInfo.CollectionItemInfo.obtain(
                    rowIndex,
                    rowSpan,
                    columnIndex,
                    columnSpan,
                    heading,
                    selected
                )
            )
        }
    }


    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Creates the default container for the kind. For example, kind 5 gets the 8-byte
     * ParsableByteArray that the integer readers use as scratch space, and any kind not listed
     * gets a HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> this.value = HashMap<Any?, Any?>()
            5 -> this.value = ParsableByteArray(8)
            9 -> this.value = mutableVectorOf<PendingRequest>()
            14 -> this.value = ArrayDeque<Any?>()
            17 -> {
                // Kind 17 gets a waiter queue with two new node lists and its own ReentrantLock.
                val waiterQueue = WaiterQueue()
                waiterQueue.primaryList = NodeList()
                waiterQueue.secondaryList = NodeList()
                waiterQueue.lock = ReentrantLock()
                this.value = waiterQueue
            }
            27 -> this.value = ArrayList<Any?>()
            else -> this.value = HashSet<Any?>()
        }
    }

    /**
     * Kind 7 holds an atomic flag that starts at the given value.
     */
    constructor(flag: Boolean) {
        this.kind = 7
        this.value = AtomicBoolean(flag)
    }

    constructor(uuid: UUID?, version: Int, data: ByteArray?, keyIds: Array<UUID>?) {
        this.kind = 26
        this.value = uuid
    }

    /**
     * Reads the first byte of a variable-length integer and then the further bytes it announces.
     */
    fun readVarintTag(input: ExtractorInput, maxDataBytes: Int): VarintHeader {
        // Needs a kind 5 instance; the 8-byte buffer holds the whole encoded integer, with the
        // first byte at index 0.
        val varintBuffer: ByteArray = (this.value as ParsableByteArray).data
        input.readFully(varintBuffer, 0, 1)
        val firstByte: Int = varintBuffer[0].toInt() and 0xFF
        // A zero first byte has no marker bit, so the count of data bytes would be undefined.
        if (firstByte == 0) {
            throw IOException("Invalid Varint length: 0.")
        }
        var dataBytes = 0
        // Scans down from the top bit; each zero bit before the first set bit adds one data byte.
        // Example: 0x40 stops at mask 0x40 after one shift, so dataBytes is 1 and totalBytes is 2.
        var mask: Int = 0x80
        while ((firstByte and mask) == 0) {
            mask = mask shr 1
            ++dataBytes
        }
        val totalBytes: Int = dataBytes + 1
        // The cap counts the first byte too; with a cap of at most 8, the read stays inside the
        // 8-byte buffer.
        if (totalBytes > maxDataBytes) {
            throw IOException("Invalid Varint length: $totalBytes (Max: $maxDataBytes).")
        }
        if (totalBytes > 1) {
            input.readFully((this.value as ParsableByteArray).data, 1, dataBytes)
        }
        // mask is the marker bit itself; it is returned so callers can strip it from the first
        // byte.
        return VarintHeader(totalBytes, firstByte, mask)
    }

    /**
     * Assembles a variable-length integer of up to 4 bytes, keeping its length marker bit.
     */
    fun readVarintInt(input: ExtractorInput): Int {
        val tag: VarintHeader = this.readVarintTag(input, 4)
        // Example: bytes 0x40 0x05 give (0x40 shl 8) or 0x05, which is 0x4005.
        var result: Int = tag.firstByte
        for (i in 1 until tag.length) {
            result = (result shl 8) or ((this.value as ParsableByteArray).data[i].toInt() and 0xFF)
        }
        return result
    }

    /**
     * Assembles a variable-length integer of up to 8 bytes with its length marker bit removed.
     */
    fun readVarintLong(input: ExtractorInput): Long {
        val tag: VarintHeader = this.readVarintTag(input, 8)
        // Clears the marker bit. For bytes 0x40 0x05, 0x40 and not 0x40 is 0, so the result is 5.
        var dataByte: Long = (tag.firstByte and tag.mask.inv()).toLong()
        for (i in 1 until tag.length) {
            dataByte = (dataByte shl 8) or ((this.value as ParsableByteArray).data[i].toLong() and 0xFFL)
        }
        return dataByte
    }

    /**
     * Reads exactly maxDataBytes big-endian bytes as an unsigned value; a count above 8 would not
     * fit a Long or the buffer. Example: 0x01 0x00 gives 256.
     */
    fun readFixedLong(input: ExtractorInput, maxDataBytes: Int): Long {
        val varintBuffer: ByteArray = (this.value as ParsableByteArray).data
        if (maxDataBytes > 8) {
            throw IOException("Integer too large: $maxDataBytes.")
        }
        input.readFully(varintBuffer, 0, maxDataBytes)
        var result = 0L
        for (i in 0 until maxDataBytes) {
            result = (result shl 8) or ((this.value as ParsableByteArray).data[i].toLong() and 0xFFL)
        }
        return result
    }

    /**
     * Reads a big-endian IEEE 754 float of 4 bytes or a double of 8 bytes, and widens a float to
     * Double. Example: 0x3F 0x80 0x00 0x00 gives 1.0.
     */
    fun readFixedDouble(input: ExtractorInput, maxDataBytes: Int): Double {
        val varintBuffer: ByteArray = (this.value as ParsableByteArray).data
        if (maxDataBytes != 4 && maxDataBytes != 8) {
            throw IOException("Invalid float size: $maxDataBytes.")
        }
        input.readFully(varintBuffer, 0, maxDataBytes)
        var result = 0L
        for (i in 0 until maxDataBytes) {
            result = (result shl 8) or ((this.value as ParsableByteArray).data[i].toLong() and 0xFFL)
        }
        val parsedResult: Any = if (maxDataBytes == 4) {
            // toInt keeps the low 32 bits, which here hold all four bytes that were read.
            java.lang.Float.intBitsToFloat(result.toInt()).toDouble()
        } else {
            java.lang.Double.longBitsToDouble(result)
        }
        return parsedResult as Double
    }

    /**
     * Needs a kind 9 instance; resumes each pending continuation in order with Unit, then empties
     * the vector.
     */
    fun resumeAll() {
        val requests = this.value as MutableVector<*>
        for (index in 0 until requests.size) {
            (requests[index] as PendingRequest).continuation.resume(Unit)
        }
        requests.clear()
    }

    fun cancelAll(cause: CancellationException?) {
        val requests = this.value as MutableVector<*>
        val count = requests.size
        // Copies the continuations before cancelling, so the cancel loop does not index a vector
        // that shrinks as requests remove themselves.
        val continuations = arrayOfNulls<CancellableContinuation<Unit>>(count)
        for (index in 0 until count) {
            continuations[index] = (requests[index] as PendingRequest).continuation
        }
        // Cancelling a request is expected to remove it from the set.
        for (index in 0 until count) {
            continuations[index]!!.cancel(cause)
        }
        // An empty vector means every cancelled request removed itself; anything left is reported
        // as an IllegalStateException.
        if (requests.size == 0) {
            return
        }
        throw IllegalStateException("uncancelled requests present")
    }

    /**
     * Dialog show and dismiss callbacks do nothing for this holder.
     */
    override fun onDismissed() {}

    override fun onShown() {}

    override fun transcode(result: Resource<Bitmap>, options: Options): Resource<BitmapDrawable>? {
        // Uses the Resources held in value; the drawable is created lazily from the bitmap
        // resource when it is first requested.
        val resources = value as Resources
        return LazyBitmapDrawableResource.obtain(resources, result)
    }

    override fun apply(typeface: Typeface?) {
        // Font-callback role: value is the CollapsingTextHelper that receives the loaded typeface
        // as its collapsed typeface.
        val builder: CollapsingTextHelper = value as CollapsingTextHelper
        builder.setCollapsedTypeface(typeface)
    }

    @Synchronized
    fun toWrapper(): KeysetHandle {
        // Builds the current keyset into an unencrypted Tink handle; the lock keeps a concurrent
        // addKey from changing the builder during the build.
        return CleartextKeysetHandle.fromKeyset((value as Keyset.Builder).build() as Keyset)
    }

    /**
     * Completes the future in value exceptionally; onResponse completes it with the whole
     * Response, which Retrofit also delivers for HTTP error codes.
     */
    override fun onFailure(call: Call<Any?>, e: Throwable) {
        (value as CompletableFuture<Any?>).completeExceptionally(e)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        (value as CompletableFuture<Any?>).complete(response)
    }

    @Synchronized
    fun findAdapterFor(klass: Class<*>): Encoder<*>? {
        // Returns the encoder of the first entry whose type is klass or one of its supertypes, so
        // list order decides between overlapping types; returns null when nothing matches.
        val list: ArrayList<*> = this.value as ArrayList<*>
        val size: Int = list.size
        for (index in 0 until size) {
            val mapping: AdapterEntry = list.get(index) as AdapterEntry
            if (mapping.type.isAssignableFrom(klass)) {
                return mapping.adapter
            }
        }

        return null
    }


    override fun transform(result: Any?): Any {
        // Delegates to the Transformer in value and wraps its result, so a null result becomes an
        // empty Optional.
        return Optional.ofNullable<Any>((value as Transformer).transform(result as ResponseBody?))
    }

    @Synchronized
    fun hasKeyId(keyId: Int): Boolean {
        val keyset: Keyset.Builder = this.value as Keyset.Builder
        // Linear scan over the keyset's key ids; newKeyEntry calls it to reject a random id that
        // is already taken.
        for (key in Collections.unmodifiableList(keyset.getKeyList())) {
            if ((key as Keyset.Key).getKeyId() == keyId) {
                return true
            }
        }
        return false
    }

    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun addKey(template: KeyTemplate) {
        // Creates new key material from the template through the Registry and appends an enabled
        // key with a unique id; this method does not change the primary key id.
        val key: Keyset.Key = newKeyEntry(Registry.newKeyData(template), template.getOutputPrefixType())
        val builder: Keyset.Builder = this.value as Keyset.Builder
        builder.addKey(key)
    }

    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun newKeyEntry(keyData: KeyData, prefixType: OutputPrefixType): Keyset.Key {
        // Draws random ids until one is unused. Both methods lock the same instance, so no other
        // call can take the id before it is added.
        var keyId: Int = Util.randKeyId()
        while (this.hasKeyId(keyId)) {
            keyId = Util.randKeyId()
        }

        // UNKNOWN_PREFIX is refused; any other prefix type yields an ENABLED key that carries the
        // given data, the new id and that prefix.
        if (prefixType === OutputPrefixType.UNKNOWN_PREFIX) {
            throw GeneralSecurityException("unknown output prefix type")
        } else {
            val builder: Keyset.Key.Builder = Keyset.Key.newBuilder()
            // Each setter copies the message on write, like every builder mutation.
            builder.setKeyData(keyData)
            builder.setKeyId(keyId)
            val status: KeyStatusType = KeyStatusType.ENABLED
            builder.setStatus(status)
            builder.setOutputPrefixType(prefixType)
            return builder.build() as Keyset.Key
        }
    }

    override fun triggerClick() {
        val dialog: ChoiceDialog = value as ChoiceDialog
        // Sets mode 1 before firing the click listener, so the listener sees the new mode; no view
        // is passed.
        dialog.selectedMode = 1
        dialog.clickListener.onClick(null)
    }

    override fun confirmDelete(status: String) {
        val activity = value as ServerManagerActivity
        // Hides the loading indicator first. Status "enable" gets the delete-in-all-apps prompt
        // with listener variant 1; any other status gets the this-app prompt with the app label
        // and variant 0.
        ServerManagerActivity.dismissLoading(activity)
        if (status == "enable") {
            DialogHelper.showConfirm(activity, null, activity.getString(LoginStrings.delete_in_all_app), DeleteConfirmListener(activity, 1))
            return
        }
        DialogHelper.showConfirm(
            activity,
            null,
            activity.getString(LoginStrings.delete_in_this_app, AppUtils.appLabel(activity)),
            DeleteConfirmListener(activity, 0)
        )
    }

    override fun refreshView() {
        // Applies mode 1 to the dialog held in value.
        ChoiceDialog.applyMode(value as ChoiceDialog, 1)
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getProviderCipher(algorithm: String?): Any? {
        val factory = value as com.google.crypto.tink.subtle.EngineWrapper<*>
        // Tries GmsCore_OpenSSL, then AndroidOpenSSL, skipping any provider that is not installed,
        // and returns the first instance the factory creates. If none succeeds, it asks the
        // factory again with a null provider.
        val providerNames = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")
        val securityProviders = ArrayList<Provider>()
        for (name in providerNames) {
            val provider: Provider? = Security.getProvider(name)
            if (provider != null) {
                securityProviders.add(provider)
            }
        }
        var lastError: Exception? = null
        for (securityProvider in securityProviders) {
            try {
                return factory.getInstance(algorithm, securityProvider)
            } catch (e: Exception) {
                if (lastError == null) {
                    lastError = e
                }
            }
        }

        return factory.getInstance(algorithm, null)
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        // The collapsed button reports its collapsed size as both width and height.
        return ViewGroup.LayoutParams(
            (value as ExtendedFloatingActionButton).collapsedSize,
            (value as ExtendedFloatingActionButton).collapsedSize
        )
    }

    override fun getWidth(): Int {
        return (value as ExtendedFloatingActionButton).collapsedSize
    }

    suspend fun logoutSuspend(gatewayId: String?, listener: ResultListener) {
        var result: ApiResult
        try {
            // Maps the logout response through the default handler; any Exception or Error becomes
            // an ApiError, so the listener also gets a result on failure.
            val response: Response<*> = (value as ApiService).call("logout", gatewayId)
            result = ResponseHandler.DEFAULT.handle(response, ResultMapper(2, null))
        } catch (e: VelvezaConnectionException) {
            // Connection failures keep their own error code and message.
            result = ApiError(e.errorCode, e.message)
        } catch (e: Exception) {
            // Failures without a connection error code are reported as 8888.
            result = ApiError(8888, e.message)
        } catch (e: Error) {
            result = ApiError(8888, e.message)
        }
        listener.onResult(result)
    }

    override fun getPaddingStart(): Int {
        // Start and end padding both use the collapsed padding.
        return (value as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun getPaddingEnd(): Int {
        return (value as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun getHeight(): Int {
        return (value as ExtendedFloatingActionButton).collapsedSize
    }

    fun observeState(): State<Boolean> {
        // Returns a fixed true state when emoji loading has already succeeded; otherwise returns a
        // false state that the registered init callback updates later. neverEqualPolicy makes
        // every write notify readers, even when the value is equal.
        val loader: EmojiCompat = EmojiCompat.get()
        return if (loader.getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) FixedBooleanState(true) else {
            val mutableState: MutableState<Boolean> = androidx.compose.runtime.mutableStateOf(false, androidx.compose.runtime.neverEqualPolicy())
            loader.registerInitCallback(InitStateCallback(mutableState, this))
            mutableState
        }
    }

    override fun toString(): String {
        // Kind 1 instances print their name, such as TINK; other kinds fall back to the default
        // identity string.
        return if (kind == 1) (value as String) else super.toString()
    }


}

/**
 * Material keeps the collapsed size and padding getters of ExtendedFloatingActionButton
 * package-private, so they are called reflectively here.
 */
private val ExtendedFloatingActionButton.collapsedSize: Int
    get() = ExtendedFloatingActionButton::class.java.getDeclaredMethod("getCollapsedSize")
        .apply { isAccessible = true }.invoke(this) as Int

/**
 * Same reflective lookup as collapsedSize, repeated on every access.
 */
private val ExtendedFloatingActionButton.collapsedPadding: Int
    get() = ExtendedFloatingActionButton::class.java.getDeclaredMethod("getCollapsedPadding")
        .apply { isAccessible = true }.invoke(this) as Int
