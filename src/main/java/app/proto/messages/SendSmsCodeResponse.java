/*
 * Immutable protobuf message, built on the Wire runtime, that carries a required int32 result code
 * at tag 1 and an optional int32 delay at tag 2. Instances come from Builder, whose build()
 * rejects a missing ret, and are read and written by the private adapter held in ADAPTER. Decoding
 * feeds each tag into a fresh Builder and keeps unrecognized tags as unknown fields, so
 * re-encoding a decoded message writes them back out.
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

public final class SendSmsCodeResponse extends Message<SendSmsCodeResponse, SendSmsCodeResponse.Builder> {
  /**
   * The one shared adapter instance, handed to the Message superclass by every constructor call.
   */
  public static final ProtoAdapter<SendSmsCodeResponse> ADAPTER = new ProtoAdapter_SignupSendSmsCodeResponse();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer ret;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer delay;

  public SendSmsCodeResponse(Integer ret, Integer delay, okio.ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ret = ret;
    this.delay = delay;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SendSmsCodeResponse)) return false;
      SendSmsCodeResponse o = (SendSmsCodeResponse) other;
    // ret is compared with equals directly because build() refuses a null ret, while the optional
    // delay goes through Internal.equals, which treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && ret.equals(o.ret)
        && Internal.equals(delay, o.delay);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; for
    // example, an unknown-field hash of 1, ret 0 and delay 5 give 1*37+0=37, then 37*37+5=1374.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + ret.hashCode();
      result = result * 37 + (delay != null ? delay.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ret = ret;
    builder.delay = delay;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", ret=").append(ret);
    if (delay != null) builder.append(", delay=").append(delay);
    // Every field appends a leading ", ", so the first two characters are swapped for the type
    // prefix; ret 0 and delay 60 end as the prefix followed by "ret=0, delay=60}".
    return builder.replace(0, 2, "SignupSendSmsCodeResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SendSmsCodeResponse, Builder> {
    public Integer ret;

    public Integer delay;

    public Builder setDelay(Integer delay){
      this.delay = delay;
      return this;
    }

    public Builder setRet(Integer ret){
      this.ret = ret;
      return this;
    }

    @Override
    public SendSmsCodeResponse build() {
      // decode relies on this check too, so a payload that never contained tag 1 fails instead of
      // producing a message with a null ret.
      if (ret == null) {
        throw Internal.missingRequiredFields(ret, "ret");
      }
      return new SendSmsCodeResponse(ret, delay, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SignupSendSmsCodeResponse extends ProtoAdapter<SendSmsCodeResponse> {
    public ProtoAdapter_SignupSendSmsCodeResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, SendSmsCodeResponse.class);
    }

    @Override
    public int encodedSize(SendSmsCodeResponse value) {
      // A null field counts as zero bytes, so an absent delay adds nothing, and unknown fields add
      // their raw byte length.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.ret)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.delay)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SendSmsCodeResponse value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ret);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.delay);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SendSmsCodeResponse redact(SendSmsCodeResponse value) {
      Builder builder = value.newBuilder();
      // Redaction only drops unknown fields, since neither field is marked as redacted.
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public SendSmsCodeResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; a repeated tag simply overwrites
      // the earlier value through its setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1:
            builder.setRet(ProtoAdapter.INT32.decode(reader)); break;
          case 2:
            builder.setDelay(ProtoAdapter.INT32.decode(reader)); break;
          default:
            reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }
  }
}
