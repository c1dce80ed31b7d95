/*
 * Holds an immutable three-field protobuf message, made of a country code, a mobile number and an
 * SMS code, and converts it to and from the Wire binary format. The nested builder collects
 * values, and build() refuses to produce a message until all three are set. Decode goes through
 * that builder, so instances from either path have non-null fields. The private adapter, exposed
 * as ADAPTER, sizes, writes and reads tags 1 to 3, and carries unrecognised tags along as raw
 * unknown-field bytes so they survive a decode-then-encode round trip.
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

public final class SignupBySmsCodeRequest extends Message<SignupBySmsCodeRequest, SignupBySmsCodeRequest.SignupBySmsCodeRequestBuilder> {
  public static final ProtoAdapter<SignupBySmsCodeRequest> ADAPTER = new SignupBySmsCodeRequestAdapter();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer countryCode;

  /**
   * Carried as UINT64 on the wire but held in a signed Long, so the 64-bit pattern is kept and a
   * value above Long.MAX_VALUE shows up here as negative.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long mobile;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String smscode;

  /**
   * Does no null checks of its own, yet equals and hashCode call methods on all three fields
   * directly, so callers must pass non-null values, as build() guarantees.
   */
  public SignupBySmsCodeRequest(Integer countryCode, Long mobile, String smscode, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.countryCode = countryCode;
    this.mobile = mobile;
    this.smscode = smscode;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SignupBySmsCodeRequest)) return false;
    SignupBySmsCodeRequest o = (SignupBySmsCodeRequest) other;
    return unknownFields().equals(o.unknownFields())
        && countryCode.equals(o.countryCode)
        && mobile.equals(o.mobile)
        && smscode.equals(o.smscode);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from Message, where 0 means not yet computed, so a
    // hash that really works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + countryCode.hashCode();
      result = result * 37 + mobile.hashCode();
      result = result * 37 + smscode.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public SignupBySmsCodeRequestBuilder newBuilder() {
    SignupBySmsCodeRequestBuilder builder = new SignupBySmsCodeRequestBuilder();
    builder.countryCode = countryCode;
    builder.mobile = mobile;
    builder.smscode = smscode;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every field is written with a leading comma and space, and the replace swaps the first two
    // characters for the class name and brace, e.g. countryCode=1, mobile=123, smscode=abc gives
    // SignupBySmsCodeRequest{countryCode=1, mobile=123, smscode=abc}.
    builder.append(", countryCode=").append(countryCode);
    builder.append(", mobile=").append(mobile);
    builder.append(", smscode=").append(smscode);
    return builder.replace(0, 2, "SignupBySmsCodeRequest{").append('}').toString();
  }

  private static final class SignupBySmsCodeRequestAdapter extends ProtoAdapter<SignupBySmsCodeRequest> {
    public SignupBySmsCodeRequestAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, SignupBySmsCodeRequest.class);
    }

    @Override
    public int encodedSize(SignupBySmsCodeRequest value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.countryCode)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.mobile)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.smscode)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SignupBySmsCodeRequest value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.countryCode);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.mobile);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.smscode);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SignupBySmsCodeRequest redact(SignupBySmsCodeRequest value) {
      // No field is marked as redacted, so redaction keeps all three values and only drops the
      // unknown fields.
      SignupBySmsCodeRequestBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public SignupBySmsCodeRequest decode(ProtoReader reader) throws IOException {
      SignupBySmsCodeRequestBuilder builder = new SignupBySmsCodeRequestBuilder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag seen more than once just overwrites the earlier value in the builder, so the
          // last occurrence wins.
          case 1: builder.setCountryCode(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setMobile(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.setSmscode(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // If the input lacked any of tags 1 to 3, build() throws instead of returning a partial
      // message.
      return builder.build();
    }
  }

  public static final class SignupBySmsCodeRequestBuilder extends Message.Builder<SignupBySmsCodeRequest, SignupBySmsCodeRequestBuilder> {
    public Integer countryCode;

    public Long mobile;

    public String smscode;

    public SignupBySmsCodeRequestBuilder() {
    }

    public SignupBySmsCodeRequestBuilder setCountryCode(Integer countryCode) {
      this.countryCode = countryCode;
      return this;
    }

    public SignupBySmsCodeRequestBuilder setMobile(Long mobile) {
      this.mobile = mobile;
      return this;
    }

    public SignupBySmsCodeRequestBuilder setSmscode(String smscode) {
      this.smscode = smscode;
      return this;
    }

    @Override
    public SignupBySmsCodeRequest build() {
      // Any one of the three left null fails, and missingRequiredFields receives every value with
      // its name so the error can list each missing one.
      if (countryCode == null
          || mobile == null
          || smscode == null) {
        throw Internal.missingRequiredFields(countryCode, "countryCode",
            mobile, "mobile",
            smscode, "smscode");
      }
      return new SignupBySmsCodeRequest(countryCode, mobile, smscode, super.buildUnknownFields());
    }
  }
}
