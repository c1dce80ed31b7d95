/*
 * Holds an immutable protobuf message with four required fields at tags 1 to 4: an unsigned 64-bit
 * user id, a token string, a nested SessionDevInfo message and an unsigned 64-bit sequence number.
 * The nested message is sized, written, read and redacted through SessionDevInfo.ADAPTER, so this
 * adapter only frames it under tag 3. decode fills the builder from whatever tags arrive and then
 * calls build(). build() throws if any of the four fields is still null, so decoded instances
 * always have every field.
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

public final class SessionLoginRequest
  extends Message<SessionLoginRequest, SessionLoginRequest.SessionLoginRequestBuilder>
{
  public static final ProtoAdapter<SessionLoginRequest> ADAPTER = new SessionLoginRequestAdapter();
  
  @WireField(adapter="com.squareup.wire.ProtoAdapter#UINT64", label=WireField.Label.REQUIRED, tag=1)
  public final Long userId;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", label=WireField.Label.REQUIRED, tag=2)
  public final String token;
  /**
   * Nested message field; its bytes come from SessionDevInfo.ADAPTER and are written
   * length-delimited under tag 3.
   */
  @WireField(adapter="SessionDevInfo#ADAPTER", label=WireField.Label.REQUIRED, tag=3)
  public final SessionDevInfo cliInfo;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#UINT64", label=WireField.Label.REQUIRED, tag=4)
  public final Long seq;
  
  public SessionLoginRequest(Long userId, String token, SessionDevInfo cliInfo, Long seq, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.userId = userId;
    this.token = token;
    this.cliInfo = cliInfo;
    this.seq = seq;
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof SessionLoginRequest)) {
      return false;
    }
    SessionLoginRequest that = (SessionLoginRequest)other;
    // All four fields are compared directly, including cliInfo through SessionDevInfo's own
    // equals, on the basis that build() never leaves them null.
    if ((unknownFields().equals(that.unknownFields()))
        && (this.userId.equals(that.userId)) && (this.token.equals(that.token)) && (this.cliInfo.equals(that.cliInfo)) && (this.seq.equals(that.seq)))
    {
      return true;
    }
    
    return false;
  }
  
  public int hashCode()
  {
    // 0 in the inherited cache field means not yet computed. The hash folds unknown fields, then
    // userId, token, cliInfo and seq, with multiplier 37.
    int result = hashCode;
    if (result == 0)
    {
      result = unknownFields().hashCode();
      result = result * 37 + this.userId.hashCode();
      result = result * 37 + this.token.hashCode();
      result = result * 37 + this.cliInfo.hashCode();
      result = result * 37 + this.seq.hashCode();
      hashCode = result;
    }
    return result;
  }
  
  public SessionLoginRequest.SessionLoginRequestBuilder newBuilder()
  {
    SessionLoginRequest.SessionLoginRequestBuilder builder = new SessionLoginRequest.SessionLoginRequestBuilder();
    builder.userId = userId;
    builder.token = token;
    builder.cliInfo = cliInfo;
    builder.seq = seq;
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(", userid=");
    
    builder.append(userId);
    
    builder.append(", token=");
    
    builder.append(token);
    
    builder.append(", cliInfo=");
    
    builder.append(cliInfo);
    
    builder.append(", seq=");
    
    builder.append(seq);
    
    // The leading ", " of the first field is replaced. For example, userId 5, token "t" and seq 9
    // print as "VSessionLoginRequest{userid=5, token=t, cliInfo=..., seq=9}", with cliInfo shown
    // by its own toString.
    builder.replace(0, 2, "VSessionLoginRequest{");
    builder.append('}');
    return builder.toString();
  }
  
  private static final class SessionLoginRequestAdapter
    extends ProtoAdapter<SessionLoginRequest>
  {
    public SessionLoginRequestAdapter()
    {
      super(FieldEncoding.LENGTH_DELIMITED, SessionLoginRequest.class);
    }
    
    public int encodedSize(SessionLoginRequest value)
    {
      // The nested size from SessionDevInfo.ADAPTER includes its tag and length prefix, so the
      // total matches what encode writes byte for byte.
      return 
      
        ProtoAdapter.UINT64.encodedSizeWithTag(1, value.userId) + 
        ProtoAdapter.STRING.encodedSizeWithTag(2, value.token) + 
        
        SessionDevInfo.ADAPTER
        .encodedSizeWithTag(3, value.cliInfo) + 
        
        ProtoAdapter.UINT64.encodedSizeWithTag(4, value.seq) + value
        .unknownFields()
        .size();
    }
    
    public void encode(ProtoWriter writer, SessionLoginRequest value) throws IOException
    {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.userId);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.token);
      
      SessionDevInfo.ADAPTER
        .encodeWithTag(writer, 3, value.cliInfo);
      
      ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.seq);
      writer.writeBytes(value.unknownFields());
    }
    
    public SessionLoginRequest redact(SessionLoginRequest value)
    {
      SessionLoginRequest.SessionLoginRequestBuilder builder = value.newBuilder();
      
      // The nested device info is redacted by its own adapter. This message's own fields, token
      // included, pass through unchanged, and only unknown fields are cleared.
      builder.cliInfo = SessionDevInfo.ADAPTER.redact(builder.cliInfo);
      builder.clearUnknownFields();
      return builder.build();
    }
    
    public SessionLoginRequest decode(ProtoReader reader) throws IOException
    {
      SessionLoginRequest.SessionLoginRequestBuilder builder = new SessionLoginRequest.SessionLoginRequestBuilder();
      // This token is the reader's bookkeeping value for the open message, unrelated to the token
      // field, and it must be handed back to endMessageAndGetUnknownFields.
      long token = reader.beginMessage();
      
      for (;;)
      {
        int tag = reader.nextTag();
        if (tag == -1) {
          break;
        }
        // Case order does not matter. The last case needs no break because the switch ends there
        // and the loop moves on to the next tag.
        switch (tag)
        {
        default: 
          reader.readUnknownField(tag);
          break;
        case 4: 
          builder.setSeq(ProtoAdapter.UINT64.decode(reader));
          break;
        case 3: 
          // A repeated tag 3 replaces the earlier nested message outright, like every other setter
          // here.
          builder.setCliInfo(SessionDevInfo.ADAPTER.decode(reader));
          break;
        case 2: 
          builder.setToken(ProtoAdapter.STRING.decode(reader));
          break;
        case 1: 
          builder.setUserId(ProtoAdapter.UINT64.decode(reader));
        }
        
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }
  }
  
  public static final class SessionLoginRequestBuilder
    extends Message.Builder<SessionLoginRequest, SessionLoginRequestBuilder>
  {
    public Long userId;
    public String token;
    public SessionDevInfo cliInfo;
    public Long seq;
    
    public SessionLoginRequestBuilder setCliInfo(SessionDevInfo cliInfo)
    {
      this.cliInfo = cliInfo;
      return this;
    }
    
    public SessionLoginRequestBuilder setSeq(Long seq)
    {
      this.seq = seq;
      return this;
    }
    
    public SessionLoginRequestBuilder setToken(String token)
    {
      this.token = token;
      return this;
    }
    
    public SessionLoginRequestBuilder setUserId(Long userId)
    {
      this.userId = userId;
      return this;
    }
    
    public SessionLoginRequest build()
    {
      if ((userId == null) || (token == null) || (cliInfo == null) || (seq == null)) {
        // The exception reports "userid", matching the toString label rather than the Java field
        // name.
        throw Internal.missingRequiredFields(
          userId, "userid", token, "token", cliInfo, "cliInfo", seq, "seq");
      }
      return new SessionLoginRequest(userId, token, cliInfo, seq, super.buildUnknownFields());
    }
  }
}
