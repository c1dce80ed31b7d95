/*
 * Holds an immutable request message with a single required unsigned 64-bit id under tag 2, and
 * converts it to and from protobuf bytes through the Wire library. Decoding reads tags until the
 * end marker, keeps any other tag as unknown bytes and builds through the builder, which rejects a
 * message with no id.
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

public final class GetUserProfileRequest extends Message<GetUserProfileRequest, GetUserProfileRequest.GetUserProfileRequestBuilder> {
    public static final ProtoAdapter<GetUserProfileRequest> ADAPTER = new GetUserProfileRequestAdapter();
    /**
     * The tag is 2, not 1; encodedSize, encode and decode all use 2, and a tag-1 field on the wire
     * is kept as an unknown field.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", label = WireField.Label.REQUIRED, tag = 2)
    public final Long uid;

    public GetUserProfileRequest(Long uid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
    }

    @Override
    public GetUserProfileRequestBuilder newBuilder() {
        GetUserProfileRequestBuilder builder = new GetUserProfileRequestBuilder();
        builder.uid = this.uid;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof GetUserProfileRequest)) {
            return false;
        } else {
            GetUserProfileRequest o = (GetUserProfileRequest)other;
            // Unknown fields take part in equality along with uid, so the same id with different
            // extra bytes compares unequal.
            return !this.unknownFields().equals(o.unknownFields()) || !this.uid.equals(o.uid) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; the
        // result is the unknown fields' hash times 37 plus the uid's hash.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.uid.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // uid is always printed: uid 7 gives "GetUserProfileRequest{uid=7}" once the leading ", "
        // is replaced by the prefix.
        builder.append(", uid=").append(this.uid);
        return builder.replace(0, 2, "GetUserProfileRequest{").append('}').toString();
    }

    private static final class GetUserProfileRequestAdapter extends ProtoAdapter<GetUserProfileRequest> {
        public GetUserProfileRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GetUserProfileRequest.class);
        }

        @Override
        public int encodedSize(GetUserProfileRequest value) {
            // Tag 2 with varint encoding takes one header byte; uid 300 needs two varint bytes, so
            // the size is 3 plus any unknown bytes.
            return ProtoAdapter.UINT64.encodedSizeWithTag(2, value.uid) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetUserProfileRequest value) throws IOException {
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.uid);
            // The unknown bytes follow the id, unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetUserProfileRequest decode(ProtoReader reader) throws IOException {
            GetUserProfileRequest.GetUserProfileRequestBuilder builder = new GetUserProfileRequest.GetUserProfileRequestBuilder();
            // Token for this message's start, handed back at the end to collect unknown bytes.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                // Only tag 2 is recognised; if it appears twice, the later id wins.
                if (tag == 2) {
                    builder.setUid(ProtoAdapter.UINT64.decode(reader));
                } else {
                    reader.readUnknownField(tag);
                }
            }
        }

        @Override
        public GetUserProfileRequest redact(GetUserProfileRequest value) {
            // Redaction here only drops unknown fields; uid is kept and still goes through the
            // required check in build.
            GetUserProfileRequest.GetUserProfileRequestBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class GetUserProfileRequestBuilder extends Message.Builder<GetUserProfileRequest, GetUserProfileRequestBuilder> {
        public Long uid;

        public GetUserProfileRequestBuilder() {
        }

        public GetUserProfileRequestBuilder setUid(Long uid) {
            this.uid = uid;
            return this;
        }

        @Override
        public GetUserProfileRequest build() {
            // The id is required, so building without it throws, and decode fails on input that
            // lacks tag 2.
            if (this.uid == null) {
                throw Internal.missingRequiredFields(this.uid, "uid");
            } else {
                return new GetUserProfileRequest(this.uid, super.buildUnknownFields());
            }
        }
    }
}
