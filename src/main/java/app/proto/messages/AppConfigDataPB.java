/*
 * Immutable protobuf message in the Wire runtime that carries three required fields: an int32
 * version, a section name and the section content. The nested adapter encodes the fields in tag
 * order 1 to 3 and then appends any unknown fields verbatim. It decodes by looping over tags,
 * sending known ones to the builder's setters and keeping the rest as unknown bytes. Decoding
 * finishes in build(), so a payload missing any of the three tags throws instead of yielding a
 * partial object. newBuilder copies an instance back into a mutable builder for edits.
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

/**
 * 应用配置数据
 */
public final class AppConfigDataPB extends Message<AppConfigDataPB, AppConfigDataPB.AppConfigBuilder> {
    /**
     * Single shared adapter, passed to the superclass in the constructor and used for every
     * encode, decode and size calculation of this type.
     */
    public static final ProtoAdapter<AppConfigDataPB> ADAPTER = new AppConfigAdapter();

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.REQUIRED
    )
    public final Integer version;

    /**
     * 节名
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    public final String secName;

    /**
     * 节内容
     */
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    public final String content;

    public AppConfigDataPB(Integer version, String secName, String content, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.version = version;
        this.secName = secName;
        this.content = content;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AppConfigDataPB)) return false;
        AppConfigDataPB o = (AppConfigDataPB) other;
        // Fields are compared with plain equals() because build() rejects nulls. Unknown fields
        // take part, so two messages that differ only in unrecognized tags are not equal.
        return unknownFields().equals(o.unknownFields())
                && version.equals(o.version)
                && secName.equals(o.secName)
                && content.equals(o.content);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning "not yet computed". A
        // real hash of 0 is therefore recomputed on each call. Each step multiplies by 37 and adds
        // the next field's hash.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + version.hashCode();
            result = result * 37 + secName.hashCode();
            result = result * 37 + content.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public AppConfigBuilder newBuilder() {
        AppConfigBuilder builder = new AppConfigBuilder();
        builder.version = version;
        builder.secName = secName;
        builder.content = content;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", version=").append(version);
        builder.append(", secName=").append(secName);
        builder.append(", content=").append(content);
        // Every field is appended with a leading ", ", and replace(0, 2, ...) swaps the first
        // separator for the header. For example, version 1, secName "a" and content "b" give
        // AppConfigDataPB{version=1, secName=a, content=b}.
        return builder.replace(0, 2, "AppConfigDataPB{").append('}').toString();
    }

    private static final class AppConfigAdapter extends ProtoAdapter<AppConfigDataPB> {
        AppConfigAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, AppConfigDataPB.class);
        }

        @Override
        public int encodedSize(AppConfigDataPB value) {
            // Must match the bytes encode() writes, field for field plus the raw unknown bytes, or
            // length prefixes computed from it will disagree with the output.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.version) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.secName) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.content) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AppConfigDataPB value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.version);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.secName);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AppConfigDataPB decode(ProtoReader reader) throws IOException {
            AppConfigBuilder builder = new AppConfigBuilder();
            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields.
            // nextTag returns -1 once this message's bytes are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // If a tag appears twice, the later value overwrites the earlier one through
                    // the setter.
                    case 1: builder.setVersion(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setSecName(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setContent(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Unrecognized tags are read and buffered, so re-encoding the decoded
                        // message writes them back unchanged.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public AppConfigDataPB redact(AppConfigDataPB value) {
            AppConfigBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class AppConfigBuilder extends Message.Builder<AppConfigDataPB, AppConfigBuilder> {
        public Integer version;

        public String secName;

        public String content;

        public AppConfigBuilder() {
        }

        public AppConfigBuilder setVersion(Integer version) {
            this.version = version;
            return this;
        }

        /**
         * 节内容
         */
        public AppConfigBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * 节名
         */
        public AppConfigBuilder setSecName(String secName) {
            this.secName = secName;
            return this;
        }

        @Override
        public AppConfigDataPB build() {
            // Each required field must be set. missingRequiredFields builds an exception naming
            // the ones still null, so build() never returns an instance with a null field.
            if (version == null
                    || secName == null
                    || content == null) {
                throw Internal.missingRequiredFields(version, "version",
                        secName, "secName",
                        content, "content");
            }
            return new AppConfigDataPB(version, secName, content, super.buildUnknownFields());
        }
    }
}
