/*
 * Scans CSS-like text held in a BoundedQueue of bytes. Whitespace and block comments are skipped,
 * then either an identifier-like run or a single character is consumed and returned, and the queue
 * advances past exactly what is returned. The two patterns match voice selectors and sizes given
 * in px, em or %.
 */
package unnamed;

import java.util.regex.Pattern;

public final class CssTokenizer {
   public static final Pattern VOICE_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
   /**
    * A decimal point is allowed only when digits follow it, so "1.5em" yields "1.5" and "em",
    * while "5.px" does not match.
    */
   public static final Pattern SIZE_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");
   public final StringBuilder buffer = new StringBuilder();
   public final BoundedQueue scanner = new BoundedQueue();

   public static String readToken(BoundedQueue queue, StringBuilder builder) {
      builder.setLength(0);

      int position;
      for(position = queue.position; position < queue.limit; ++position) {
         char current = (char)queue.data[position];
         // Bytes are widened to char one at a time, so any non-ASCII byte falls outside these
         // ranges and ends the token.
         if ((current < 'A' || current > 'Z') && (current < 'a' || current > 'z') && (current < '0' || current > '9') && current != '#' && current != '-' && current != '.' && current != '_') {
            break;
         }

         builder.append(current);
      }

      queue.skipBytes(position - queue.position);
      return builder.toString();
   }

   public static String readTokenOrChar(BoundedQueue queue, StringBuilder builder) {
      skipWhitespaceAndComments(queue);
      if (queue.bytesLeft() == 0) {
         return null;
      } else {
         String token = readToken(queue, builder);
         // An empty token means the next byte is punctuation such as '{'; that byte is consumed
         // and returned on its own.
         return !token.isEmpty() ? token : "" + (char)queue.readUnsignedByte();
      }
   }

   public static void skipWhitespaceAndComments(BoundedQueue queue) {
      boolean skipped = true;

      while(queue.bytesLeft() > 0 && skipped) {
         int position = queue.position;
         byte[] data = queue.data;
         byte current = data[position];
         char currentChar = (char)current;
         if (currentChar == '\t' || currentChar == '\n' || currentChar == '\f' || currentChar == '\r' || currentChar == ' ') {
            queue.skipBytes(1);
            continue;
         }

         int limit = queue.limit;
         int cursor = position + 2;
         if (cursor <= limit && current == 47 && data[position + 1] == 42) {
            // Skip a /* ... */ block comment, or up to the end if it is unterminated
            while(cursor + 1 < limit) {
               if ((char)data[cursor] == '*' && (char)data[cursor + 1] == '/') {
                  cursor += 2;
                  limit = cursor;
               } else {
                  ++cursor;
               }
            }

            queue.skipBytes(limit - queue.position);
            continue;
         }

         skipped = false;
      }
   }
}
