/*
 * Immutable Wire protobuf message that holds a required int32 ret at tag 1, an optional nested
 * UserProfileStatusPB at tag 2, and any unrecognised fields as raw bytes. Instances come from
 * Builder, whose build() throws when ret is null. The nested adapter sizes, writes, reads and
 * redacts instances. Its decode path also ends in build(), so input that lacks tag 1 throws
 * instead of giving a message with a null ret.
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

public final class GetUserProfileResponse extends Message<GetUserProfileResponse, GetUserProfileResponse.Builder> {
  public static final ProtoAdapter<GetUserProfileResponse> ADAPTER = new ProtoAdapter_GetUserProfileResponse();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer ret;

  @WireField(
      tag = 2,
      adapter = "app.UserProfileStatusPB#ADAPTER"
  )
  public final UserProfileStatusPB user;

  /**
   * Expects a non-null ret, because equals, hashCode and toString use it without a null guard;
   * only Builder.build() checks for it.
   */
  public GetUserProfileResponse(final Integer ret, final UserProfileStatusPB user, final ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ret = ret;
    this.user = user;
  }

  @Override
  public boolean equals(final Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserProfileResponse)) return false;
    GetUserProfileResponse o = (GetUserProfileResponse) other;
    // Only ret is compared with a direct equals call; user goes through Internal.equals, so two
    // absent users compare equal.
    return unknownFields().equals(o.unknownFields())
        && ret.equals(o.ret)
        && Internal.equals(user, o.user);
  }

  @Override
  public int hashCode() {
    // The inherited cache field uses 0 to mean not yet computed, so a real hash of 0 is simply
    // recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field folds in as result*37 + fieldHash, and an absent user adds 0. For example, an
      // unknown-field hash of 1 and ret 5 give 1*37+5 = 42 before user is added.
      result = result * 37 + ret.hashCode();
      result = result * 37 + (user != null ? user.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // Copies references only, so the builder shares the same nested user object and unknown-field
    // bytes as this message.
    Builder builder = new Builder();
    builder.ret = ret;
    builder.user = user;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", ret=").append(ret);
    if (user != null) builder.append(", user=").append(user);
    // Every part starts with ", " and ret is always appended, so replacing the first two
    // characters turns ", ret=3" into "GetUserProfileResponse{ret=3" before the closing brace.
    return builder.replace(0, 2, "GetUserProfileResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserProfileResponse, Builder> {
    public Integer ret;

    public UserProfileStatusPB user;

    public Builder() {
    }

    public Builder setUser(final UserProfileStatusPB user) {
      this.user = user;
      return this;
    }

    public Builder setRet(final Integer ret) {
      this.ret = ret;
      return this;
    }

    @Override
    public GetUserProfileResponse build() {
      if (ret == null) {
        throw Internal.missingRequiredFields(ret, "ret");
      }
      return new GetUserProfileResponse(ret, user, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserProfileResponse extends ProtoAdapter<GetUserProfileResponse> {
    public ProtoAdapter_GetUserProfileResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserProfileResponse.class);
    }

    @Override
    public int encodedSize(GetUserProfileResponse value) {
      // Must agree byte for byte with encode(); a null user adds 0 because encodedSizeWithTag
      // skips null values.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.ret)
          + UserProfileStatusPB.ADAPTER.encodedSizeWithTag(2, value.user)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserProfileResponse value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ret);
      UserProfileStatusPB.ADAPTER.encodeWithTag(writer, 2, value.user);
      // Unknown fields are written back last, so re-encoding a decoded message keeps tags this
      // class does not recognise.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserProfileResponse redact(GetUserProfileResponse value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the nested user when one is set and discards all unknown fields.
      if (builder.user != null) builder.user = UserProfileStatusPB.ADAPTER.redact(builder.user);
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public GetUserProfileResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is needed later to close this same nesting level; nextTag
      // returns -1 at the end of this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value, so the last occurrence wins.
          case 1: builder.setRet(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setUser(UserProfileStatusPB.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are buffered by the reader and handed back as bytes when the
            // message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Throws here if tag 1 never appeared, since build() enforces ret.
      return builder.build();
    }
  }
}
