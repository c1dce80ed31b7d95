/*
 * Defines a protobuf message with a required country code and mobile number plus two optional
 * strings, captchaTicket and captchaRandStr, along with its Wire conversion code. The builder's
 * build() enforces only the first two fields, so the optional ones can be null in any built
 * instance. equals, hashCode, toString, encodedSize and encode therefore make direct calls for
 * tags 1 and 2 and null-guarded calls for tags 3 and 4. decode reads all four tags and keeps any
 * others as unknown bytes.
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

public final class SignupSendSmsCodeRequest extends Message<SignupSendSmsCodeRequest, SignupSendSmsCodeRequest.SignupSendSmsCodeRequestBuilder> {
  public static final ProtoAdapter<SignupSendSmsCodeRequest> ADAPTER = new SignupSendSmsCodeRequestAdapter();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer countryCode;

  /**
   * UINT64 on the wire but held in a signed Long, so values past Long.MAX_VALUE read back as
   * negative.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long mobile;

  /**
   * Optional: it has no REQUIRED label, and build() does not check it.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String captchaTicket;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String captchaRandStr;

  public SignupSendSmsCodeRequest(Integer countryCode, Long mobile, String captchaTicket, String captchaRandStr, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.countryCode = countryCode;
    this.mobile = mobile;
    this.captchaTicket = captchaTicket;
    this.captchaRandStr = captchaRandStr;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SignupSendSmsCodeRequest)) return false;
    SignupSendSmsCodeRequest o = (SignupSendSmsCodeRequest) other;
    // countryCode and mobile are compared directly on the build() guarantee that they are
    // non-null, while the two optional strings go through Internal.equals so that null equals
    // null.
    return unknownFields().equals(o.unknownFields())
        && countryCode.equals(o.countryCode)
        && mobile.equals(o.mobile)
        && Internal.equals(captchaTicket, o.captchaTicket)
        && Internal.equals(captchaRandStr, o.captchaRandStr);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + countryCode.hashCode();
      result = result * 37 + mobile.hashCode();
      // A missing optional string counts as 0, e.g. with captchaTicket null this step just
      // multiplies the running result by 37.
      result = result * 37 + (captchaTicket != null ? captchaTicket.hashCode() : 0);
      result = result * 37 + (captchaRandStr != null ? captchaRandStr.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public SignupSendSmsCodeRequestBuilder newBuilder() {
    SignupSendSmsCodeRequestBuilder builder = new SignupSendSmsCodeRequestBuilder();
    builder.countryCode = countryCode;
    builder.mobile = mobile;
    builder.captchaTicket = captchaTicket;
    builder.captchaRandStr = captchaRandStr;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", countryCode=").append(countryCode);
    builder.append(", mobile=").append(mobile);
    // Absent optional fields are omitted from the text, e.g. countryCode=1 and mobile=123 with
    // both strings null prints SignupSendSmsCodeRequest{countryCode=1, mobile=123}.
    if (captchaTicket != null) builder.append(", captchaTicket=").append(captchaTicket);
    if (captchaRandStr != null) builder.append(", captchaRandStr=").append(captchaRandStr);
    return builder.replace(0, 2, "SignupSendSmsCodeRequest{").append('}').toString();
  }

  private static final class SignupSendSmsCodeRequestAdapter extends ProtoAdapter<SignupSendSmsCodeRequest> {
    public SignupSendSmsCodeRequestAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, SignupSendSmsCodeRequest.class);
    }

    @Override
    public int encodedSize(SignupSendSmsCodeRequest value) {
      // Each optional string is sized only when present, mirroring the guards in encode so the
      // total matches the bytes actually written.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.countryCode)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.mobile)
          + (value.captchaTicket != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.captchaTicket) : 0)
          + (value.captchaRandStr != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.captchaRandStr) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SignupSendSmsCodeRequest value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.countryCode);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.mobile);
      // Null optional fields are skipped, so nothing for tags 3 or 4 appears in the output and a
      // decoder sees them as absent.
      if (value.captchaTicket != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.captchaTicket);
      if (value.captchaRandStr != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.captchaRandStr);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SignupSendSmsCodeRequest redact(SignupSendSmsCodeRequest value) {
      SignupSendSmsCodeRequestBuilder builder = value.newBuilder();
      // No field is marked redacted, so redaction keeps all four values, including both optional
      // strings, and drops only unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public SignupSendSmsCodeRequest decode(ProtoReader reader) throws IOException {
      SignupSendSmsCodeRequestBuilder builder = new SignupSendSmsCodeRequestBuilder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up, and tags 3 and 4 may never
      // appear, which leaves those builder fields null.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setCountryCode(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setMobile(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.setCaptchaTicket(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setCaptchaRandStr(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is read past and buffered so that encode can write it back later.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }
  }

  public static final class SignupSendSmsCodeRequestBuilder extends Message.Builder<SignupSendSmsCodeRequest, SignupSendSmsCodeRequestBuilder> {
    public Integer countryCode;

    public Long mobile;

    public String captchaTicket;

    public String captchaRandStr;

    public SignupSendSmsCodeRequestBuilder() {
    }

    public SignupSendSmsCodeRequestBuilder setCountryCode(Integer countryCode) {
      this.countryCode = countryCode;
      return this;
    }

    public SignupSendSmsCodeRequestBuilder setMobile(Long mobile) {
      this.mobile = mobile;
      return this;
    }

    /**
     * Setters return the builder for chaining and accept null, which clears an optional field.
     */
    public SignupSendSmsCodeRequestBuilder setCaptchaRandStr(String captchaRandStr) {
      this.captchaRandStr = captchaRandStr;
      return this;
    }

    public SignupSendSmsCodeRequestBuilder setCaptchaTicket(String captchaTicket) {
      this.captchaTicket = captchaTicket;
      return this;
    }

    @Override
    public SignupSendSmsCodeRequest build() {
      // Only countryCode and mobile are checked, so a builder with just these two set builds with
      // both optional strings null.
      if (countryCode == null
          || mobile == null) {
        throw Internal.missingRequiredFields(countryCode, "countryCode",
            mobile, "mobile");
      }
      return new SignupSendSmsCodeRequest(countryCode, mobile, captchaTicket, captchaRandStr, super.buildUnknownFields());
    }
  }
}
