/*
 * Wraps a required integer ret and an optional nested UserProfileStatusPB user as a protobuf
 * message, and converts it to and from the Wire binary format. The builder enforces only ret, so
 * user may be null in any built instance. Every method below therefore guards user with a null
 * check or Internal.equals while using ret directly. The private adapter handles tags 1 and 2,
 * delegates the nested user to UserProfileStatusPB.ADAPTER, and keeps unknown tags as raw bytes.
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

public final class SignupBySmsCodeResponse extends Message<SignupBySmsCodeResponse, SignupBySmsCodeResponse.SignupBySmsCodeResponseBuilder> {
  public static final ProtoAdapter<SignupBySmsCodeResponse> ADAPTER = new SignupBySmsCodeResponseAdapter();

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

  public SignupBySmsCodeResponse(Integer ret, UserProfileStatusPB user, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ret = ret;
    this.user = user;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SignupBySmsCodeResponse)) return false;
    SignupBySmsCodeResponse o = (SignupBySmsCodeResponse) other;
    // ret.equals relies on build() having rejected a null ret, while user may be null on either
    // side and goes through Internal.equals instead.
    return unknownFields().equals(o.unknownFields())
        && ret.equals(o.ret)
        && Internal.equals(user, o.user);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + ret.hashCode();
      // An absent user adds 0, keeping the hash defined when the optional field is missing.
      result = result * 37 + (user != null ? user.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public SignupBySmsCodeResponseBuilder newBuilder() {
    SignupBySmsCodeResponseBuilder builder = new SignupBySmsCodeResponseBuilder();
    builder.ret = ret;
    builder.user = user;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", ret=").append(ret);
    // user is left out of the text entirely when absent, while ret is always printed.
    if (user != null) builder.append(", user=").append(user);
    return builder.replace(0, 2, "SignupBySmsCodeResponse{").append('}').toString();
  }

  private static final class SignupBySmsCodeResponseAdapter extends ProtoAdapter<SignupBySmsCodeResponse> {
    public SignupBySmsCodeResponseAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, SignupBySmsCodeResponse.class);
    }

    @Override
    public int encodedSize(SignupBySmsCodeResponse value) {
      // The nested user's size comes from its own adapter, which also counts the length prefix it
      // needs as an embedded message.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.ret)
          + UserProfileStatusPB.ADAPTER.encodedSizeWithTag(2, value.user)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SignupBySmsCodeResponse value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ret);
      UserProfileStatusPB.ADAPTER.encodeWithTag(writer, 2, value.user);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SignupBySmsCodeResponse redact(SignupBySmsCodeResponse value) {
      SignupBySmsCodeResponseBuilder builder = value.newBuilder();
      // Redaction recurses into the nested user, so whatever its adapter redacts is removed there
      // too, and unknown fields are dropped at this level.
      if (builder.user != null) builder.user = UserProfileStatusPB.ADAPTER.redact(builder.user);
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public SignupBySmsCodeResponse decode(ProtoReader reader) throws IOException {
      SignupBySmsCodeResponseBuilder builder = new SignupBySmsCodeResponseBuilder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setRet(ProtoAdapter.INT32.decode(reader)); break;
          // The nested message is decoded by its own adapter from the length-delimited bytes at
          // this tag.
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

  public static final class SignupBySmsCodeResponseBuilder extends Message.Builder<SignupBySmsCodeResponse, SignupBySmsCodeResponseBuilder> {
    public Integer ret;

    public UserProfileStatusPB user;

    public SignupBySmsCodeResponseBuilder() {
    }

    public SignupBySmsCodeResponseBuilder setUser(UserProfileStatusPB user) {
      this.user = user;
      return this;
    }

    public SignupBySmsCodeResponseBuilder setRet(Integer ret) {
      this.ret = ret;
      return this;
    }

    @Override
    public SignupBySmsCodeResponse build() {
      // Only ret is required, so user may stay null, e.g. a response built with setRet(0) alone
      // succeeds and has no user.
      if (ret == null) {
        throw Internal.missingRequiredFields(ret, "ret");
      }
      return new SignupBySmsCodeResponse(ret, user, super.buildUnknownFields());
    }
  }
}
