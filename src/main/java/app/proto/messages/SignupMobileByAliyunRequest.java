/*
 * Defines a single-field protobuf message carrying the required string aytoken, and converts it to
 * and from the Wire binary format. The builder's build() rejects a missing aytoken, and decode
 * goes through that same builder, so an instance obtained either way holds a non-null value.
 * Unrecognised tags read during decode are kept as raw bytes. They are compared in equals and
 * hashCode, and written back after tag 1 on encode.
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

public final class SignupMobileByAliyunRequest extends Message<SignupMobileByAliyunRequest, SignupMobileByAliyunRequest.SignupMobileByAliyunRequestBuilder> {
  public static final ProtoAdapter<SignupMobileByAliyunRequest> ADAPTER = new SignupMobileByAliyunRequestAdapter();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String aytoken;

  /**
   * Callers must pass a non-null aytoken, because this constructor does not check it and equals
   * and hashCode call its methods directly.
   */
  public SignupMobileByAliyunRequest(String aytoken, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.aytoken = aytoken;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SignupMobileByAliyunRequest)) return false;
    SignupMobileByAliyunRequest o = (SignupMobileByAliyunRequest) other;
    return unknownFields().equals(o.unknownFields())
        && aytoken.equals(o.aytoken);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Starts from the unknown-field hash and folds in aytoken with the multiplier 37, and the
      // result is stored in the inherited cache once computed.
      result = result * 37 + aytoken.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public SignupMobileByAliyunRequestBuilder newBuilder() {
    SignupMobileByAliyunRequestBuilder builder = new SignupMobileByAliyunRequestBuilder();
    builder.aytoken = aytoken;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", aytoken=").append(aytoken);
    // With aytoken=xyz the builder first holds ", aytoken=xyz", and replacing its first two
    // characters yields SignupMobileByAliyunRequest{aytoken=xyz}.
    return builder.replace(0, 2, "SignupMobileByAliyunRequest{").append('}').toString();
  }

  private static final class SignupMobileByAliyunRequestAdapter extends ProtoAdapter<SignupMobileByAliyunRequest> {
    public SignupMobileByAliyunRequestAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, SignupMobileByAliyunRequest.class);
    }

    @Override
    public int encodedSize(SignupMobileByAliyunRequest value) {
      // The STRING size is the tag byte plus the length prefix plus the UTF-8 byte count of
      // aytoken, not its character count.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.aytoken)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SignupMobileByAliyunRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.aytoken);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SignupMobileByAliyunRequest redact(SignupMobileByAliyunRequest value) {
      SignupMobileByAliyunRequestBuilder builder = value.newBuilder();
      // Nothing is marked redacted, so the copy keeps aytoken and only the unknown fields are
      // cleared.
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public SignupMobileByAliyunRequest decode(ProtoReader reader) throws IOException {
      SignupMobileByAliyunRequestBuilder builder = new SignupMobileByAliyunRequestBuilder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setAytoken(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Closes the message started by beginMessage and attaches every skipped tag to the builder.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }
  }

  public static final class SignupMobileByAliyunRequestBuilder extends Message.Builder<SignupMobileByAliyunRequest, SignupMobileByAliyunRequestBuilder> {
    public String aytoken;

    public SignupMobileByAliyunRequestBuilder() {
    }

    public SignupMobileByAliyunRequestBuilder setAytoken(String aytoken) {
      this.aytoken = aytoken;
      return this;
    }

    @Override
    public SignupMobileByAliyunRequest build() {
      if (aytoken == null) {
        throw Internal.missingRequiredFields(aytoken, "aytoken");
      }
      return new SignupMobileByAliyunRequest(aytoken, super.buildUnknownFields());
    }
  }
}
