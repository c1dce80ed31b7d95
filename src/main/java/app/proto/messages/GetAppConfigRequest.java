/*
 * Holds an immutable request message and converts it to and from protobuf bytes through the Wire
 * library. The message is made of a repeated list of nested meta entries, an optional string and
 * an optional unsigned 64-bit id. Every field is optional, so an empty builder builds an empty
 * message and build never throws. The adapter writes the list first, then each non-null optional
 * field, then any unknown bytes. Decoding rebuilds the message through the builder.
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

public final class GetAppConfigRequest extends Message<GetAppConfigRequest, GetAppConfigRequest.GetAppConfigRequestBuilder> {
    public static final ProtoAdapter<GetAppConfigRequest> ADAPTER = new GetAppConfigRequestAdapter();
    @WireField(adapter = "com.zalnemex.lordeto.proto.AppConfigMetaPB#ADAPTER", label = WireField.Label.REPEATED, tag = 1)
    public final List<AppConfigMeta> metas;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String prevFlag;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 3)
    public final Long uid;

    public GetAppConfigRequest(List<AppConfigMeta> metas, String prevFlag, Long uid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Stored as an immutable copy, so later changes to the builder's list do not reach this
        // message.
        this.metas = Internal.immutableCopyOf("metas", metas);
        this.prevFlag = prevFlag;
        this.uid = uid;
    }

    @Override
    public GetAppConfigRequestBuilder newBuilder() {
        GetAppConfigRequestBuilder builder = new GetAppConfigRequestBuilder();
        // A mutable copy, so a caller can edit builder.metas freely.
        builder.metas = Internal.copyOf(this.metas);
        builder.prevFlag = this.prevFlag;
        builder.uid = this.uid;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof GetAppConfigRequest)) {
            return false;
        } else {
            GetAppConfigRequest o = (GetAppConfigRequest)other;
            // Unknown fields take part in equality; Internal.equals treats two null optional
            // fields as equal.
            return !this.unknownFields().equals(o.unknownFields())
                    || !this.metas.equals(o.metas)
                    || !Internal.equals(this.prevFlag, o.prevFlag)
                    || !Internal.equals(this.uid, o.uid) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 means not yet computed; each field is
        // folded in with a multiplier of 37, and null fields add 0.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.metas.hashCode();
            result = result * 37 + (this.prevFlag != null ? this.prevFlag.hashCode() : 0);
            result = result * 37 + (this.uid != null ? this.uid.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only non-empty or non-null fields are printed. If nothing is set, the builder is empty,
        // replace clamps its range to length 0, and the text is "GetAppConfigRequest{}".
        if (!this.metas.isEmpty()) {
            builder.append(", metas=").append(this.metas);
        }

        if (this.prevFlag != null) {
            builder.append(", prevFlag=").append(this.prevFlag);
        }

        if (this.uid != null) {
            builder.append(", uid=").append(this.uid);
        }

        return builder.replace(0, 2, "GetAppConfigRequest{").append('}').toString();
    }

    private static final class GetAppConfigRequestAdapter extends ProtoAdapter<GetAppConfigRequest> {
        GetAppConfigRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GetAppConfigRequest.class);
        }

        @Override
        public int encodedSize(GetAppConfigRequest value) {
            // An empty list adds 0, and the explicit null checks skip absent optional fields. For
            // uid 1 alone: one tag byte for field 3 plus one varint byte gives 2.
            int metasSize = AppConfigMeta.ADAPTER.asRepeated().encodedSizeWithTag(1, value.metas);
            int prevFlagSize = value.prevFlag != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.prevFlag) : 0;
            return metasSize + prevFlagSize + (value.uid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.uid) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetAppConfigRequest value) throws IOException {
            // The null checks here mirror encodedSize; both methods must skip the same fields or
            // the sizes and written bytes drift apart.
            AppConfigMeta.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.metas);
            if (value.prevFlag != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.prevFlag);
            }

            if (value.uid != null) {
                // UINT64 writes the long as an unsigned varint, so a negative Long takes the full
                // 10 bytes.
                ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.uid);
            }

            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetAppConfigRequest decode(ProtoReader reader) throws IOException {
            GetAppConfigRequest.GetAppConfigRequestBuilder builder = new GetAppConfigRequest.GetAppConfigRequestBuilder();
            // Token for this message's start, returned to the reader when the end marker arrives
            // so it can hand back the unknown bytes.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        // Each tag-1 occurrence is one nested meta message, decoded by its own
                        // adapter and appended in wire order.
                        builder.metas.add(AppConfigMeta.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.setPrevFlag(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // A repeated tag 3 overwrites the earlier uid; the same holds for tag 2.
                        builder.setUid(ProtoAdapter.UINT64.decode(reader));
                        break;
                    default:
                        reader.readUnknownField(tag);
                }
            }
        }

        @Override
        public GetAppConfigRequest redact(GetAppConfigRequest value) {
            GetAppConfigRequest.GetAppConfigRequestBuilder builder = value.newBuilder();
            // Each nested meta element in the builder's copy is replaced by its redacted form;
            // prevFlag and uid stay as they are, and unknown fields are dropped.
            Internal.redactElements(builder.metas, AppConfigMeta.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class GetAppConfigRequestBuilder extends Message.Builder<GetAppConfigRequest, GetAppConfigRequestBuilder> {
        public List<AppConfigMeta> metas;
        public String prevFlag;
        public Long uid;

        /**
         * Starts with an empty mutable list, so decode can append without a null check.
         */
        public GetAppConfigRequestBuilder() {
            this.metas = Internal.newMutableList();
        }

        public GetAppConfigRequestBuilder setUid(Long uid) {
            this.uid = uid;
            return this;
        }

        public GetAppConfigRequestBuilder setPrevFlag(String prevFlag) {
            this.prevFlag = prevFlag;
            return this;
        }

        @Override
        public GetAppConfigRequest build() {
            // No required fields, so nothing is checked; the constructor makes its own immutable
            // copy of the list.
            return new GetAppConfigRequest(this.metas, this.prevFlag, this.uid, super.buildUnknownFields());
        }
    }
}
