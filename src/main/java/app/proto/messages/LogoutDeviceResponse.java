/*
 * Immutable Wire protobuf message holding one required int32 ret at tag 1 plus unrecognised fields
 * as raw bytes. Builder takes ret and its build() throws when ret is null. The nested adapter
 * computes the encoded size, writes ret and then the unknown bytes, and decodes by feeding tags
 * into a new Builder. Decoding therefore throws on input without tag 1.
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

public final class LogoutDeviceResponse extends Message<LogoutDeviceResponse, LogoutDeviceResponse.Builder> {
  public static final ProtoAdapter<LogoutDeviceResponse> ADAPTER = new ProtoAdapter_LogoutDeviceResponse();

  /**
   * Negative values take ten varint bytes because int32 is sign-extended on the wire, so -1
   * encodes as one key byte plus ten value bytes.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer ret;

  /**
   * Expects a non-null ret; equals and hashCode use it unguarded, and only Builder.build() checks
   * it.
   */
  public LogoutDeviceResponse(final Integer ret, final ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ret = ret;
  }

  @Override
  public boolean equals(final Object other) {
    if (other == this) return true;
    if (!(other instanceof LogoutDeviceResponse)) return false;
    LogoutDeviceResponse o = (LogoutDeviceResponse) other;
    // Unknown fields are part of equality, so two messages with the same ret but different
    // unrecognised bytes differ.
    return unknownFields().equals(o.unknownFields())
        && ret.equals(o.ret);
  }

  @Override
  public int hashCode() {
    // The cache uses 0 for not yet computed, and the hash is result*37 + ret, e.g.
    // unknownHash*37+5 for ret 5.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + ret.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder shares the same unknown-field bytes, which build() later reattaches.
    builder.ret = ret;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // ret is always present, so the first two characters replaced below are always this ", ".
    builder.append(", ret=").append(ret);
    return builder.replace(0, 2, "LogoutDeviceResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LogoutDeviceResponse, Builder> {
    public Integer ret;

    public Builder() {
    }

    public Builder setRet(final Integer ret) {
      this.ret = ret;
      return this;
    }

    @Override
    public LogoutDeviceResponse build() {
      // This is the only check; there are no optional fields.
      if (ret == null) {
        throw Internal.missingRequiredFields(ret, "ret");
      }
      return new LogoutDeviceResponse(ret, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LogoutDeviceResponse extends ProtoAdapter<LogoutDeviceResponse> {
    public ProtoAdapter_LogoutDeviceResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, LogoutDeviceResponse.class);
    }

    @Override
    public int encodedSize(LogoutDeviceResponse value) {
      // The tag 1 varint key is one byte, so ret 5 costs 2 bytes (key plus one value byte) before
      // unknown fields are added.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.ret)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LogoutDeviceResponse value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ret);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LogoutDeviceResponse redact(LogoutDeviceResponse value) {
      // Only unknown fields are dropped; ret survives redaction.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public LogoutDeviceResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Each tag 1 overwrites ret, so the last one wins; other tags are kept as unknown.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setRet(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Throws when no tag 1 was read.
      return builder.build();
    }
  }
}
