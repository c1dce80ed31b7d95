/*
 * Holds the immutable result of an order-creation call as a Wire protobuf message: a required
 * int32 ret at tag 1, optional strings at tags 2, 3 and 5, and a nested WXPrepayRsp at tag 4.
 * Instances come from Builder, whose build checks that ret is set, or from the adapter's decode,
 * which fills a Builder from the wire and then calls build. The adapter's encodedSize and encode
 * walk the same tags in the same order and then append the unknown fields kept from decoding, so
 * those bytes survive a decode and re-encode round trip.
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

public final class CreateOrderResponse extends Message<CreateOrderResponse, CreateOrderResponse.Builder> {
  /**
   * The codec handed to the superclass constructor; the nested field at tag 4 is sized, written,
   * read and redacted through WXPrepayRsp.ADAPTER.
   */
  public static final ProtoAdapter<CreateOrderResponse> ADAPTER = new CreateOrderResponseAdapter();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer ret;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String orderId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String notifyUrl;

  @WireField(
      tag = 4,
      adapter = "app.WXPrepayRsp#ADAPTER"
  )
  public final WXPrepayRsp prepayRsp;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String webpayBody;

  /**
   * Values are stored as given with no required-field check; only Builder.build rejects a null
   * ret, and equals and hashCode call ret directly, so a null ret passed here makes them throw
   * NullPointerException.
   */
  public CreateOrderResponse(Integer ret, String orderId, String notifyUrl, WXPrepayRsp prepayRsp,
      String webpayBody, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ret = ret;
    this.orderId = orderId;
    this.notifyUrl = notifyUrl;
    this.prepayRsp = prepayRsp;
    this.webpayBody = webpayBody;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CreateOrderResponse)) return false;
    CreateOrderResponse o = (CreateOrderResponse) other;
    // Unknown fields take part in equality, so two responses with the same known fields but
    // different preserved unknown bytes are not equal; optional fields go through Internal.equals
    // so that two nulls compare equal.
    return unknownFields().equals(o.unknownFields())
        && ret.equals(o.ret)
        && Internal.equals(orderId, o.orderId)
        && Internal.equals(notifyUrl, o.notifyUrl)
        && Internal.equals(prepayRsp, o.prepayRsp)
        && Internal.equals(webpayBody, o.webpayBody);
  }

  @Override
  public int hashCode() {
    // hashCode is the cached field inherited from Message, where 0 means not yet computed, so a
    // result that happens to be 0 is recomputed on every call. Each step multiplies by 37 with int
    // overflow wrapping, and a null optional field contributes 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + ret.hashCode();
      result = result * 37 + (orderId != null ? orderId.hashCode() : 0);
      result = result * 37 + (notifyUrl != null ? notifyUrl.hashCode() : 0);
      result = result * 37 + (prepayRsp != null ? prepayRsp.hashCode() : 0);
      result = result * 37 + (webpayBody != null ? webpayBody.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ret = ret;
    builder.orderId = orderId;
    builder.notifyUrl = notifyUrl;
    builder.prepayRsp = prepayRsp;
    builder.webpayBody = webpayBody;
    // Carrying the unknown fields into the builder lets build reattach them, so
    // newBuilder().build() reproduces an equal message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every part begins with ", " and the replace below swaps the first two characters for the
    // class prefix; ret is always appended first, so that separator is always there. Example: ret
    // 0 and orderId "A" give ", ret=0, orderid=A" and then "CreateOrderResponse{ret=0,
    // orderid=A}".
    builder.append(", ret=").append(ret);
    if (orderId != null) builder.append(", orderid=").append(orderId);
    if (notifyUrl != null) builder.append(", notify_url=").append(notifyUrl);
    if (prepayRsp != null) builder.append(", prepayRsp=").append(prepayRsp);
    if (webpayBody != null) builder.append(", webpayBody=").append(webpayBody);
    return builder.replace(0, 2, "CreateOrderResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CreateOrderResponse, Builder> {
    public Integer ret;

    public String orderId;

    public String notifyUrl;

    public WXPrepayRsp prepayRsp;

    public String webpayBody;

    public Builder() {
    }

    public Builder setRet(Integer ret) {
      this.ret = ret;
      return this;
    }

    public Builder setOrderId(String orderId) {
      this.orderId = orderId;
      return this;
    }

    public Builder setNotifyUrl(String notifyUrl) {
      this.notifyUrl = notifyUrl;
      return this;
    }

    public Builder setPrepayRsp(WXPrepayRsp prepayRsp) {
      this.prepayRsp = prepayRsp;
      return this;
    }

    public Builder setWebpayBody(String webpayBody) {
      this.webpayBody = webpayBody;
      return this;
    }

    @Override
    public CreateOrderResponse build() {
      // Only ret is required; the other fields may stay null and are then left out when encoding.
      if (ret == null) {
        throw Internal.missingRequiredFields(ret, "ret");
      }
      return new CreateOrderResponse(ret, orderId, notifyUrl, prepayRsp, webpayBody, super.buildUnknownFields());
    }
  }

  private static final class CreateOrderResponseAdapter extends ProtoAdapter<CreateOrderResponse> {
    public CreateOrderResponseAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, CreateOrderResponse.class);
    }

    @Override
    public int encodedSize(CreateOrderResponse value) {
      // encodedSizeWithTag gives 0 for a null value, so absent optional fields add nothing; this
      // total must match what encode writes, because it is used as the length prefix when this
      // message is written as a field of another message.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.ret)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.orderId)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.notifyUrl)
          + WXPrepayRsp.ADAPTER.encodedSizeWithTag(4, value.prepayRsp)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.webpayBody)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CreateOrderResponse value) throws IOException {
      // encodeWithTag skips null values, so only present fields reach the wire, in tag order 1 to
      // 5, followed by the raw unknown-field bytes.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ret);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.orderId);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.notifyUrl);
      WXPrepayRsp.ADAPTER.encodeWithTag(writer, 4, value.prepayRsp);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.webpayBody);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CreateOrderResponse redact(CreateOrderResponse value) {
      Builder builder = value.newBuilder();
      // Redaction passes down into the nested prepayRsp and drops unknown fields; no field here is
      // marked redacted, so ret and the strings are kept unchanged.
      if (builder.prepayRsp != null) builder.prepayRsp = WXPrepayRsp.ADAPTER.redact(builder.prepayRsp);
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public CreateOrderResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag seen twice keeps its last value
      // because each setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setRet(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setOrderId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setNotifyUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setPrepayRsp(WXPrepayRsp.ADAPTER.decode(reader)); break;
          case 5: builder.setWebpayBody(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags outside 1 to 5 are read and kept rather than rejected, and are collected by
            // endMessageAndGetUnknownFields after the loop.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // If tag 1 never appeared, build throws here, so input without ret fails to decode instead
      // of producing a message with a null ret.
      return builder.build();
    }
  }
}
