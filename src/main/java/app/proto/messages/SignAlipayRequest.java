/*
 * Holds one immutable sign request as a Wire protobuf message, made of a required uid under tag 2
 * and an optional productId under tag 3. Tag 1 is not used. Callers fill a Builder and call
 * build(), which refuses a null uid. The shared ADAPTER writes uid and then productId, keeps tags
 * it does not know as unknown-field bytes, and decodes through the same Builder check.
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

public final class SignAlipayRequest extends Message<SignAlipayRequest, SignAlipayRequest.Builder> {
    public static final ProtoAdapter<SignAlipayRequest> ADAPTER = new ProtoAdapter_SignAlipayRequest();
    /**
     * uid is UINT64, a plain unsigned varint, so larger values need more bytes: 1 byte for 0 to
     * 127 and up to 10 bytes for the largest.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", label = WireField.Label.REQUIRED, tag = 2)
    public final Long uid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String productId;

    private static final class ProtoAdapter_SignAlipayRequest extends ProtoAdapter<SignAlipayRequest> {
        ProtoAdapter_SignAlipayRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, SignAlipayRequest.class);
        }

        @Override
        public int encodedSize(SignAlipayRequest value) {
            int i = 0;
            // Example: a uid of 5 costs 1 tag byte plus 1 varint byte, 2 bytes. A productId of
            // "abc" costs 1 tag byte, 1 length byte and 3 data bytes, 5 bytes. Together that is 7
            // bytes, plus any unknown fields. With productId null, i stays 0.
            int encodedSizeWithTag = ProtoAdapter.UINT64.encodedSizeWithTag(2, value.uid);
            if (value.productId != null) {
                i = ProtoAdapter.STRING.encodedSizeWithTag(3, value.productId);
            }
            return (encodedSizeWithTag + i) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SignAlipayRequest value) throws IOException {
            // The uid is written before productId, in tag order, so the size computed in
            // encodedSize matches the bytes written here.
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.uid);
            if (value.productId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.productId);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SignAlipayRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 2:
                        // A repeated tag overwrites the earlier value, and any other tag is kept
                        // as unknown-field bytes.
                        builder.setUid(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 3:
                        builder.setProductId(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        reader.readUnknownField(tag);
                        break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public SignAlipayRequest redact(SignAlipayRequest value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<SignAlipayRequest, Builder> {
        public String productId;
        public Long uid;

        @Override
        public SignAlipayRequest build() {
            // A null uid, whether never set or cleared, throws the exception from
            // Internal.missingRequiredFields instead of returning a message; productId may stay
            // null.
            if (this.uid != null) {
                return new SignAlipayRequest(this.uid, this.productId, super.buildUnknownFields());
            }
            throw Internal.missingRequiredFields(this.uid, "uid");
        }

        public Builder setUid(Long uid) {
            this.uid = uid;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }
    }

    public SignAlipayRequest(Long uid, String productId, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.productId = productId;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.uid = this.uid;
        builder.productId = this.productId;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SignAlipayRequest)) {
            return false;
        }
        SignAlipayRequest o = (SignAlipayRequest) other;
        // uid is compared with equals directly, relying on build() having refused a null uid;
        // productId uses Internal.equals, so two nulls count as equal.
        return unknownFields().equals(o.unknownFields()) && this.uid.equals(o.uid) && Internal.equals(this.productId, o.productId);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Folds the unknown fields, uid and productId into one value, multiplying by 37 between
        // steps. The result is cached in the base class's hashCode field, and 0 is read as not yet
        // computed.
        result = (((unknownFields().hashCode() * 37) + this.uid.hashCode()) * 37) + (this.productId != null ? this.productId.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", uid=").append(this.uid);
        if (this.productId != null) {
            builder.append(", productId=").append(this.productId);
        }
        // The leading ", " written before uid is replaced by the class name, so a uid of 5 with no
        // productId prints as "SignAlipayRequest{uid=5}".
        return builder.replace(0, 2, "SignAlipayRequest{").append('}').toString();
    }
}
