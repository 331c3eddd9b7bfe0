/*
 * Holds a width, height, modification time and size, and persists them as a fixed 24-byte record
 * of two big-endian ints followed by two big-endian longs. read and write use the same field
 * order, so a file written by write reads back into an equal header.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class FileHeader {
   public final int width;
   public final int height;
   public final long modifiedTime;
   public final long size;

   public FileHeader(int width, int height, long modifiedTime, long size) {
      this.width = width;
      this.height = height;
      this.modifiedTime = modifiedTime;
      this.size = size;
   }

   public static FileHeader read(File file) throws IOException {
      try (DataInputStream inputStream = new DataInputStream(new FileInputStream(file))) {
         // Java evaluates arguments left to right, so the fields load in file order; a file
         // shorter than 24 bytes throws EOFException.
         return new FileHeader(
            inputStream.readInt(), inputStream.readInt(), inputStream.readLong(), inputStream.readLong()
         );
      }
   }

   public
   final void write(File file) throws IOException {
      // Any existing file is removed first, with the boolean result of delete ignored; opening the
      // output stream then creates the file anew.
      file.delete();
      try (DataOutputStream outputStream = new DataOutputStream(new FileOutputStream(file))) {
         outputStream.writeInt(this.width);
         outputStream.writeInt(this.height);
         outputStream.writeLong(this.modifiedTime);
         outputStream.writeLong(this.size);
      }
   }

   @Override
   public
   final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && other instanceof FileHeader) {
         FileHeader header = (FileHeader)other;
         if (this.height == header.height
            && this.modifiedTime == header.modifiedTime
            && this.width == header.width
            && this.size == header.size) {
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   @Override
   public
   final int hashCode() {
      // Hashes the same four fields that equals compares, so equal headers get equal hash codes.
      return Objects.hash(this.height, this.modifiedTime, this.width, this.size);
   }
}
