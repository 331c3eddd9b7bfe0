/*
 * Immutable value holding twelve device and build fields: an SDK level, hardware and build
 * identifiers, locale, country, mccMnc and application build. equals compares every field, and
 * hashCode mixes every field in the same order. Both treat null as a value: null equals only null
 * and hashes as 0, so equal objects always produce equal hashes. toString prints every field with
 * its name under the AndroidClientInfo label. Nothing changes after construction, so instances can
 * be shared and used as map keys.
 */
package unnamed;

public final class gp extends ClientInfoBase {
  public final Integer sdkVersion;
  public final String model;
  public final String hardware;
  public final String device;
  public final String product;
  public final String osBuild;
  public final String manufacturer;
  public final String fingerprint;
  public final String locale;
  public final String country;
  public final String mccMnc;
  public final String applicationBuild;

  /**
   * Arguments are stored in declaration order: sdkVersion, model, hardware, device, product,
   * osBuild, manufacturer, fingerprint, locale, country, mccMnc, applicationBuild. Any of them may
   * be null.
   */
  public gp(Integer num, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11) {
    this.sdkVersion = num;
    this.model = str;
    this.hardware = str2;
    this.device = str3;
    this.product = str4;
    this.osBuild = str5;
    this.manufacturer = str6;
    this.fingerprint = str7;
    this.locale = str8;
    this.country = str9;
    this.mccMnc = str10;
    this.applicationBuild = str11;
  }

  @Override
  public final boolean equals(Object obj) {
    // The identity shortcut avoids comparing twelve fields when an object is compared with itself.
    if (obj == this) {
      return true;
    }
    // Fields are compared in declaration order, and the first difference falls through to the
    // final return false. Objects that are not a ClientInfoBase, including null, return false at
    // once.
    if (obj instanceof ClientInfoBase) {
      ClientInfoBase clientInfoBase = (ClientInfoBase) obj;
      Integer num = this.sdkVersion;
      // Each test is null-aware. For example, sdkVersion 30 against 30 passes, null against null
      // passes, and null against 30 fails.
      if (num == null ? ((gp) clientInfoBase).sdkVersion == null : num.equals(((gp) clientInfoBase).sdkVersion)) {
        String str = this.model;
        if (str == null ? ((gp) clientInfoBase).model == null : str.equals(((gp) clientInfoBase).model)) {
          String str2 = this.hardware;
          if (str2 == null ? ((gp) clientInfoBase).hardware == null : str2.equals(((gp) clientInfoBase).hardware)) {
            String str3 = this.device;
            if (str3 == null ? ((gp) clientInfoBase).device == null : str3.equals(((gp) clientInfoBase).device)) {
              String str4 = this.product;
              if (str4 == null ? ((gp) clientInfoBase).product == null : str4.equals(((gp) clientInfoBase).product)) {
                String str5 = this.osBuild;
                if (str5 == null ? ((gp) clientInfoBase).osBuild == null : str5.equals(((gp) clientInfoBase).osBuild)) {
                  String str6 = this.manufacturer;
                  if (str6 == null ? ((gp) clientInfoBase).manufacturer == null : str6.equals(((gp) clientInfoBase).manufacturer)) {
                    String str7 = this.fingerprint;
                    if (str7 == null ? ((gp) clientInfoBase).fingerprint == null : str7.equals(((gp) clientInfoBase).fingerprint)) {
                      String str8 = this.locale;
                      if (str8 == null ? ((gp) clientInfoBase).locale == null : str8.equals(((gp) clientInfoBase).locale)) {
                        String str9 = this.country;
                        if (str9 == null ? ((gp) clientInfoBase).country == null : str9.equals(((gp) clientInfoBase).country)) {
                          String str10 = this.mccMnc;
                          if (str10 == null ? ((gp) clientInfoBase).mccMnc == null : str10.equals(((gp) clientInfoBase).mccMnc)) {
                            String str11 = this.applicationBuild;
                            if (str11 == null ? ((gp) clientInfoBase).applicationBuild == null : str11.equals(((gp) clientInfoBase).applicationBuild)) {
                              return true;
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    Integer num = this.sdkVersion;
    // The hash starts from sdkVersion's hash XORed with 1000003 and multiplied by 1000003. A null
    // sdkVersion counts as 0, and the multiply wraps on int overflow without error.
    int iHashCode = ((num == null ? 0 : num.hashCode()) ^ 1000003) * 1000003;
    String str = this.model;
    // Each later field is XORed in and then multiplied by 1000003. Field order matters, so
    // swapping the model and hardware values normally changes the hash.
    int iHashCode2 = (iHashCode ^ (str == null ? 0 : str.hashCode())) * 1000003;
    String str2 = this.hardware;
    int iHashCode3 = (iHashCode2 ^ (str2 == null ? 0 : str2.hashCode())) * 1000003;
    String str3 = this.device;
    int iHashCode4 = (iHashCode3 ^ (str3 == null ? 0 : str3.hashCode())) * 1000003;
    String str4 = this.product;
    int iHashCode5 = (iHashCode4 ^ (str4 == null ? 0 : str4.hashCode())) * 1000003;
    String str5 = this.osBuild;
    int iHashCode6 = (iHashCode5 ^ (str5 == null ? 0 : str5.hashCode())) * 1000003;
    String str6 = this.manufacturer;
    int iHashCode7 = (iHashCode6 ^ (str6 == null ? 0 : str6.hashCode())) * 1000003;
    String str7 = this.fingerprint;
    int iHashCode8 = (iHashCode7 ^ (str7 == null ? 0 : str7.hashCode())) * 1000003;
    String str8 = this.locale;
    int iHashCode9 = (iHashCode8 ^ (str8 == null ? 0 : str8.hashCode())) * 1000003;
    String str9 = this.country;
    int iHashCode10 = (iHashCode9 ^ (str9 == null ? 0 : str9.hashCode())) * 1000003;
    String str10 = this.mccMnc;
    int iHashCode11 = (iHashCode10 ^ (str10 == null ? 0 : str10.hashCode())) * 1000003;
    String str11 = this.applicationBuild;
    // The last field is XORed in without a final multiply. Two objects equal under equals
    // therefore always hash the same.
    return iHashCode11 ^ (str11 != null ? str11.hashCode() : 0);
  }

  @Override
  public final String toString() {
    // Output looks like AndroidClientInfo{sdkVersion=30, model=..., applicationBuild=...}.
    // StringBuilder prints null fields as the text null.
    StringBuilder sbR = new StringBuilder("AndroidClientInfo{sdkVersion=");
    sbR.append(this.sdkVersion);
    sbR.append(", model=");
    sbR.append(this.model);
    sbR.append(", hardware=");
    sbR.append(this.hardware);
    sbR.append(", device=");
    sbR.append(this.device);
    sbR.append(", product=");
    sbR.append(this.product);
    sbR.append(", osBuild=");
    sbR.append(this.osBuild);
    sbR.append(", manufacturer=");
    sbR.append(this.manufacturer);
    sbR.append(", fingerprint=");
    sbR.append(this.fingerprint);
    sbR.append(", locale=");
    sbR.append(this.locale);
    sbR.append(", country=");
    sbR.append(this.country);
    sbR.append(", mccMnc=");
    sbR.append(this.mccMnc);
    sbR.append(", applicationBuild=");
    // The last field and the closing brace go to MathUtils.appendAndBuild, whose String result is
    // returned.
    return MathUtils.appendAndBuild(sbR, this.applicationBuild, "}");
  }
}
