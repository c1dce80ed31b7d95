/*
 * Immutable Wire protobuf message returning a required int32 ret at tag 1 and an optional rpcrsp
 * byte payload at tag 2, along with unrecognised fields kept as raw bytes. Builder collects both,
 * and build() throws only when ret is null. The nested adapter computes the exact encoded size,
 * writes tag 1, then tag 2, then the unknown bytes, and decodes by feeding each tag into a new
 * Builder. Decoding therefore throws on input without tag 1 but accepts input without tag 2,
 * leaving rpcrsp null.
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

public final class LordeToRpcProxyResponse extends Message<LordeToRpcProxyResponse, LordeToRpcProxyResponse.Builder> {
  public static final ProtoAdapter<LordeToRpcProxyResponse> ADAPTER = new ProtoAdapter_LordeToRpcProxyResponse();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer ret;

  /**
   * 响应包的字节流，可以为空。
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString rpcrsp;

  /**
   * ret must be non-null, since equals, hashCode and toString use it without a guard; only
   * Builder.build() checks it.
   */
  public LordeToRpcProxyResponse(final Integer ret, final ByteString rpcrsp,
      final ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ret = ret;
    this.rpcrsp = rpcrsp;
  }

  @Override
  public boolean equals(final Object other) {
    if (other == this) return true;
    if (!(other instanceof LordeToRpcProxyResponse)) return false;
    LordeToRpcProxyResponse o = (LordeToRpcProxyResponse) other;
    // rpcrsp is compared with Internal.equals, so two messages without a payload match.
    return unknownFields().equals(o.unknownFields())
        && ret.equals(o.ret)
        && Internal.equals(rpcrsp, o.rpcrsp);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + ret.hashCode();
      // A null rpcrsp contributes 0, so its hash is unknownHash*37 + ret, then *37 + 0.
      result = result * 37 + (rpcrsp != null ? rpcrsp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder shares the same ByteString payload and unknown bytes as this message.
    builder.ret = ret;
    builder.rpcrsp = rpcrsp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", ret=").append(ret);
    // rpcrsp is printed only when set; ret is always printed, which keeps the replace below valid.
    if (rpcrsp != null) builder.append(", rpcrsp=").append(rpcrsp);
    return builder.replace(0, 2, "LordeToRpcProxyResponse{").append('}').toString();
  }

  /**
   * Mutable until build(); any field may be assigned directly or through a chained setter.
   */
  public static final class Builder extends Message.Builder<LordeToRpcProxyResponse, Builder> {
    public Integer ret;

    public ByteString rpcrsp;

    public Builder() {
    }

    /**
     * 响应包的字节流，可以为空。
     */
    public Builder setRpcrsp(final ByteString rpcrsp) {
      this.rpcrsp = rpcrsp;
      return this;
    }

    public Builder setRet(final Integer ret) {
      this.ret = ret;
      return this;
    }

    @Override
    public LordeToRpcProxyResponse build() {
      // rpcrsp may stay null; only a missing ret throws.
      if (ret == null) {
        throw Internal.missingRequiredFields(ret, "ret");
      }
      return new LordeToRpcProxyResponse(ret, rpcrsp, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LordeToRpcProxyResponse extends ProtoAdapter<LordeToRpcProxyResponse> {
    public ProtoAdapter_LordeToRpcProxyResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, LordeToRpcProxyResponse.class);
    }

    @Override
    public int encodedSize(LordeToRpcProxyResponse value) {
      // A null rpcrsp adds nothing. A 3-byte payload adds 1 key byte, 1 length byte and 3 data
      // bytes, for 5 in total.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.ret)
          + ProtoAdapter.BYTES.encodedSizeWithTag(2, value.rpcrsp)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LordeToRpcProxyResponse value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ret);
      // BYTES writes the payload length before the data, so a reader can skip it without parsing
      // it.
      ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.rpcrsp);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LordeToRpcProxyResponse redact(LordeToRpcProxyResponse value) {
      // Redaction keeps ret and rpcrsp as they are and only clears unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public LordeToRpcProxyResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setRet(ProtoAdapter.INT32.decode(reader)); break;
          // A repeated tag 2 replaces the earlier payload instead of joining the two.
          case 2: builder.setRpcrsp(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Throws here when tag 1 was missing from the input.
      return builder.build();
    }
  }
}
