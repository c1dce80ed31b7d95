/*
 * Holds an immutable protobuf message with two required fields: a string at tag 1 and a 32-bit int
 * at tag 2. Any unrecognised wire bytes are kept as unknown fields. The nested builder collects
 * values, and build() rejects the message unless both fields are set, so every instance made
 * through the builder or through the adapter's decode has non-null fields. The adapter converts
 * instances to bytes and back: decode fills a builder tag by tag, encode and encodedSize walk the
 * same fields in the same order, and redact copies through newBuilder with the unknown fields
 * dropped.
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

public final class AppConfigMeta
  extends Message<AppConfigMeta, AppConfigMeta.AppConfigMetaBuilder>
{
  /**
   * Single shared adapter; the constructor passes it to Message, so serialisation of any instance
   * goes through it.
   */
  public static final ProtoAdapter<AppConfigMeta> ADAPTER = new AppConfigMetaAdapter();
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", label=WireField.Label.REQUIRED, tag=1)
  public final String secName;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#INT32", label=WireField.Label.REQUIRED, tag=2)
  public final Integer version;
  
  public AppConfigMeta(String secName, Integer version, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.secName = secName;
    this.version = version;
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof AppConfigMeta)) {
      return false;
    }
    AppConfigMeta that = (AppConfigMeta)other;
    // Required fields are compared with equals directly because build() never lets them be null.
    // Unknown fields count too, so two messages that differ only in extra wire bytes are unequal.
    if ((unknownFields().equals(that.unknownFields()))
        && (this.secName.equals(that.secName)) && (this.version.equals(that.version)))
    {
      return true;
    }
    
    return false;
  }
  
  public int hashCode()
  {
    // The inherited hashCode field caches the result, and 0 means not yet computed, so a message
    // whose real hash is 0 recomputes on every call.
    int result = hashCode;
    if (result == 0)
    {
      result = unknownFields().hashCode();
      result = result * 37 + this.secName.hashCode();
      result = result * 37 + this.version.hashCode();
      hashCode = result;
    }
    return result;
  }
  
  public AppConfigMeta.AppConfigMetaBuilder newBuilder()
  {
    AppConfigMeta.AppConfigMetaBuilder builder = new AppConfigMeta.AppConfigMetaBuilder();
    builder.secName = secName;
    builder.version = version;
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(", secName=");
    
    builder.append(secName);
    
    builder.append(", version=");
    
    builder.append(version);
    
    // Each field is written with a leading ", ", and the first two characters are then swapped for
    // the prefix. For example, secName "a" and version 3 become "AppConfigMetaPB{secName=a,
    // version=3}".
    builder.replace(0, 2, "AppConfigMetaPB{");
    builder.append('}');
    return builder.toString();
  }
  
  private static final class AppConfigMetaAdapter
    extends ProtoAdapter<AppConfigMeta>
  {
    AppConfigMetaAdapter()
    {
      super(FieldEncoding.LENGTH_DELIMITED, AppConfigMeta.class);
    }
    
    public int encodedSize(AppConfigMeta value)
    {
      // Must sum exactly what encode writes. For secName "abc" and version 5 that is 1 key byte, 1
      // length byte and 3 text bytes, plus 1 key byte and 1 varint byte, giving 7 before any
      // unknown fields.
      return 
      
        ProtoAdapter.STRING.encodedSizeWithTag(1, value.secName) + 
        
        ProtoAdapter.INT32.encodedSizeWithTag(2, value.version) + value
        .unknownFields()
        .size();
    }
    
    public void encode(ProtoWriter writer, AppConfigMeta value) throws IOException
    {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.secName);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version);
      writer.writeBytes(value.unknownFields());
    }
    
    public AppConfigMeta redact(AppConfigMeta value)
    {
      AppConfigMeta.AppConfigMetaBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
    
    public AppConfigMeta decode(ProtoReader reader) throws IOException
    {
      AppConfigMeta.AppConfigMetaBuilder builder = new AppConfigMeta.AppConfigMetaBuilder();
      long token = reader.beginMessage();
      
      for (;;)
      {
        int tag = reader.nextTag();
        // nextTag returns -1 at the end of this message's bytes; any other tag is handled below
        // and the loop continues.
        if (tag == -1) {
          break;
        }
        if (tag != 1)
        {
          if (tag != 2)
          {
            // Unrecognised tags are kept by the reader and returned by
            // endMessageAndGetUnknownFields, so re-encoding preserves them.
            reader.readUnknownField(tag);
          }
          else
          {
            builder.setVersion(ProtoAdapter.INT32
              .decode(reader));
            continue;
          }
        }
        else
        {
          // A repeated tag overwrites the earlier value, so the last occurrence on the wire wins.
          builder.setSecName(ProtoAdapter.STRING
            .decode(reader));
          continue;
        }
      }
      
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }
  }
  
  public static final class AppConfigMetaBuilder
    extends Message.Builder<AppConfigMeta, AppConfigMeta.AppConfigMetaBuilder>
  {
    public String secName;
    public Integer version;
    
    public AppConfigMeta.AppConfigMetaBuilder setVersion(Integer version)
    {
      this.version = version;
      return this;
    }
    
    public AppConfigMeta.AppConfigMetaBuilder setSecName(String secName)
    {
      this.secName = secName;
      return this;
    }
    
    public AppConfigMeta build()
    {
      // Missing required fields throw here, so decode fails on input lacking tag 1 or tag 2 rather
      // than producing a partial message.
      if ((secName == null) || (version == null)) {
        throw Internal.missingRequiredFields(
          secName, "secName", version, "version");
      }
      return new AppConfigMeta(secName, version, super.buildUnknownFields());
    }
  }
}
