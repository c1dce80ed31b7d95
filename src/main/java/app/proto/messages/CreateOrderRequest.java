/*
 * Holds an immutable protobuf message with three required fields: an unsigned 64-bit id at tag 2,
 * a 32-bit int at tag 3 and a string at tag 4, with no field at tag 1. Values enter through the
 * nested builder, whose build() throws unless all three are set, or through the adapter's decode,
 * which fills that builder and then calls build(). Encoding writes the fields in tag order
 * followed by the saved unknown-field bytes. encodedSize mirrors that sum so an outer writer can
 * prefix the right length.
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

public final class CreateOrderRequest
  extends Message<CreateOrderRequest, CreateOrderRequest.CreateOrderRequestBuilder>
{
  public static final ProtoAdapter<CreateOrderRequest> ADAPTER = new CreateOrderRequestAdapter();
  
  /**
   * UINT64 on the wire but a signed Long here, so ids above Long.MAX_VALUE appear negative while
   * still round-tripping to the same bytes.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", label = WireField.Label.REQUIRED, tag = 2)
  public final Long uid;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 3)
  public final Integer paytype;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 4)
  public final String productId;
  
  public CreateOrderRequest(Long uid, Integer paytype, String productId, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.uid = uid;
    this.paytype = paytype;
    this.productId = productId;
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof CreateOrderRequest)) {
      return false;
    }
    CreateOrderRequest that = (CreateOrderRequest) other;
    // The direct equals calls rely on build() having rejected null for all three fields; unknown
    // fields must match as well.
    if (unknownFields().equals(that.unknownFields()) && uid.equals(that.uid) && paytype.equals(that.paytype) && productId.equals(that.productId)) {
      return true;
    }
    return false;
  }
  
  public int hashCode()
  {
    // The result is cached in the inherited field, with 0 marking it uncomputed. Equal messages
    // hash alike because each field is folded in the same fixed order with multiplier 37.
    int result = hashCode;
    if (result == 0)
    {
      result = unknownFields().hashCode();
      result = result * 37 + uid.hashCode();
      result = result * 37 + paytype.hashCode();
      result = result * 37 + productId.hashCode();
      hashCode = result;
    }
    return result;
  }
  
  public CreateOrderRequestBuilder newBuilder()
  {
    CreateOrderRequestBuilder builder = new CreateOrderRequestBuilder();
    builder.uid = uid;
    builder.paytype = paytype;
    builder.productId = productId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(", uid=");
    builder.append(uid);
    builder.append(", paytype=");
    builder.append(paytype);
    builder.append(", product_id=");
    builder.append(productId);
    // Replacing the first ", " gives, for uid 7, paytype 1 and productId "x", the text
    // "CreateOrderRequest{uid=7, paytype=1, product_id=x}".
    builder.replace(0, 2, "CreateOrderRequest{");
    builder.append('}');
    return builder.toString();
  }
  
  private static final class CreateOrderRequestAdapter
    extends ProtoAdapter<CreateOrderRequest>
  {
    public CreateOrderRequestAdapter()
    {
      super(FieldEncoding.LENGTH_DELIMITED, CreateOrderRequest.class);
    }
    
    public int encodedSize(CreateOrderRequest value)
    {
      // For example, uid 300 costs 1 key byte plus 2 varint bytes. A negative paytype costs 1 key
      // byte plus 10, since protobuf sign-extends negative int32 values to 64 bits.
      return ProtoAdapter.UINT64.encodedSizeWithTag(2, value.uid) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.paytype) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.productId) + value.unknownFields().size();
    }
    
    public void encode(ProtoWriter writer, CreateOrderRequest value) throws IOException
    {
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.uid);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.paytype);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.productId);
      // Unknown fields are appended raw after the known ones, so a tag-1 field received from a
      // peer is sent back unchanged.
      writer.writeBytes(value.unknownFields());
    }
    
    public CreateOrderRequest redact(CreateOrderRequest value)
    {
      // Redaction here only strips unknown fields; uid, paytype and productId are kept as they
      // are.
      CreateOrderRequestBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
    
    public CreateOrderRequest decode(ProtoReader reader) throws IOException
    {
      CreateOrderRequestBuilder builder = new CreateOrderRequestBuilder();
      long token = reader.beginMessage();
      
      for (;;)
      {
        int tag = reader.nextTag();
        if (tag == -1) {
          break;
        }
        // Tags are tested as 2, 3 and 4 in turn; anything else, including tag 1, falls through to
        // readUnknownField.
        if (tag != 2)
        {
          if (tag != 3)
          {
            if (tag != 4)
            {
              reader.readUnknownField(tag);
            }
            else
            {
              builder.setProductId(ProtoAdapter.STRING.decode(reader));
              continue;
            }
          }
          else
          {
            builder.setPaytype(ProtoAdapter.INT32.decode(reader));
            continue;
          }
        }
        else
        {
          builder.setUid(ProtoAdapter.UINT64.decode(reader));
          continue;
        }
      }
      
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }
  }
  
  public static final class CreateOrderRequestBuilder
    extends Message.Builder<CreateOrderRequest, CreateOrderRequestBuilder>
  {
    public Long uid;
    public Integer paytype;
    public String productId;
    
    public CreateOrderRequestBuilder setPaytype(Integer paytype)
    {
      this.paytype = paytype;
      return this;
    }
    
    public CreateOrderRequestBuilder setUid(Long uid)
    {
      this.uid = uid;
      return this;
    }
    
    public CreateOrderRequestBuilder setProductId(String productId)
    {
      this.productId = productId;
      return this;
    }
    
    public CreateOrderRequest build()
    {
      if ((uid == null) || (paytype == null) || (productId == null)) {
        // The names given here are the ones reported in the exception, which uses "product_id" to
        // match the toString label.
        throw Internal.missingRequiredFields(uid, "uid", paytype, "paytype", productId, "product_id");
      }
      return new CreateOrderRequest(uid, paytype, productId, super.buildUnknownFields());
    }
  }
}
