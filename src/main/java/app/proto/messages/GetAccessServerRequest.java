/*
 * Carries a request with a required unsigned 64-bit uid at tag 2, an optional boolean at tag 3 and
 * an optional region string at tag 4, as an immutable Wire message. Builder collects values and
 * build enforces that uid is present; the adapter encodes the fields in tag order, and decode
 * rebuilds a message through the same Builder. Unknown fields read while decoding are kept and
 * written back out on encode.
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

public final class GetAccessServerRequest extends Message<GetAccessServerRequest, GetAccessServerRequest.Builder> {
  public static final ProtoAdapter<GetAccessServerRequest> ADAPTER = new GetAccessServerRequestAdapter();

  /**
   * No field uses tag 1, so a tag 1 arriving on the wire lands in the unknown fields rather than
   * being rejected. UINT64 maps to a Java Long, so values above Long.MAX_VALUE show up as negative
   * numbers.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long uid;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean noAutoRoute;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String region;

  /**
   * Convenience form with no unknown fields, for building a request directly in code.
   */
  public GetAccessServerRequest(Long uid, Boolean noAutoRoute, String region) {
    this(uid, noAutoRoute, region, ByteString.EMPTY);
  }

  public GetAccessServerRequest(Long uid, Boolean noAutoRoute, String region, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uid = uid;
    this.noAutoRoute = noAutoRoute;
    this.region = region;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetAccessServerRequest)) return false;
    GetAccessServerRequest o = (GetAccessServerRequest) other;
    // uid is compared without a null check, relying on build having required it; a null uid passed
    // to either constructor makes equals and hashCode throw NullPointerException.
    return unknownFields().equals(o.unknownFields())
        && uid.equals(o.uid)
        && Internal.equals(noAutoRoute, o.noAutoRoute)
        && Internal.equals(region, o.region);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed; each field is
    // folded in by multiplying by 37, and null optionals add 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + uid.hashCode();
      result = result * 37 + (noAutoRoute != null ? noAutoRoute.hashCode() : 0);
      result = result * 37 + (region != null ? region.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uid = uid;
    builder.noAutoRoute = noAutoRoute;
    builder.region = region;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The leading ", " of the first part is replaced below by the class prefix, so uid 5 with
    // region "x" and no noAutoRoute prints as "GetAccessServerRequest{uid=5, region=x}".
    builder.append(", uid=").append(uid);
    if (noAutoRoute != null) builder.append(", noautoroute=").append(noAutoRoute);
    if (region != null) builder.append(", region=").append(region);
    return builder.replace(0, 2, "GetAccessServerRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetAccessServerRequest, Builder> {
    public Long uid;

    public Boolean noAutoRoute;

    public String region;

    public Builder() {
    }

    public Builder setUid(Long uid) {
      this.uid = uid;
      return this;
    }

    public Builder setNoAutoRoute(Boolean noAutoRoute) {
      this.noAutoRoute = noAutoRoute;
      return this;
    }

    public Builder setRegion(String region) {
      this.region = region;
      return this;
    }

    @Override
    public GetAccessServerRequest build() {
      if (uid == null) {
        throw Internal.missingRequiredFields(uid, "uid");
      }
      return new GetAccessServerRequest(uid, noAutoRoute, region, super.buildUnknownFields());
    }
  }

  private static final class GetAccessServerRequestAdapter extends ProtoAdapter<GetAccessServerRequest> {
    public GetAccessServerRequestAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, GetAccessServerRequest.class);
    }

    @Override
    public int encodedSize(GetAccessServerRequest value) {
      // Absent optionals add 0 here; this sum must stay in step with what encode writes.
      return ProtoAdapter.UINT64.encodedSizeWithTag(2, value.uid)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.noAutoRoute)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.region)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetAccessServerRequest value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.uid);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.noAutoRoute);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.region);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetAccessServerRequest redact(GetAccessServerRequest value) {
      // Only unknown fields are dropped; no field is marked redacted, so uid, noAutoRoute and
      // region pass through.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public GetAccessServerRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1; a repeated tag keeps its last value, and unknown tags are
      // stored and reattached after the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 2: builder.setUid(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.setNoAutoRoute(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.setRegion(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // build throws if tag 2 was absent from the input.
      return builder.build();
    }
  }
}
