/*
 * Holds an immutable response message and converts it to and from protobuf bytes through the Wire
 * library. The message has a required int32 result, a repeated list of nested config data
 * messages, two repeated string lists and a required string. Encoding writes tags 1 to 5 in order,
 * followed by the unknown bytes. Decoding gathers each tag into the builder, and build refuses to
 * finish unless both ret and flag arrived. newBuilder gives mutable copies of all three lists for
 * editing.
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

public final class GetAppConfigResponse extends Message<GetAppConfigResponse, GetAppConfigResponse.GetAppConfigResponseBuilder> {
    public static final ProtoAdapter<GetAppConfigResponse> ADAPTER = new GetAppConfigResponseAdapter();
    /**
     * ret and flag are the two required fields: build checks both, and equals, hashCode, toString
     * and encode use them without null checks.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer ret;
    @WireField(adapter = "com.zalnemex.lordeto.proto.AppConfigDataPB#ADAPTER", label = WireField.Label.REPEATED, tag = 2)
    public final List<AppConfigDataPB> datas;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 3)
    public final List<String> unChanged;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 4)
    public final List<String> notFound;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 5)
    public final String flag;

    public GetAppConfigResponse(Integer ret, List<AppConfigDataPB> datas, List<String> unChanged, List<String> notFound, String flag, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.ret = ret;
        // Each list is stored as an immutable copy, so later changes to the builder's lists do not
        // reach this message.
        this.datas = Internal.immutableCopyOf("datas", datas);
        this.unChanged = Internal.immutableCopyOf("unChanged", unChanged);
        this.notFound = Internal.immutableCopyOf("notFound", notFound);
        this.flag = flag;
    }

    @Override
    public GetAppConfigResponseBuilder newBuilder() {
        GetAppConfigResponseBuilder builder = new GetAppConfigResponseBuilder();
        builder.ret = this.ret;
        // The lists are copied back into mutable lists so a caller can edit them on the builder.
        builder.datas = Internal.copyOf(this.datas);
        builder.unChanged = Internal.copyOf(this.unChanged);
        builder.notFound = Internal.copyOf(this.notFound);
        builder.flag = this.flag;
        // Unknown fields are carried over so a rebuilt message keeps the bytes this class did not
        // recognise.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof GetAppConfigResponse)) {
            return false;
        } else {
            GetAppConfigResponse o = (GetAppConfigResponse)other;
            // Plain equals is used for every field because the required ones are set and the lists
            // are never null. Unknown fields are compared too, so identical known fields with
            // different extra bytes are unequal.
            return !this.unknownFields().equals(o.unknownFields())
                    || !this.ret.equals(o.ret)
                    || !this.datas.equals(o.datas)
                    || !this.unChanged.equals(o.unChanged)
                    || !this.notFound.equals(o.notFound)
                    || !this.flag.equals(o.flag) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 means not yet computed; each field
        // multiplies the running result by 37 before adding its own hash, so field order changes
        // the outcome.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.ret.hashCode();
            result = result * 37 + this.datas.hashCode();
            result = result * 37 + this.unChanged.hashCode();
            result = result * 37 + this.notFound.hashCode();
            result = result * 37 + this.flag.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // ret and flag are always printed, the three lists only when non-empty. With ret 0, empty
        // lists and flag "a", the text ", ret=0, flag=a" becomes "GetAppConfigResponse{ret=0,
        // flag=a}" after the first two characters are replaced.
        builder.append(", ret=").append(this.ret);
        if (!this.datas.isEmpty()) {
            builder.append(", datas=").append(this.datas);
        }

        if (!this.unChanged.isEmpty()) {
            builder.append(", unChanged=").append(this.unChanged);
        }

        if (!this.notFound.isEmpty()) {
            builder.append(", notFound=").append(this.notFound);
        }

        builder.append(", flag=").append(this.flag);
        return builder.replace(0, 2, "GetAppConfigResponse{").append('}').toString();
    }

    private static final class GetAppConfigResponseAdapter extends ProtoAdapter<GetAppConfigResponse> {
        GetAppConfigResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GetAppConfigResponse.class);
        }

        @Override
        public int encodedSize(GetAppConfigResponse value) {
            // Each term counts one field with its tag; an empty list adds 0. With ret 0 and flag
            // "a" and nothing else: 2 bytes for ret, plus 1 tag byte, 1 length byte and 1
            // character byte for flag, gives 5.
            int retSize = ProtoAdapter.INT32.encodedSizeWithTag(1, value.ret);
            int datasSize = AppConfigDataPB.ADAPTER.asRepeated().encodedSizeWithTag(2, value.datas);
            int unChangedSize = ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.unChanged);
            int notFoundSize = ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.notFound);
            int flagSize = ProtoAdapter.STRING.encodedSizeWithTag(5, value.flag);
            return retSize + datasSize + unChangedSize + notFoundSize + flagSize + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetAppConfigResponse value) throws IOException {
            // Written in tag order and field for field with encodedSize, so the length prefix of
            // an enclosing message matches the bytes actually written.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ret);
            // Each data element is written with tag 2 and its own length prefix, taken from that
            // element's encodedSize.
            AppConfigDataPB.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.datas);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.unChanged);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.notFound);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.flag);
            // Unknown bytes go last, unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetAppConfigResponse decode(ProtoReader reader) throws IOException {
            GetAppConfigResponse.GetAppConfigResponseBuilder builder = new GetAppConfigResponse.GetAppConfigResponseBuilder();
            // Token for this message's start; the end of the loop gives it back to collect the
            // unknown bytes.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // -1 marks the end of this message; build then throws if either ret or flag never
                // appeared.
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        builder.setRet(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        // Each tag-2 occurrence decodes one nested data message and appends it,
                        // keeping wire order.
                        builder.datas.add(AppConfigDataPB.ADAPTER.decode(reader));
                        break;
                    case 3:
                        // unChanged and notFound are kept apart only by their tag numbers; each
                        // string lands in the list of the tag that carried it.
                        builder.unChanged.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.notFound.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        // A repeated tag 5 overwrites the earlier flag; ret behaves the same.
                        builder.setFlag(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are held by the reader and come back as unknown fields
                        // at the end.
                        reader.readUnknownField(tag);
                }
            }
        }

        @Override
        public GetAppConfigResponse redact(GetAppConfigResponse value) {
            GetAppConfigResponse.GetAppConfigResponseBuilder builder = value.newBuilder();
            // Each nested data element in the builder's copy is replaced by its redacted form; the
            // string lists, ret and flag are kept and unknown fields dropped.
            Internal.redactElements(builder.datas, AppConfigDataPB.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class GetAppConfigResponseBuilder extends Message.Builder<GetAppConfigResponse, GetAppConfigResponseBuilder> {
        public Integer ret;
        public List<AppConfigDataPB> datas;
        public List<String> unChanged;
        public List<String> notFound;
        public String flag;

        /**
         * All three lists start empty and mutable, so decode can append to them directly.
         */
        public GetAppConfigResponseBuilder() {
            this.datas = Internal.newMutableList();
            this.unChanged = Internal.newMutableList();
            this.notFound = Internal.newMutableList();
        }

        public GetAppConfigResponseBuilder setRet(Integer ret) {
            this.ret = ret;
            return this;
        }

        public GetAppConfigResponseBuilder setFlag(String flag) {
            this.flag = flag;
            return this;
        }

        @Override
        public GetAppConfigResponse build() {
            // Both required fields must be set; otherwise missingRequiredFields builds an
            // exception naming whichever of ret and flag is null, and decode passes it on to its
            // caller.
            if (this.ret != null && this.flag != null) {
                return new GetAppConfigResponse(this.ret, this.datas, this.unChanged, this.notFound, this.flag, super.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields(this.ret, "ret", this.flag, "flag");
            }
        }
    }
}
