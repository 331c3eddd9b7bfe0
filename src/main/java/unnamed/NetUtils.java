package unnamed;

import java.io.InputStream;

import javax.net.ssl.HttpsURLConnection;

public abstract class NetUtils extends Thread {
  public static final int MODE_NONE = 0;

  public static int readUnsignedShortLE(byte[] bArr, int i) {
    return (bArr[i + 1] & 255) << 8 | (bArr[i] & 255);
  }

  // Reads a little-endian int stored in bytes 8 to 11.
  public static int readIntLE(byte[] bArr) {
    return ((bArr[11] & 255) << 24) | (bArr[8] & 255) | ((bArr[9] & 255) << 8) | ((bArr[10] & 255) << 16);
  }

  // Reads exactly i bytes; returns null if they would not fit in the free heap or reading fails.
  public static byte[] readFully(InputStream inputStream, int i) {
    Runtime runtime = Runtime.getRuntime();
    long jMaxMemory = runtime.maxMemory();
    long jTotalMemory = runtime.totalMemory();
    long jFreeMemory = runtime.freeMemory();

    if (i >= ((int) (((jMaxMemory - jTotalMemory) + jFreeMemory)))) return null;

    byte[] bArr = new byte[i];
    try {
      int i3 = 0;
      while (i3 < i) {
        int i4 = i - i3;
        int read = inputStream.read(bArr, i3, i4);
        if (read < 0) {
          return null;
        }
        i3 += read;
      }
      return bArr;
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
      exception.printStackTrace();
    }
  }
}
