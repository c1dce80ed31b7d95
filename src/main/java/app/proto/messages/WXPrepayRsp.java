/*
 * Holds the data of a prepay response as an immutable Wire message with seven required string
 * fields at tags 1 to 7 and an optional codeUrl at tag 8; CreateOrderResponse nests it at its tag
 * 4. Builder gathers the fields and build refuses to create a message until all seven required
 * ones are set, and the adapter's decode fills a Builder from the wire and ends in that same
 * check. encodedSize and encode walk tags 1 to 8 in order and then append unknown fields kept from
 * decoding, so they survive re-encoding.
 */
package app.proto.messages;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.io.IOException;
import okio.ByteString;

public final class WXPrepayRsp extends Message<WXPrepayRsp, WXPrepayRsp.Builder> {
  public static final ProtoAdapter<WXPrepayRsp> ADAPTER = new WXPrepayRspAdapter();

  /**
   * Required labels are enforced only by Builder.build; the public constructor accepts any values.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String appId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String partnerId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String prepayId;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String packageName;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String nonceStr;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String timestamp;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String sign;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String codeUrl;

  /**
   * Values are stored as given; equals and hashCode call methods on the seven required fields
   * directly, so a null for any of them here makes those methods throw NullPointerException.
   */
  public WXPrepayRsp(String appId, String partnerId, String prepayId, String packageName,
      String nonceStr, String timestamp, String sign, String codeUrl, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.appId = appId;
    this.partnerId = partnerId;
    this.prepayId = prepayId;
    this.packageName = packageName;
    this.nonceStr = nonceStr;
    this.timestamp = timestamp;
    this.sign = sign;
    this.codeUrl = codeUrl;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WXPrepayRsp)) return false;
    WXPrepayRsp o = (WXPrepayRsp) other;
    // The seven required fields use plain equals since build keeps them non-null; codeUrl uses
    // Internal.equals so two nulls match. Unknown fields are compared as well.
    return unknownFields().equals(o.unknownFields())
        && appId.equals(o.appId)
        && partnerId.equals(o.partnerId)
        && prepayId.equals(o.prepayId)
        && packageName.equals(o.packageName)
        && nonceStr.equals(o.nonceStr)
        && timestamp.equals(o.timestamp)
        && sign.equals(o.sign)
        && Internal.equals(codeUrl, o.codeUrl);
  }

  @Override
  public int hashCode() {
    // Caches the result in the inherited hashCode field, with 0 meaning not yet computed; each
    // field is mixed in by multiplying by 37 with int overflow wrapping, and a null codeUrl adds
    // 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + appId.hashCode();
      result = result * 37 + partnerId.hashCode();
      result = result * 37 + prepayId.hashCode();
      result = result * 37 + packageName.hashCode();
      result = result * 37 + nonceStr.hashCode();
      result = result * 37 + timestamp.hashCode();
      result = result * 37 + sign.hashCode();
      result = result * 37 + (codeUrl != null ? codeUrl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.appId = appId;
    builder.partnerId = partnerId;
    builder.prepayId = prepayId;
    builder.packageName = packageName;
    builder.nonceStr = nonceStr;
    builder.timestamp = timestamp;
    builder.sign = sign;
    builder.codeUrl = codeUrl;
    // Copying unknown fields means newBuilder().build() yields a message equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Required fields are printed unconditionally and only codeUrl is skipped when null; the
    // leading ", " is swapped for "WXPrepayRsp{" at the end, and the labels are lower-case forms
    // such as appid and package rather than the Java field names.
    builder.append(", appid=").append(appId);
    builder.append(", partnerid=").append(partnerId);
    builder.append(", prepayid=").append(prepayId);
    builder.append(", package=").append(packageName);
    builder.append(", noncestr=").append(nonceStr);
    builder.append(", timestamp=").append(timestamp);
    builder.append(", sign=").append(sign);
    if (codeUrl != null) builder.append(", code_url=").append(codeUrl);
    return builder.replace(0, 2, "WXPrepayRsp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WXPrepayRsp, Builder> {
    public String appId;

    public String partnerId;

    public String prepayId;

    public String packageName;

    public String nonceStr;

    public String timestamp;

    public String sign;

    public String codeUrl;

    public Builder() {
    }

    public Builder setAppId(String appId) {
      this.appId = appId;
      return this;
    }

    public Builder setPartnerId(String partnerId) {
      this.partnerId = partnerId;
      return this;
    }

    public Builder setPrepayId(String prepayId) {
      this.prepayId = prepayId;
      return this;
    }

    public Builder setPackageName(String packageName) {
      this.packageName = packageName;
      return this;
    }

    public Builder setNonceStr(String nonceStr) {
      this.nonceStr = nonceStr;
      return this;
    }

    public Builder setTimestamp(String timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder setSign(String sign) {
      this.sign = sign;
      return this;
    }

    public Builder setCodeUrl(String codeUrl) {
      this.codeUrl = codeUrl;
      return this;
    }

    @Override
    public WXPrepayRsp build() {
      // All seven required fields are checked in one condition so a single exception can name
      // every missing one; codeUrl may remain null.
      if (appId == null
          || partnerId == null
          || prepayId == null
          || packageName == null
          || nonceStr == null
          || timestamp == null
          || sign == null) {
        // The helper reports only the names whose paired value is null, using the same lower-case
        // labels as toString.
        throw Internal.missingRequiredFields(appId, "appid",
            partnerId, "partnerid",
            prepayId, "prepayid",
            packageName, "package",
            nonceStr, "noncestr",
            timestamp, "timestamp",
            sign, "sign");
      }
      return new WXPrepayRsp(appId, partnerId, prepayId, packageName, nonceStr, timestamp, sign, codeUrl, super.buildUnknownFields());
    }
  }

  private static final class WXPrepayRspAdapter extends ProtoAdapter<WXPrepayRsp> {
    public WXPrepayRspAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, WXPrepayRsp.class);
    }

    @Override
    public int encodedSize(WXPrepayRsp value) {
      // Every field uses the STRING adapter, which returns 0 for null, so an absent codeUrl adds
      // nothing; CreateOrderResponse relies on this size when it writes this message as its
      // length-prefixed tag 4.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.appId)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.partnerId)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.prepayId)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.packageName)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.nonceStr)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.timestamp)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.sign)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.codeUrl)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WXPrepayRsp value) throws IOException {
      // Tags are written in ascending order 1 to 8; a null codeUrl writes nothing for tag 8.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.appId);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.partnerId);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.prepayId);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.packageName);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.nonceStr);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.timestamp);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.sign);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.codeUrl);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WXPrepayRsp redact(WXPrepayRsp value) {
      // Only unknown fields are removed; no field is marked redacted, so all eight values pass
      // through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public WXPrepayRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1 at the end of this message; when nested in
      // CreateOrderResponse that end is the end of the length-delimited tag 4 value, not the end
      // of the outer input.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setAppId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setPartnerId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setPrepayId(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setPackageName(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.setNonceStr(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.setTimestamp(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.setSign(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.setCodeUrl(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags beyond 8 are stored as unknown and reattached after the loop.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // A missing required tag makes build throw here, so incomplete input fails to decode rather
      // than yielding a partial message.
      return builder.build();
    }
  }
}
