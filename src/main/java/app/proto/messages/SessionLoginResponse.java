/*
 * Holds an immutable protobuf message whose only required field is a 32-bit result code at tag 1.
 * Tags 2 to 7 carry optional strings and unsigned 64-bit values, and tag 100 carries optional raw
 * bytes. Because most fields may be null, equals, hashCode and toString each handle null per
 * field, while the adapter relies on Wire skipping null fields when sizing and writing. decode
 * fills the builder from the tags present, and build() throws only when the result code is absent.
 * Unknown tags survive a decode and re-encode, and redact drops only those unknown bytes.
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

public final class SessionLoginResponse
  extends Message<SessionLoginResponse, SessionLoginResponse.SessionLoginResponseBuilder>
{
  public static final ProtoAdapter<SessionLoginResponse> ADAPTER = new SessionLoginResponseAdapter();
  
  /**
   * The only required field; every other field below may be null after decoding when its tag is
   * missing.
   */
  @WireField(adapter="com.squareup.wire.ProtoAdapter#INT32", label=WireField.Label.REQUIRED, tag=1)
  public final Integer ret;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=2)
  public final String error;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#UINT64", tag=3)
  public final Long userId;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=4)
  public final String swsrvip;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#UINT64", tag=5)
  public final Long srvtime;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=6)
  public final String cliip;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=7)
  public final String region;
  /**
   * Tag 100 needs a 2-byte key, since (100 << 3) | 2 = 802 as a varint, whereas tags 1 to 15 need
   * one byte.
   */
  @WireField(adapter="com.squareup.wire.ProtoAdapter#BYTES", tag=100)
  public final ByteString odatas;
  
  public SessionLoginResponse(Integer ret, String error, Long userId, String swsrvip, Long srvtime, String cliip, String region, ByteString odatas, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.ret = ret;
    this.error = error;
    this.userId = userId;
    this.swsrvip = swsrvip;
    this.srvtime = srvtime;
    this.cliip = cliip;
    this.region = region;
    this.odatas = odatas;
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof SessionLoginResponse)) {
      return false;
    }
    SessionLoginResponse that = (SessionLoginResponse)other;
    // ret is compared directly because build() guarantees it is set. The optional fields go
    // through Internal.equals, so two nulls compare equal.
    if ((unknownFields().equals(that.unknownFields()))
        && (this.ret.equals(that.ret)) && (Internal.equals(error, that.error)) && (Internal.equals(userId, that.userId)) && (Internal.equals(swsrvip, that.swsrvip)) && (Internal.equals(srvtime, that.srvtime)) && (Internal.equals(cliip, that.cliip)) && (Internal.equals(region, that.region)) && (Internal.equals(odatas, that.odatas)))
    {
      return true;
    }
    
    return false;
  }
  
  public int hashCode()
  {
    int result = hashCode;
    // Holds the bytes field's hash outside the branch and stays 0 when odatas is null.
    int odatasHash = 0;
    if (result == 0)
    {
      result = unknownFields().hashCode();
      result = result * 37 + this.ret.hashCode();
      // fieldHash is reused for each optional field and set to 0 when that field is null, so null
      // fields still take their slot in the fold.
      int fieldHash;
      if (error != null) {
        fieldHash = error.hashCode();
      } else {
        fieldHash = 0;
      }
      // The grouping differs from the other messages but gives the same value: each step still
      // computes result * 37 + fieldHash, with the next multiplication folded into this line.
      result = (result * 37 + fieldHash) * 37;
      if (userId != null) {
        fieldHash = userId.hashCode();
      } else {
        fieldHash = 0;
      }
      result = (result + fieldHash) * 37;
      if (swsrvip != null) {
        fieldHash = swsrvip.hashCode();
      } else {
        fieldHash = 0;
      }
      result = (result + fieldHash) * 37;
      if (srvtime != null) {
        fieldHash = srvtime.hashCode();
      } else {
        fieldHash = 0;
      }
      result = (result + fieldHash) * 37;
      if (cliip != null) {
        fieldHash = cliip.hashCode();
      } else {
        fieldHash = 0;
      }
      result = (result + fieldHash) * 37;
      if (region != null) {
        fieldHash = region.hashCode();
      } else {
        fieldHash = 0;
      }
      result = (result + fieldHash) * 37;
      if (odatas != null) {
        odatasHash = odatas.hashCode();
      }
      // No multiplication follows the last field, matching the standard fold where the final field
      // is simply added.
      result = result + odatasHash;
      // 0 means uncomputed, so the cache is only written here; a true hash of 0 is recomputed on
      // each call.
      hashCode = result;
    }
    return result;
  }
  
  public SessionLoginResponse.SessionLoginResponseBuilder newBuilder()
  {
    SessionLoginResponse.SessionLoginResponseBuilder builder = new SessionLoginResponse.SessionLoginResponseBuilder();
    builder.ret = ret;
    builder.error = error;
    builder.userId = userId;
    builder.swsrvip = swsrvip;
    builder.srvtime = srvtime;
    builder.cliip = cliip;
    builder.region = region;
    builder.odatas = odatas;
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(", ret=");
    builder.append(ret);
    // Null optional fields are left out of the text entirely, so with only ret 0 set the output is
    // "VSessionLoginResponse{ret=0}".
    if (error != null)
    {
      builder.append(", error=");
      builder.append(error);
    }
    if (userId != null)
    {
      builder.append(", userid=");
      builder.append(userId);
    }
    if (swsrvip != null)
    {
      builder.append(", swsrvip=");
      builder.append(swsrvip);
    }
    if (srvtime != null)
    {
      builder.append(", srvtime=");
      builder.append(srvtime);
    }
    if (cliip != null)
    {
      builder.append(", cliip=");
      builder.append(cliip);
    }
    if (region != null)
    {
      builder.append(", region=");
      builder.append(region);
    }
    if (odatas != null)
    {
      builder.append(", odatas=");
      builder.append(odatas);
    }
    builder.replace(0, 2, "VSessionLoginResponse{");
    builder.append('}');
    return builder.toString();
  }
  
  private static final class SessionLoginResponseAdapter
    extends ProtoAdapter<SessionLoginResponse>
  {
    public SessionLoginResponseAdapter()
    {
      super(FieldEncoding.LENGTH_DELIMITED, SessionLoginResponse.class);
    }
    
    public int encodedSize(SessionLoginResponse value)
    {
      // Wire's encodedSizeWithTag returns 0 for a null value, so absent optional fields add
      // nothing. With ret 0 and only error "ok" set, the total is 2 + 4 = 6 bytes before unknown
      // fields.
      return 
      
        ProtoAdapter.INT32.encodedSizeWithTag(1, value.ret) + 
        
        ProtoAdapter.STRING.encodedSizeWithTag(2, value.error) + 
        
        ProtoAdapter.UINT64.encodedSizeWithTag(3, value.userId) + 
        
        ProtoAdapter.STRING.encodedSizeWithTag(4, value.swsrvip) + 
        
        ProtoAdapter.UINT64.encodedSizeWithTag(5, value.srvtime) + 
        
        ProtoAdapter.STRING.encodedSizeWithTag(6, value.cliip) + 
        
        ProtoAdapter.STRING.encodedSizeWithTag(7, value.region) + 
        
        ProtoAdapter.BYTES.encodedSizeWithTag(100, value.odatas) + value
        .unknownFields().size();
    }
    
    public void encode(ProtoWriter writer, SessionLoginResponse value) throws IOException
    {
      // Fields go out in ascending tag order, each skipped when null, so the byte count matches
      // encodedSize.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ret);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.error);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.userId);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.swsrvip);
      ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.srvtime);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.cliip);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.region);
      ProtoAdapter.BYTES.encodeWithTag(writer, 100, value.odatas);
      writer.writeBytes(value.unknownFields());
    }
    
    public SessionLoginResponse redact(SessionLoginResponse value)
    {
      SessionLoginResponse.SessionLoginResponseBuilder builder = value.newBuilder();
      // Only unknown fields are removed; every named field, including the bytes at tag 100, is
      // kept.
      builder.clearUnknownFields();
      return builder.build();
    }
    
    public SessionLoginResponse decode(ProtoReader reader) throws IOException
    {
      SessionLoginResponse.SessionLoginResponseBuilder builder = new SessionLoginResponse.SessionLoginResponseBuilder();
      long token = reader.beginMessage();
      
      for (;;)
      {
        int tag = reader.nextTag();
        if (tag == -1) {
          break;
        }
        // Tag 100 is tested before the switch. Tags 1 to 7 are dispatched inside it, and any other
        // tag is stored as an unknown field.
        if (tag != 100) {
          switch (tag)
          {
          default: 
            reader.readUnknownField(tag);
            break;
          case 7: 
            builder.setRegion(ProtoAdapter.STRING.decode(reader));
            break;
          case 6: 
            builder.setCliip(ProtoAdapter.STRING.decode(reader));
            break;
          case 5: 
            builder.setSrvtime(ProtoAdapter.UINT64.decode(reader));
            break;
          case 4: 
            builder.setSwsrvip(ProtoAdapter.STRING.decode(reader));
            break;
          case 3: 
            builder.setUserId(ProtoAdapter.UINT64.decode(reader));
            break;
          case 2: 
            builder.setError(ProtoAdapter.STRING.decode(reader));
            break;
          case 1: 
            builder.setRet(ProtoAdapter.INT32.decode(reader));
            break;
          }
        } else {
          // The bytes are kept as an okio ByteString exactly as read; this message does not
          // interpret them.
          builder.setOdatas(ProtoAdapter.BYTES.decode(reader));
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }
  }
  
  /**
   * newBuilder assigns these public fields directly, so the fluent setters are only a convenience,
   * and their order has no effect.
   */
  public static final class SessionLoginResponseBuilder
    extends Message.Builder<SessionLoginResponse, SessionLoginResponseBuilder>
  {
    public Integer ret;
    public String error;
    public Long userId;
    public String swsrvip;
    public Long srvtime;
    public String cliip;
    public String region;
    public ByteString odatas;
    
    public SessionLoginResponseBuilder setOdatas(ByteString odatas)
    {
      this.odatas = odatas;
      return this;
    }
    
    public SessionLoginResponseBuilder setRet(Integer ret)
    {
      this.ret = ret;
      return this;
    }
    
    public SessionLoginResponseBuilder setSrvtime(Long srvtime)
    {
      this.srvtime = srvtime;
      return this;
    }
    
    public SessionLoginResponseBuilder setCliip(String cliip)
    {
      this.cliip = cliip;
      return this;
    }
    
    public SessionLoginResponseBuilder setUserId(Long userId)
    {
      this.userId = userId;
      return this;
    }
    
    public SessionLoginResponseBuilder setError(String error)
    {
      this.error = error;
      return this;
    }
    
    public SessionLoginResponse build()
    {
      if (ret == null) {
        // Only ret is checked. The explicit array passes the same value-name pair that the varargs
        // calls in the other builders pass.
        throw Internal.missingRequiredFields(new Object[] { ret, "ret" });
      }
      // Optional fields pass through as null when unset, which the adapter then omits on encode.
      return new SessionLoginResponse(ret, error, userId, swsrvip, srvtime, cliip, region, odatas, super.buildUnknownFields());
    }
    
    public SessionLoginResponseBuilder setRegion(String region)
    {
      this.region = region;
      return this;
    }
    
    public SessionLoginResponseBuilder setSwsrvip(String swsrvip)
    {
      this.swsrvip = swsrvip;
      return this;
    }
  }
}
