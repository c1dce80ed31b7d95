/*
 * Represents a protobuf response holding a required integer ret and an optional nested
 * UserProfileStatusPB user, with Wire adapter code to size, write, read and redact it. Decoding
 * fills a builder tag by tag and finishes with build(). Input lacking tag 1 therefore fails there,
 * while input lacking tag 2 yields a null user. The user value is a full message of its own,
 * handled at each step by UserProfileStatusPB.ADAPTER or by its own equals and hashCode.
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

public final class SignupMobileByAliyunResponse extends Message<SignupMobileByAliyunResponse, SignupMobileByAliyunResponse.SignupMobileByAliyunResponseBuilder> {
  public static final ProtoAdapter<SignupMobileByAliyunResponse> ADAPTER = new SignupMobileByAliyunResponseAdapter();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer ret;

  /**
   * No REQUIRED label, so this field is optional and may be null in any built instance.
   */
  @WireField(
      tag = 2,
      adapter = "app.UserProfileStatusPB#ADAPTER"
  )
  public final UserProfileStatusPB user;

  public SignupMobileByAliyunResponse(Integer ret, UserProfileStatusPB user, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ret = ret;
    this.user = user;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SignupMobileByAliyunResponse)) return false;
    SignupMobileByAliyunResponse o = (SignupMobileByAliyunResponse) other;
    return unknownFields().equals(o.unknownFields())
        && ret.equals(o.ret)
        && Internal.equals(user, o.user);
  }

  @Override
  public int hashCode() {
    // Reads the cache inherited from Message first, and the fold below runs only while the cached
    // value is still 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + ret.hashCode();
      result = result * 37 + (user != null ? user.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public SignupMobileByAliyunResponseBuilder newBuilder() {
    SignupMobileByAliyunResponseBuilder builder = new SignupMobileByAliyunResponseBuilder();
    builder.ret = ret;
    builder.user = user;
    // Carries unknown bytes into the builder so a message rebuilt from it keeps them, unless the
    // caller clears them as redact does.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", ret=").append(ret);
    if (user != null) builder.append(", user=").append(user);
    return builder.replace(0, 2, "SignupMobileByAliyunResponse{").append('}').toString();
  }

  private static final class SignupMobileByAliyunResponseAdapter extends ProtoAdapter<SignupMobileByAliyunResponse> {
    public SignupMobileByAliyunResponseAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, SignupMobileByAliyunResponse.class);
    }

    @Override
    public int encodedSize(SignupMobileByAliyunResponse value) {
      // Sum of each tagged field's size plus the raw unknown bytes, which has to match exactly
      // what encode writes, since an enclosing message's length prefix is taken from it.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.ret)
          + UserProfileStatusPB.ADAPTER.encodedSizeWithTag(2, value.user)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SignupMobileByAliyunResponse value) throws IOException {
      // Fields go out in ascending tag order, ret first, then user, then the unknown bytes
      // unchanged.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ret);
      UserProfileStatusPB.ADAPTER.encodeWithTag(writer, 2, value.user);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SignupMobileByAliyunResponse redact(SignupMobileByAliyunResponse value) {
      SignupMobileByAliyunResponseBuilder builder = value.newBuilder();
      // The builder's user is replaced with its redacted copy before build(), so the returned
      // response does not hold the unredacted nested message.
      if (builder.user != null) builder.user = UserProfileStatusPB.ADAPTER.redact(builder.user);
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public SignupMobileByAliyunResponse decode(ProtoReader reader) throws IOException {
      SignupMobileByAliyunResponseBuilder builder = new SignupMobileByAliyunResponseBuilder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setRet(ProtoAdapter.INT32.decode(reader)); break;
          // A repeated tag 2 overwrites the earlier user rather than merging the two messages.
          case 2: builder.setUser(UserProfileStatusPB.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }
  }

  public static final class SignupMobileByAliyunResponseBuilder extends Message.Builder<SignupMobileByAliyunResponse, SignupMobileByAliyunResponseBuilder> {
    public Integer ret;

    public UserProfileStatusPB user;

    public SignupMobileByAliyunResponseBuilder() {
    }

    public SignupMobileByAliyunResponseBuilder setUser(UserProfileStatusPB user) {
      this.user = user;
      return this;
    }

    public SignupMobileByAliyunResponseBuilder setRet(Integer ret) {
      this.ret = ret;
      return this;
    }

    @Override
    public SignupMobileByAliyunResponse build() {
      // missingRequiredFields throws, so build() never returns a response without ret.
      if (ret == null) {
        throw Internal.missingRequiredFields(ret, "ret");
      }
      return new SignupMobileByAliyunResponse(ret, user, super.buildUnknownFields());
    }
  }
}
