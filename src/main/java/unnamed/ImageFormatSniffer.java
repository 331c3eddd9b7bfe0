/*
 * Detects one still-image container format, fixed by kind (0 for AVIF, 1 for HEIF, 2 for WebP), by
 * peeking at its leading signature bytes. It then hands reading and seeking to a single-track
 * reader labeled with the matching MIME type. sniff only peeks and advances the peek position,
 * reusing one four-byte scratch queue for every comparison, so it must not run concurrently with
 * another sniff on the same instance.
 */
package unnamed;

public final class ImageFormatSniffer implements Extractor {
   public final int kind;
   public final BoundedQueue scratch;
   public final SingleTrackReader reader;

   public ImageFormatSniffer(int kind) {
      this.kind = kind;
      // Only the reader's MIME type differs between kinds.
      switch (kind) {
         case 1:
            this.scratch = new BoundedQueue(4);
            this.reader = new SingleTrackReader(-1, -1, "image/heif");
            return;
         case 2:
            this.scratch = new BoundedQueue(4);
            this.reader = new SingleTrackReader(-1, -1, "image/webp");
            return;
         default:
            this.scratch = new BoundedQueue(4);
            this.reader = new SingleTrackReader(-1, -1, "image/avif");
            return;
      }
   }

   private final void releaseAvif() {
   }

   private final void releaseHeif() {
   }

   private final void releaseWebp() {
   }

   @Override
   public final void init(MediaOutput output) {
      this.reader.init(output);
   }

   @Override
   public final boolean sniff(MediaInput input) {
      // Every comparison peeks exactly four bytes into scratch and reads them as one unsigned
      // 32-bit value.
      int size = 4;
      switch (this.kind) {
         case 0: {
            DefaultMediaInput source = (DefaultMediaInput) input;
            // The first four bytes are skipped before the first comparison, and the brand check
            // uses the four bytes peeked next; both words must match for true.
            source.advancePeek(size, false);
            this.scratch.reset(size);
            source.peekFully(this.scratch.data, 0, size, false);
            // "ftyp" box followed by the "avif" brand
            if (this.scratch.readUnsignedInt() == 1718909296L) {
               this.scratch.reset(size);
               source.peekFully(this.scratch.data, 0, size, false);
               if (this.scratch.readUnsignedInt() == 1635150182L) {
                  return true;
               }
            }

            return false;
         }
         case 1: {
            DefaultMediaInput source = (DefaultMediaInput) input;
            source.advancePeek(size, false);
            this.scratch.reset(size);
            source.peekFully(this.scratch.data, 0, size, false);
            // "ftyp" box followed by the "heic" brand
            if (this.scratch.readUnsignedInt() == 1718909296L) {
               this.scratch.reset(size);
               source.peekFully(this.scratch.data, 0, size, false);
               if (this.scratch.readUnsignedInt() == 1751476579L) {
                  return true;
               }
            }

            return false;
         }
         default: {
            this.scratch.reset(size);
            byte[] data = this.scratch.data;
            DefaultMediaInput source = (DefaultMediaInput) input;
            source.peekFully(data, 0, size, false);
            // "RIFF" header with the "WEBP" form type after the chunk size
            if (this.scratch.readUnsignedInt() == 1380533830L) {
               source.advancePeek(size, false);
               this.scratch.reset(size);
               source.peekFully(this.scratch.data, 0, size, false);
               if (this.scratch.readUnsignedInt() == 1464156752L) {
                  return true;
               }
            }

            return false;
         }
      }
   }

   @Override
   public final int read(MediaInput input, SeekPosition output) {
      return this.reader.read(input, output);
   }

   @Override
   public final void seek(long position, long timeUs) {
      this.reader.seek(position, timeUs);
   }

   @Override
   public final void release() {
      int kind = this.kind;
   }
}
