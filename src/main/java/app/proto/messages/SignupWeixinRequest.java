/*
 * Immutable protobuf message, built on the Wire runtime, that holds a single required string,
 * authCode, at tag 1. Builder.build() refuses a null authCode, so every instance carries one,
 * whether it was built directly or decoded through ADAPTER. Equality and hashing compare authCode
 * together with any unknown fields kept from decoding.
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

public final class SignupWeixinRequest extends Message<SignupWeixinRequest, SignupWeixinRequest.Builder> {
  public static final ProtoAdapter<SignupWeixinRequest> ADAPTER = new ProtoAdapter_SignupWeixinRequest();

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String authCode;

  public SignupWeixinRequest(String authCode, okio.ByteString unknownFields) {
    super(ADAPTER, unknownFields);
      this.authCode = authCode;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SignupWeixinRequest)) return false;
      SignupWeixinRequest o = (SignupWeixinRequest) other;
    // authCode is compared without a null check because build() ensures it is always set.
    return unknownFields().equals(o.unknownFields())
            && authCode.equals(o.authCode);
  }

  @Override
  public int hashCode() {
    // The hash is computed once and cached, with 0 meaning not yet computed; for example, an
    // unknown-field hash of 2 and an authCode hash of 10 give 2*37+10=84.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + authCode.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
      builder.authCode = authCode;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
      builder.append(", authCode=").append(authCode);
    // The first two characters, the leading ", " written before authCode, are replaced by the type
    // prefix, giving the prefix followed by "authCode=...}".
    return builder.replace(0, 2, "SignupWeixinRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SignupWeixinRequest, Builder> {
      public String authCode;

      public Builder setAuthCode(String authCode){
          this.authCode = authCode;
          return this;
      }

    @Override
    public SignupWeixinRequest build() {
      // decode ends in build(), so an encoded request without tag 1 is rejected here with the
      // exception from Internal.missingRequiredFields.
      if (authCode == null) {
          throw Internal.missingRequiredFields(authCode, "authCode");
      }
      return new SignupWeixinRequest(authCode, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SignupWeixinRequest extends ProtoAdapter<SignupWeixinRequest> {
    public ProtoAdapter_SignupWeixinRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SignupWeixinRequest.class);
    }

    @Override
    public int encodedSize(SignupWeixinRequest value) {
      // The size covers the tag, the length prefix and the UTF-8 bytes of the string, plus the raw
      // unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.authCode)
              + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SignupWeixinRequest value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.authCode);
        // Unknown fields are written after the known one, so tags this code does not recognize
        // survive a decode and re-encode round trip.
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public SignupWeixinRequest redact(SignupWeixinRequest value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; authCode is kept because it carries no redaction mark.
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public SignupWeixinRequest decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1:
              builder.setAuthCode(ProtoAdapter.STRING.decode(reader)); break;
          default:
            // Skipped tags are buffered by the reader and collected later by
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }
  }
}
