/*
 * Static helpers that decode little-endian integers from byte arrays, read a fixed-length block
 * from a stream and set process-wide HTTPS defaults. The methods share no state and need no call
 * order. The class extends Thread but defines no run logic of its own.
 */
package unnamed;

import java.io.InputStream;

import javax.net.ssl.HttpsURLConnection;

public abstract class NetUtils extends Thread {
  public static final int MODE_NONE = 0;

  public static int readUnsignedShortLE(byte[] bytes, int offset) {
    // Masking with 255 stops sign extension. For example, bytes 0x34 then 0x12 give 0x1234, and
    // the result always lies in 0 to 65535.
    return (bytes[offset + 1] & 255) << 8 | (bytes[offset] & 255);
  }

  // Reads a little-endian int stored in bytes 8 to 11.
  public static int readIntLE(byte[] bytes) {
    // Byte 8 is least significant, so bytes 8 to 11 holding 1, 0, 0, 0 give 1. The array needs at
    // least 12 bytes.
    return ((bytes[11] & 255) << 24) | (bytes[8] & 255) | ((bytes[9] & 255) << 8) | ((bytes[10] & 255) << 16);
  }

  // Reads exactly length bytes; returns null if they would not fit in the free heap or reading fails.
  public static byte[] readFully(InputStream inputStream, int length) {
    Runtime runtime = Runtime.getRuntime();
    long jMaxMemory = runtime.maxMemory();
    long jTotalMemory = runtime.totalMemory();
    long jFreeMemory = runtime.freeMemory();

    // Headroom is max minus total plus free heap. For example, max 256 MB, total 100 MB and free
    // 20 MB leave 176 MB, and a request that large or larger is refused before allocating.
    if (length >= ((int) (((jMaxMemory - jTotalMemory) + jFreeMemory)))) return null;

    byte[] buffer = new byte[length];
    try {
      int offset = 0;
      // A read may return fewer bytes than asked, so the loop runs until offset reaches length. A
      // negative count means the stream ended early, and the partial buffer is dropped.
      while (offset < length) {
        int remaining = length - offset;
        int read = inputStream.read(buffer, offset, remaining);
        if (read < 0) {
          return null;
        }
        offset += read;
      }
      return buffer;
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    }
  }

  // Replaces the process-wide default SSL socket factory and hostname verifier.
  public static void installTrustSettings() {
    try {
      HttpsURLConnection.setDefaultSSLSocketFactory(SslFactories.createSocketFactory(new NasTrustManager(0)));
      HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifierImpl(1));
    } catch (Exception exception) {
      // Failures are printed, not thrown. If building the factory fails, neither default changes.
      exception.printStackTrace();
    }
  }
}
