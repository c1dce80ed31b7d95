/*
 * Holds one immutable response message and converts it to and from protobuf bytes through the Wire
 * library. The message carries a required int32 result code, a repeated list of server strings, an
 * optional int32 type and an optional nested user status message. The nested adapter writes tags 1
 * to 4 in order and then re-emits any unrecognised bytes. Decoding fills a builder tag by tag and
 * calls build, which fails if ret never arrived. To edit a message, call newBuilder, change the
 * copy and build again.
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

import java.util.List;

public final class GetAccessServerResponse extends Message<GetAccessServerResponse, GetAccessServerResponse.GetAccessServerResponseBuilder> {
    /**
     * One shared adapter instance; the constructor hands it to Message, so Message-level encoding
     * and decoding route through the nested adapter below.
     */
    public static final ProtoAdapter<GetAccessServerResponse> ADAPTER = new GetAccessServerResponseAdapter();
    /**
     * These tag numbers must match the ones used in encodedSize, encode and the decode switch; ret
     * is the only field the builder insists on.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Integer ret;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED,
            tag = 2
    )
    public final List<String> servers;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 3
    )
    public final Integer srvType;
    @WireField(
            adapter = "app.UserProfileStatusPB#ADAPTER",
            tag = 4
    )
    public final UserProfileStatusPB user;

    public GetAccessServerResponse(Integer ret, List<String> servers, Integer srvType, UserProfileStatusPB user, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.ret = ret;
        // Stored as an immutable copy, so later additions to the builder's list do not change this
        // message.
        this.servers = Internal.immutableCopyOf("srv", servers);
        this.srvType = srvType;
        this.user = user;
    }

    @Override
    public GetAccessServerResponseBuilder newBuilder() {
        GetAccessServerResponseBuilder builder = new GetAccessServerResponseBuilder();
        builder.ret = this.ret;
        // Copied back into a mutable list so callers can add to builder.servers without touching
        // this message.
        builder.servers = Internal.copyOf(this.servers);
        builder.srvType = this.srvType;
        builder.user = this.user;
        // Unknown fields are carried over so a rebuilt message re-encodes the bytes this class did
        // not recognise.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof GetAccessServerResponse)) {
            return false;
        } else {
            GetAccessServerResponse o = (GetAccessServerResponse)other;
            // Returns false as soon as any part differs. Unknown fields count, so two messages
            // with equal known fields but different unrecognised bytes are not equal;
            // Internal.equals lets two null optional fields compare equal.
            return !this.unknownFields().equals(o.unknownFields())
                    || !this.ret.equals(o.ret)
                    || !this.servers.equals(o.servers)
                    || !Internal.equals(this.srvType, o.srvType)
                    || !Internal.equals(this.user, o.user) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
        // message whose real hash is 0 is simply recomputed on each call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, so field order matters;
            // absent optional fields add 0.
            result = result * 37 + this.ret.hashCode();
            result = result * 37 + this.servers.hashCode();
            result = result * 37 + (this.srvType != null ? this.srvType.hashCode() : 0);
            result = result * 37 + (this.user != null ? this.user.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Every part starts with ", " so that the first two characters can later be swapped for
        // the class prefix. With ret 0 and nothing else set, the text is ", ret=0", which becomes
        // "GetAccessServerResponse{ret=0}".
        builder.append(", ret=").append(this.ret);
        if (!this.servers.isEmpty()) {
            builder.append(", srv=").append(this.servers);
        }

        if (this.srvType != null) {
            builder.append(", srvtype=").append(this.srvType);
        }

        if (this.user != null) {
            builder.append(", user=").append(this.user);
        }

        return builder.replace(0, 2, "GetAccessServerResponse{").append('}').toString();
    }

    private static final class GetAccessServerResponseAdapter extends ProtoAdapter<GetAccessServerResponse> {
        public GetAccessServerResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GetAccessServerResponse.class);
        }

        @Override
        public int encodedSize(GetAccessServerResponse value) {
            // Sum of each field's tagged size plus the raw unknown bytes; Wire uses this as the
            // length prefix when the message is nested. Null fields and an empty list add 0. For
            // ret 0 alone: one tag byte plus one varint byte gives 2. A negative ret takes 10
            // varint bytes.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.ret)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.servers)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.srvType)
                    + UserProfileStatusPB.ADAPTER.encodedSizeWithTag(4, value.user)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetAccessServerResponse value) throws IOException {
            // Fields are written in the same order and with the same tags that encodedSize counts;
            // if the two disagreed, an enclosing message's length prefix would be wrong.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ret);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.servers);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.srvType);
            UserProfileStatusPB.ADAPTER.encodeWithTag(writer, 4, value.user);
            // Unknown bytes go last, exactly as they were read.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetAccessServerResponse decode(ProtoReader reader) throws IOException {
            GetAccessServerResponseBuilder builder = new GetAccessServerResponseBuilder();
            // The token marks where this message started; it must be handed back to
            // endMessageAndGetUnknownFields once nextTag reports the end.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // -1 means the end of this message was reached; build then throws if tag 1 never
                // appeared.
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // If a scalar tag appears twice, the later value overwrites the earlier
                        // one.
                        builder.setRet(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        // Each occurrence of tag 2 appends one string, so the list keeps wire
                        // order.
                        builder.servers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setSrvType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.setUser(UserProfileStatusPB.ADAPTER.decode(reader));
                        break;
                    default:
                        // The reader keeps unrecognised tags and returns them as unknown fields at
                        // the end.
                        reader.readUnknownField(tag);
                }
            }
        }

        @Override
        public GetAccessServerResponse redact(GetAccessServerResponse value) {
            // Works on a copy, so the original is left unchanged; only the nested user message is
            // redacted, through its own adapter, and unknown fields are dropped.
            GetAccessServerResponseBuilder builder = value.newBuilder();
            if (builder.user != null) {
                builder.user = UserProfileStatusPB.ADAPTER.redact(builder.user);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * The fields are public and may be set directly or through the chained setters; the list
     * starts empty and mutable, which lets decode append to it directly.
     */
    public static final class GetAccessServerResponseBuilder extends com.squareup.wire.Message.Builder<GetAccessServerResponse, GetAccessServerResponseBuilder> {
        public Integer ret;
        public List<String> servers;
        public Integer srvType;
        public UserProfileStatusPB user;

        public GetAccessServerResponseBuilder() {
            this.servers = Internal.newMutableList();
        }

        public GetAccessServerResponseBuilder setUser(UserProfileStatusPB user) {
            this.user = user;

            return this;
        }

        public GetAccessServerResponseBuilder setRet(Integer ret) {
            this.ret = ret;
            return this;
        }

        public GetAccessServerResponseBuilder setSrvType(Integer srvType) {
            this.srvType = srvType;
            return this;
        }

        @Override
        public GetAccessServerResponse build() {
            // ret is the only required field, so decode fails on input that lacks tag 1. The
            // optional fields may stay null and the list may stay empty.
            if (this.ret == null) {
                throw Internal.missingRequiredFields(this.ret, "ret");
            } else {
                return new GetAccessServerResponse(this.ret, this.servers, this.srvType, this.user, super.buildUnknownFields());
            }
        }
    }
}
