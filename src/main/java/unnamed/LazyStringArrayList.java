/*
 * A protobuf-style string list whose elements may be held as String, ByteString or byte[] and are
 * decoded as UTF-8 text only when read. Every mutator first calls ensureIsMutable, so a frozen
 * list rejects changes, and the add, remove and clear paths also bump modCount. get replaces a raw
 * element with its decoded String only when the bytes are valid UTF-8, so invalid data stays
 * available unchanged through getRaw. remove and set decode the old element for their return value
 * without storing the result.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyStringArrayList extends AbstractProtobufList implements LazyStringList, RandomAccess {
    /**
     * May hold String, ByteString and byte[] entries side by side; getRaw exposes them without
     * decoding.
     */
    public final ArrayList list;

    public LazyStringArrayList(int capacity) {
        this(new ArrayList(capacity));
    }

    public LazyStringArrayList(ArrayList backingList) {
        this.list = backingList;
    }

    static {
        new LazyStringArrayList(10).isMutable = false;
    }

    @Override
    public final boolean addAll(Collection collection) {
        return addAll(this.list.size(), collection);
    }

    @Override
    public final boolean addAll(int position, Collection collection) {
        Collection sourceCollection;
        ensureIsMutable();
        // Taking a lazy list's underlying elements copies raw byte entries as they are, instead of
        // forcing a decoding get on each one.
        if (collection instanceof LazyStringList) {
            sourceCollection = ((LazyStringList) collection).getUnderlyingElements();
        } else {
            sourceCollection = collection;
        }
        boolean isModified = this.list.addAll(position, sourceCollection);
        modCount++;
        return isModified;
    }

    @Override
    public final List getUnderlyingElements() {
        return Collections.unmodifiableList(this.list);
    }

    @Override
    public final void add(int index, Object obj) {
        // Only String values are accepted; any other type fails the cast with ClassCastException
        // before the list is checked or changed.
        String text = (String) obj;
        ensureIsMutable();
        this.list.add(index, text);
        modCount++;
    }

    @Override
    public final void clear() {
        ensureIsMutable();
        this.list.clear();
        modCount++;
    }

    @Override
    public final ProtobufList mutableCopyWithCapacity(int capacity) {
        ArrayList rawList = this.list;
        // The new capacity must cover every current element. With 5 elements, capacity 3 throws,
        // while capacity 8 copies all 5 into a list with room for 8. The copy has its own
        // ArrayList but shares the element objects.
        if (capacity < rawList.size()) {
            throw new IllegalArgumentException();
        }
        ArrayList newList = new ArrayList(capacity);
        newList.addAll(rawList);
        return new LazyStringArrayList(newList);
    }

    @Override
    public final void addByteString(ByteString value) {
        ensureIsMutable();
        this.list.add(value);
        modCount++;
    }

    /** Decodes stored bytes to a String and caches it when the bytes are valid UTF-8. */
    @Override
    public final Object get(int index) {
        Object data = this.list.get(index);
        if (data instanceof String) {
            return (String) data;
        } else if (data instanceof ByteString) {
            ByteString byteSeq = (ByteString) data;
            byteSeq.getClass();
            Charset encoding = Internal.UTF_8;
            // An empty ByteString skips reading its array. The casts assume a LiteralByteString so
            // that its bytes and offset can be read directly.
            String decodedStr = byteSeq.size() == 0 ? "" : new String(((LiteralByteString) byteSeq).bytes, ((LiteralByteString) byteSeq).getOffsetIntoBytes(), byteSeq.size(), encoding);
            LiteralByteString rawSeq = (LiteralByteString) byteSeq;
            // The third argument is an end index, offset plus size, not a length.
            if (Utf8Validator.processor.isValidUtf8(rawSeq.bytes, rawSeq.getOffsetIntoBytes(), rawSeq.size() + rawSeq.getOffsetIntoBytes())) {
                // Storing the decoded String means later reads return the same object without
                // decoding again.
                this.list.set(index, decodedStr);
            }
            return decodedStr;
        } else {
            byte[] bytes = (byte[]) data;
            String decodedStr2 = new String(bytes, Internal.UTF_8);
            if (Utf8Validator.processor.isValidUtf8(bytes, 0, bytes.length)) {
                this.list.set(index, decodedStr2);
            }
            return decodedStr2;
        }
    }

    @Override
    public final LazyStringList getUnmodifiableView() {
        // A frozen list is already read-only, so it serves as its own view; a mutable list is
        // wrapped instead.
        if (isMutable) {
            return new UnmodifiableLazyStringList(this);
        }
        return this;
    }

    @Override
    public final Object getRaw(int index) {
        return this.list.get(index);
    }

    @Override
    public final Object remove(int index) {
        String result;
        ensureIsMutable();
        // The element is removed before it is decoded, so the removal still happens if the value
        // turns out to be an unexpected type.
        Object oldValue = this.list.remove(index);
        modCount++;
        if (oldValue instanceof String) {
            return (String) oldValue;
        } else if (oldValue instanceof ByteString) {
            ByteString byteSeq = (ByteString) oldValue;
            byteSeq.getClass();
            Charset encoding = Internal.UTF_8;
            if (byteSeq.size() == 0) {
                result = "";
            } else {
                result = new String(((LiteralByteString) byteSeq).bytes, ((LiteralByteString) byteSeq).getOffsetIntoBytes(), byteSeq.size(), encoding);
            }
            return result;
        } else {
            byte[] bytes = (byte[]) oldValue;
            return new String(bytes, Internal.UTF_8);
        }
    }

    @Override
    public final Object set(int index, Object obj) {
        // The String cast runs before the mutability check, so a wrong type fails even on a frozen
        // list.
        String text = (String) obj;
        ensureIsMutable();
        Object oldValue = this.list.set(index, text);
        if (oldValue instanceof String) {
            return (String) oldValue;
        }
        if (oldValue instanceof ByteString) {
            ByteString byteSeq = (ByteString) oldValue;
            byteSeq.getClass();
            Charset defaultEncoding = Internal.UTF_8;
            String result = byteSeq.size() == 0 ? "" : new String(((LiteralByteString) byteSeq).bytes, ((LiteralByteString) byteSeq).getOffsetIntoBytes(), byteSeq.size(), defaultEncoding);
            return result;
        } else {
            byte[] bytes = (byte[]) oldValue;
            return new String(bytes, Internal.UTF_8);
        }
    }

    @Override
    public final int size() {
        return this.list.size();
    }
}
