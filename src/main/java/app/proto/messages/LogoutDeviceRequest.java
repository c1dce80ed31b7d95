/*
 * Immutable Wire protobuf message holding a single required uid, an unsigned 64-bit value carried
 * at tag 2, plus unrecognised fields as raw bytes. Builder collects the uid and refuses to build
 * without it. The nested adapter sizes, writes, reads and redacts instances, and its decode path
 * goes through the same Builder, so input lacking tag 2 throws there.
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

public final class LogoutDeviceRequest extends Message<LogoutDeviceRequest, LogoutDeviceRequest.Builder> {
  public static final ProtoAdapter<LogoutDeviceRequest> ADAPTER = new ProtoAdapter_LogoutDeviceRequest();

  /**
   * Held in a Java Long, so uint64 values above Long.MAX_VALUE show up negative here while keeping
   * their bit pattern on the wire.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long uid;

  /**
   * Expects a non-null uid, since equals and hashCode dereference it and only Builder.build()
   * checks it.
   */
  public LogoutDeviceRequest(final Long uid, final ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uid = uid;
  }

  @Override
  public boolean equals(final Object other) {
    if (other == this) return true;
    if (!(other instanceof LogoutDeviceRequest)) return false;
    LogoutDeviceRequest o = (LogoutDeviceRequest) other;
    return unknownFields().equals(o.unknownFields())
        && uid.equals(o.uid);
  }

  @Override
  public int hashCode() {
    // A value of 0 means the cached hash has not been computed yet.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Long.hashCode XORs the high and low 32-bit halves, so uid 7 contributes 7 and the result
      // is unknownHash*37+7.
      result = result * 37 + uid.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uid = uid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // uid is always appended, so the replace below always has two leading characters to swap for
    // the class prefix.
    builder.append(", uid=").append(uid);
    return builder.replace(0, 2, "LogoutDeviceRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LogoutDeviceRequest, Builder> {
    public Long uid;

    public Builder() {
    }

    public Builder setUid(final Long uid) {
      this.uid = uid;
      return this;
    }

    @Override
    public LogoutDeviceRequest build() {
      // A null uid throws, and the exception names the uid field.
      if (uid == null) {
        throw Internal.missingRequiredFields(uid, "uid");
      }
      return new LogoutDeviceRequest(uid, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LogoutDeviceRequest extends ProtoAdapter<LogoutDeviceRequest> {
    public ProtoAdapter_LogoutDeviceRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, LogoutDeviceRequest.class);
    }

    @Override
    public int encodedSize(LogoutDeviceRequest value) {
      // The field number 2 is part of the encoded key, so size, encode and decode must all use 2
      // or they stop matching each other.
      return ProtoAdapter.UINT64.encodedSizeWithTag(2, value.uid)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LogoutDeviceRequest value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.uid);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LogoutDeviceRequest redact(LogoutDeviceRequest value) {
      Builder builder = value.newBuilder();
      // Redaction keeps uid unchanged and only removes unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public LogoutDeviceRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1. Tag 1 or any number other than 2 falls to default
      // and is kept as an unknown field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 2: builder.setUid(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Throws if tag 2 was absent from the input.
      return builder.build();
    }
  }
}
