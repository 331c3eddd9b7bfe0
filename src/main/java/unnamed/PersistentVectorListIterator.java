/*
 * Bidirectional iterator over a persistent vector whose elements sit in a trie of 32-wide leaves
 * followed by a tail array. Indices below the trie size come from a TrieIterator, and the rest
 * come from tail at index minus that size.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class PersistentVectorListIterator extends IndexedIterator {
   public final Object[] tail;
   public final TrieIterator trieIterator;

   public PersistentVectorListIterator(int index, int size, int trieHeight, Object[] root, Object[] tail) {
      super(index, size, 1);
      this.tail = tail;
      // Number of elements stored in the trie, rounded down to a full 32-element leaf
      int trieSize = size - 1 & -32;
      int trieIndex = index;
      if (index > trieSize) {
         trieIndex = trieSize;
      }

      this.trieIterator = new TrieIterator(root, trieIndex, trieSize, trieHeight);
   }

   @Override
   public final Object next() {
      if (this.hasNext()) {
         TrieIterator trie = this.trieIterator;
         if (trie.hasNext()) {
            ++this.index;
            return trie.next();
         } else {
            int current = this.index;
            this.index = current + 1;
            return this.tail[current - trie.size];
         }
      } else {
         throw new NoSuchElementException();
      }
   }

   @Override
   public final Object previous() {
      if (this.hasPrevious()) {
         int current = this.index;
         TrieIterator trie = this.trieIterator;
         int trieSize = trie.size;
         // An index past the trie size means the previous element is still in the tail; for
         // example, index 65 with trie size 64 returns tail[0].
         if (current > trieSize) {
            this.index = current - 1;
            return this.tail[current - 1 - trieSize];
         } else {
            this.index = current - 1;
            return trie.previous();
         }
      } else {
         throw new NoSuchElementException();
      }
   }
}
