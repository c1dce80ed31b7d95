/*
 * Holds one immutable sign response as a Wire protobuf message: a required INT32 ret under tag 1
 * and an optional orderInfo string under tag 2. build() rejects a null ret, and decoding ends in
 * that same call. Encoding writes ret and then orderInfo if present, followed by any unknown-field
 * bytes kept from decoding. equals and hashCode cover both fields and the unknown fields.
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

public final class SignAlipayResponse extends Message<SignAlipayResponse, SignAlipayResponse.Builder> {
    public static final ProtoAdapter<SignAlipayResponse> ADAPTER = new ProtoAdapter_SignAlipayResponse();
    /**
     * ret is a signed INT32 varint, so negative values are sign-extended on the wire and take the
     * full 10 data bytes.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer ret;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String orderInfo;

    private static final class ProtoAdapter_SignAlipayResponse extends ProtoAdapter<SignAlipayResponse> {
        ProtoAdapter_SignAlipayResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, SignAlipayResponse.class);
        }

        @Override
        public int encodedSize(SignAlipayResponse value) {
            int i = 0;
            // Example: a ret of 0 costs 1 tag byte plus 1 data byte, 2 bytes. A ret of -1 costs 1
            // tag byte plus 10 data bytes, 11 bytes. orderInfo adds its tag byte, its length
            // varint and its UTF-8 bytes only when it is non-null.
            int encodedSizeWithTag = ProtoAdapter.INT32.encodedSizeWithTag(1, value.ret);
            if (value.orderInfo != null) {
                i = ProtoAdapter.STRING.encodedSizeWithTag(2, value.orderInfo);
            }
            return (encodedSizeWithTag + i) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SignAlipayResponse value) throws IOException {
            // ret is written first and orderInfo second, in tag order, and the unknown-field bytes
            // go last, so a decode-then-encode round trip keeps them.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ret);
            if (value.orderInfo != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.orderInfo);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SignAlipayResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        // Each tag read calls its setter, so a duplicated tag keeps the last
                        // value; tags other than 1 and 2 are stored as unknown-field bytes.
                        builder.setRet(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setOrderInfo(ProtoAdapter.STRING.decode(reader));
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
        public SignAlipayResponse redact(SignAlipayResponse value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<SignAlipayResponse, Builder> {
        public String orderInfo;
        public Integer ret;

        @Override
        public SignAlipayResponse build() {
            // Only ret is checked. A response whose bytes lack tag 1 fails here during decode,
            // while a missing orderInfo leaves that field null.
            if (this.ret != null) {
                return new SignAlipayResponse(this.ret, this.orderInfo, super.buildUnknownFields());
            }
            throw Internal.missingRequiredFields(this.ret, "ret");
        }

        public Builder setRet(Integer ret) {
            this.ret = ret;
            return this;
        }

        public Builder setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
            return this;
        }
    }

    public SignAlipayResponse(Integer ret, String orderInfo, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.ret = ret;
        this.orderInfo = orderInfo;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.ret = this.ret;
        builder.orderInfo = this.orderInfo;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SignAlipayResponse)) {
            return false;
        }
        SignAlipayResponse o = (SignAlipayResponse) other;
        // Compares ret with equals directly, which assumes it is non-null as build() ensures;
        // orderInfo may be null on either side, and Internal.equals handles that.
        return unknownFields().equals(o.unknownFields()) && this.ret.equals(o.ret) && Internal.equals(this.orderInfo, o.orderInfo);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Combines the unknown fields, ret and orderInfo with a multiplier of 37 and caches the
        // sum in the base class's hashCode field. A sum of 0 is recomputed each time, because 0
        // marks it as not yet computed.
        result = (((unknownFields().hashCode() * 37) + this.ret.hashCode()) * 37) + (this.orderInfo != null ? this.orderInfo.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", ret=").append(this.ret);
        if (this.orderInfo != null) {
            builder.append(", orderInfo=").append(this.orderInfo);
        }
        // The first ", " is replaced by the class name, so a ret of 0 with orderInfo "x" prints as
        // "SignAlipayResponse{ret=0, orderInfo=x}".
        return builder.replace(0, 2, "SignAlipayResponse{").append('}').toString();
    }
}
