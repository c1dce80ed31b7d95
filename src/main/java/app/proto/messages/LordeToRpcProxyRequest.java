/*
 * Immutable Wire protobuf message pairing a required rpcmethod string (tag 4), rpcparam bytes (tag
 * 5) and a nested SessionDevInfo (tag 6) with optional appkey, uid and token at tags 1 to 3.
 * Unrecognised fields are kept as raw bytes. Builder gathers the six fields in any order, and
 * build() throws if any of the three required ones is null. The nested adapter writes fields in
 * tag order, decodes through the same Builder, and redacts by recursing into devInfo. equals,
 * hashCode and toString treat the three optional fields as nullable and the three required ones as
 * present.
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

public final class LordeToRpcProxyRequest extends Message<LordeToRpcProxyRequest, LordeToRpcProxyRequest.Builder> {
  public static final ProtoAdapter<LordeToRpcProxyRequest> ADAPTER = new ProtoAdapter_LordeToRpcProxyRequest();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String appkey;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uid;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String token;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String rpcmethod;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REQUIRED
  )
  public final ByteString rpcparam;

  @WireField(
      tag = 6,
      adapter = "SessionDevInfo#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final SessionDevInfo devInfo;

  /**
   * Arguments follow tag order. rpcmethod, rpcparam and devInfo must be non-null, because equals,
   * hashCode and toString use them unguarded.
   */
  public LordeToRpcProxyRequest(final String appkey, final Long uid, final String token,
      final String rpcmethod, final ByteString rpcparam, final SessionDevInfo devInfo,
      final ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.appkey = appkey;
    this.uid = uid;
    this.token = token;
    this.rpcmethod = rpcmethod;
    this.rpcparam = rpcparam;
    this.devInfo = devInfo;
  }

  @Override
  public boolean equals(final Object other) {
    if (other == this) return true;
    if (!(other instanceof LordeToRpcProxyRequest)) return false;
    LordeToRpcProxyRequest o = (LordeToRpcProxyRequest) other;
    // Optional fields go through Internal.equals, which treats two nulls as equal; required fields
    // call equals directly.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(appkey, o.appkey)
        && Internal.equals(uid, o.uid)
        && Internal.equals(token, o.token)
        && rpcmethod.equals(o.rpcmethod)
        && rpcparam.equals(o.rpcparam)
        && devInfo.equals(o.devInfo);
  }

  @Override
  public int hashCode() {
    // Fields are folded in tag order as result*37 + hash, and each null optional field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (appkey != null ? appkey.hashCode() : 0);
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + rpcmethod.hashCode();
      result = result * 37 + rpcparam.hashCode();
      result = result * 37 + devInfo.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // References are shared, not copied, so the builder holds the same devInfo instance and
    // ByteString payload.
    Builder builder = new Builder();
    builder.appkey = appkey;
    builder.uid = uid;
    builder.token = token;
    builder.rpcmethod = rpcmethod;
    builder.rpcparam = rpcparam;
    builder.devInfo = devInfo;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Optional fields print only when set, and the required ones always print, so the string
    // always has a leading ", " for the replace below.
    if (appkey != null) builder.append(", appkey=").append(appkey);
    if (uid != null) builder.append(", uid=").append(uid);
    if (token != null) builder.append(", token=").append(token);
    builder.append(", rpcmethod=").append(rpcmethod);
    builder.append(", rpcparam=").append(rpcparam);
    builder.append(", devInfo=").append(devInfo);
    return builder.replace(0, 2, "LordeToRpcProxyRequest{").append('}').toString();
  }

  /**
   * Fields are public and unvalidated until build(); setters return this so calls can be chained
   * in any order.
   */
  public static final class Builder extends Message.Builder<LordeToRpcProxyRequest, Builder> {
    public String appkey;

    public Long uid;

    public String token;

    public String rpcmethod;

    public ByteString rpcparam;

    public SessionDevInfo devInfo;

    public Builder() {
    }

    public Builder setDevInfo(final SessionDevInfo devInfo) {
      this.devInfo = devInfo;
      return this;
    }

    public Builder setRpcparam(final ByteString rpcparam) {
      this.rpcparam = rpcparam;
      return this;
    }

    public Builder setUid(final Long uid) {
      this.uid = uid;
      return this;
    }

    public Builder setAppkey(final String appkey) {
      this.appkey = appkey;
      return this;
    }

    public Builder setRpcmethod(final String rpcmethod) {
      this.rpcmethod = rpcmethod;
      return this;
    }

    public Builder setToken(final String token) {
      this.token = token;
      return this;
    }

    @Override
    public LordeToRpcProxyRequest build() {
      // The thrown exception names every required field that is still null. For example, if both
      // rpcparam and devInfo are null, it reports both.
      if (rpcmethod == null
          || rpcparam == null
          || devInfo == null) {
        throw Internal.missingRequiredFields(rpcmethod, "rpcmethod",
            rpcparam, "rpcparam",
            devInfo, "devInfo");
      }
      return new LordeToRpcProxyRequest(appkey, uid, token, rpcmethod, rpcparam, devInfo, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LordeToRpcProxyRequest extends ProtoAdapter<LordeToRpcProxyRequest> {
    public ProtoAdapter_LordeToRpcProxyRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, LordeToRpcProxyRequest.class);
    }

    @Override
    public int encodedSize(LordeToRpcProxyRequest value) {
      // Null optional fields add 0 bytes. A message made by Builder always has tags 4 to 6, so
      // those three always contribute.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.appkey)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.uid)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.token)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.rpcmethod)
          + ProtoAdapter.BYTES.encodedSizeWithTag(5, value.rpcparam)
          + SessionDevInfo.ADAPTER.encodedSizeWithTag(6, value.devInfo)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LordeToRpcProxyRequest value) throws IOException {
      // Fields are written in ascending tag order, then the unknown bytes, matching the size
      // computed above.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.appkey);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.uid);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.token);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.rpcmethod);
      ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.rpcparam);
      SessionDevInfo.ADAPTER.encodeWithTag(writer, 6, value.devInfo);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LordeToRpcProxyRequest redact(LordeToRpcProxyRequest value) {
      Builder builder = value.newBuilder();
      // devInfo needs no null check here because build() guarantees it is set; appkey, uid and
      // token pass through unchanged.
      builder.devInfo = SessionDevInfo.ADAPTER.redact(builder.devInfo);
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public LordeToRpcProxyRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // This local token is the reader's nesting token and is unrelated to the message's token
      // field.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setAppkey(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setUid(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.setToken(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setRpcmethod(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.setRpcparam(ProtoAdapter.BYTES.decode(reader)); break;
          // The nested adapter reads only this field's length-delimited bytes, then the loop
          // continues with the next tag of this message.
          case 6: builder.setDevInfo(SessionDevInfo.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Throws if any of tags 4, 5 or 6 never appeared.
      return builder.build();
    }
  }
}
