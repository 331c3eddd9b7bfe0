/*
 * Accumulates byte ranges into a growable array while enabled, tracking the used length separately
 * from the capacity.
 */
package unnamed;

import java.util.Arrays;

public final class NalUnitBuffer {
   public static final byte[] START_CODE = new byte[]{0, 0, 1};
   public boolean enabled;
   public int state;
   public int length;
   public int unitType;
   public byte[] data;

   public final void appendData(byte[] nalData, int offset, int limit) {
      if (this.enabled) {
         int bytesToAppend = limit - offset;
         int currentLength = this.data.length;
         int newLength = this.length + bytesToAppend;
         if (currentLength < newLength) {
            // Growth doubles the needed size: with capacity 8, length 6 and 4 new bytes, 10
            // exceeds 8, so the capacity becomes 20.
            this.data = Arrays.copyOf(this.data, newLength * 2);
         }

         System.arraycopy(nalData, offset, this.data, this.length, bytesToAppend);
         this.length += bytesToAppend;
      }
   }
}
