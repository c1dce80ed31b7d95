/*
 * Immutable protobuf response, built on the Wire runtime, that pairs a required int32 ret at tag 1
 * with an optional nested UserProfileStatusPB user at tag 2. The nested message is sized, written,
 * read and redacted through UserProfileStatusPB.ADAPTER, so this adapter hands every step for tag
 * 2 to that one. As in the sibling messages, build() enforces ret, and unrecognized tags read
 * during decoding are kept and written back on encode.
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

public final class SignupWeixinResponse extends Message<SignupWeixinResponse, SignupWeixinResponse.Builder> {
    public static final ProtoAdapter<SignupWeixinResponse> ADAPTER = new ProtoAdapter_SignupWeixinResponse();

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

    public SignupWeixinResponse(Integer ret, UserProfileStatusPB user, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.ret = ret;
        this.user = user;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SignupWeixinResponse)) return false;
        SignupWeixinResponse o = (SignupWeixinResponse) other;
        // user may be null, so it goes through Internal.equals, while ret is non-null after
        // build().
        return unknownFields().equals(o.unknownFields())
                && ret.equals(o.ret)
                && Internal.equals(user, o.user);
    }

    @Override
    public int hashCode() {
        // The hash is cached after its first computation; for example, an unknown-field hash of 1,
        // ret 3 and a null user give 1*37+3=40, then 40*37+0=1480.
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
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.ret = ret;
        // Only the reference is copied, so the builder starts with the same nested user object as
        // this message.
        builder.user = user;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", ret=").append(ret);
        // user is printed only when present, using its own toString.
        if (user != null) builder.append(", user=").append(user);
        return builder.replace(0, 2, "SignupWeixinResponse{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SignupWeixinResponse, Builder> {
        public Integer ret;

        public UserProfileStatusPB user;

        public Builder setUser(UserProfileStatusPB user){
            this.user = user;
            return this;
        }

        public Builder setRet(Integer ret){
            this.ret = ret;
            return this;
        }

        @Override
        public SignupWeixinResponse build() {
            // A response without ret cannot be built, either by callers or by decode.
            if (ret == null) {
                throw Internal.missingRequiredFields(ret, "ret");
            }
            return new SignupWeixinResponse(ret, user, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SignupWeixinResponse extends ProtoAdapter<SignupWeixinResponse> {
        public ProtoAdapter_SignupWeixinResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, SignupWeixinResponse.class);
        }

        @Override
        public int encodedSize(SignupWeixinResponse value) {
            // The nested size includes the tag and length prefix of user, and a null user
            // contributes zero bytes.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.ret)
                    + UserProfileStatusPB.ADAPTER.encodedSizeWithTag(2, value.user)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SignupWeixinResponse value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ret);
            // user is written as a length-delimited nested message under tag 2, and nothing is
            // written when it is null.
            UserProfileStatusPB.ADAPTER.encodeWithTag(writer, 2, value.user);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SignupWeixinResponse redact(SignupWeixinResponse value) {
            Builder builder = value.newBuilder();
            // Redaction recurses into user so that its own redacted fields are cleared, and the
            // null check skips the call when no user is present.
            if (builder.user != null) builder.user = UserProfileStatusPB.ADAPTER.redact(builder.user);
            builder.clearUnknownFields();
            return builder.build();
        }

        @Override
        public SignupWeixinResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1:
                        builder.setRet(ProtoAdapter.INT32.decode(reader)); break;
                    case 2:
                        // Each tag 2 decodes a whole nested message; if the tag repeats, the later
                        // value replaces the earlier one through setUser.
                        builder.setUser(UserProfileStatusPB.ADAPTER.decode(reader)); break;
                    default:
                        reader.readUnknownField(tag); break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            // Fails through build() when the payload held no ret.
            return builder.build();
        }
    }
}
