/*
 * Holds one immutable device and client description as a Wire protobuf message, with five required
 * fields (tags 1 to 5) and nine optional ones (tags 6 to 14). Callers fill a Builder through its
 * setters and call build(), which rejects the message if any required field is null. The shared
 * ADAPTER turns instances into bytes in tag order and back, parsing into a fresh Builder that ends
 * in the same build() check. Tags the adapter does not know are kept as unknown-field bytes; they
 * are written back on encode and are included in equals and hashCode.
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

public final class SessionDevInfo extends Message<SessionDevInfo, SessionDevInfo.Builder> {
    /**
     * One adapter instance serves the whole class: every constructor passes it to the Message
     * base, and it is the entry point for encoding and decoding bytes.
     */
    public static final ProtoAdapter<SessionDevInfo> ADAPTER = new ProtoAdapter_SessionDevInfo();
    /**
     * The REQUIRED label on tags 1 to 5 is enforced only by Builder.build(); the public
     * constructor accepts null for these fields.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 1)
    public final String devkey;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 2)
    public final String cliver;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 3)
    public final String osver;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 4)
    public final Integer devtype;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 5)
    public final Integer nettype;
    /**
     * Optional fields from here through tag 14 may be null, and null means the field is absent
     * from the message.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String mmc;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String mnc;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String carrierName;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 9)
    public final String language;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 10)
    public final String machinemode;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 11)
    public final String installdevkey;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 12)
    public final String imsi;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 13)
    public final String manufactory;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 14)
    public final Integer timezone;

    private static final class ProtoAdapter_SessionDevInfo extends ProtoAdapter<SessionDevInfo> {
        ProtoAdapter_SessionDevInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, SessionDevInfo.class);
        }

        @Override
        public int encodedSize(SessionDevInfo value) {
            // Sums each field's tag plus payload size, then adds the raw unknown-field bytes. For
            // example, a 16-character ASCII devkey costs 1 tag byte, 1 length byte and 16 data
            // bytes, 18 in all. A devtype of 1 costs 2 bytes. A negative timezone such as -8 is
            // encoded as a sign-extended INT32 varint, so it costs 1 tag byte plus 10 data bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.devkey)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.cliver)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.osver)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.devtype)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.nettype)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.mmc)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.mnc)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.carrierName)
                    + ProtoAdapter.STRING.encodedSizeWithTag(9, value.language)
                    + ProtoAdapter.STRING.encodedSizeWithTag(10, value.machinemode)
                    + ProtoAdapter.STRING.encodedSizeWithTag(11, value.installdevkey)
                    + ProtoAdapter.STRING.encodedSizeWithTag(12, value.imsi)
                    + ProtoAdapter.STRING.encodedSizeWithTag(13, value.manufactory)
                    + ProtoAdapter.INT32.encodedSizeWithTag(14, value.timezone)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SessionDevInfo value) throws IOException {
            // Fields are written in ascending tag order, matching the sum in encodedSize, so the
            // size computed there equals the bytes produced here.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.devkey);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.cliver);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.osver);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.devtype);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.nettype);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.mmc);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.mnc);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.carrierName);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.language);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.machinemode);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.installdevkey);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.imsi);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.manufactory);
            ProtoAdapter.INT32.encodeWithTag(writer, 14, value.timezone);
            // Unknown fields go last, so bytes with tags this class does not know still survive a
            // decode-then-encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SessionDevInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields
            // after the loop; it marks which nested message is being closed.
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 once the end of this message's bytes is reached, which ends
                // the loop.
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                // A tag that appears twice simply calls its setter again, so the last value read
                // wins.
                switch (tag) {
                    case 1:
                        builder.setDevkey(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setCliver(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setOsver(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setDevtype(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setNettype(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.setMmc(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.setMnc(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.setCarrierName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.setLanguage(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        builder.setMachinemode(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 11:
                        builder.setInstalldevkey(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 12:
                        builder.setImsi(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 13:
                        builder.setManufactory(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 14:
                        builder.setTimezone(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is not dropped: the reader keeps its bytes, and they
                        // come back from endMessageAndGetUnknownFields below.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            // Input with none of tags 1 to 5, or missing any one of them, reaches build() with a
            // null required field and fails there instead of returning a partial message.
            return builder.build();
        }

        @Override
        public SessionDevInfo redact(SessionDevInfo value) {
            // Copies every field unchanged and drops only the unknown-field bytes; no named field
            // is blanked, and the copy passes through the same required-field check in build().
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable and not shared; its fields are public, so newBuilder assigns them directly while
     * other callers use the chaining setters.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<SessionDevInfo, Builder> {
        public String devkey;
        public String cliver;
        public String osver;
        public Integer devtype;
        public Integer nettype;
        public String mmc;
        public String mnc;
        public String carrierName;
        public String language;
        public String machinemode;
        public String installdevkey;
        public String imsi;
        public String manufactory;
        public Integer timezone;

        @Override
        public SessionDevInfo build() {
            // Any of the five required fields being null stops the build; the exception from
            // Internal.missingRequiredFields lists the name of each one that is null.
            if (this.devkey == null || this.cliver == null || this.osver == null || this.devtype == null || this.nettype == null) {
                throw Internal.missingRequiredFields(this.devkey, "devkey", this.cliver, "cliver", this.osver, "osver", this.devtype, "devtype", this.nettype, "nettype");
            }
            // Arguments must follow the constructor's parameter order exactly; most are Strings,
            // so swapping two of them would still compile but would put values under the wrong
            // tags.
            return new SessionDevInfo(this.devkey, this.cliver, this.osver, this.devtype, this.nettype, this.mmc, this.mnc, this.carrierName, this.language, this.machinemode, this.installdevkey, this.imsi, this.manufactory, this.timezone, super.buildUnknownFields());
        }

        /**
         * Each setter stores its argument, null included, and returns this so calls can be chained
         * in any order; nulling a required field here only fails later, in build().
         */
        public Builder setDevtype(Integer devtype) {
            this.devtype = devtype;
            return this;
        }

        public Builder setCliver(String cliver) {
            this.cliver = cliver;
            return this;
        }

        public Builder setOsver(String osver) {
            this.osver = osver;
            return this;
        }

        public Builder setNettype(Integer nettype) {
            this.nettype = nettype;
            return this;
        }

        public Builder setMachinemode(String machinemode) {
            this.machinemode = machinemode;
            return this;
        }

        public Builder setMmc(String mmc) {
            this.mmc = mmc;
            return this;
        }

        public Builder setMnc(String mnc) {
            this.mnc = mnc;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setCarrierName(String carrierName) {
            this.carrierName = carrierName;
            return this;
        }

        public Builder setTimezone(Integer timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder setImsi(String imsi) {
            this.imsi = imsi;
            return this;
        }

        public Builder setDevkey(String devkey) {
            this.devkey = devkey;
            return this;
        }

        public Builder setInstalldevkey(String installdevkey) {
            this.installdevkey = installdevkey;
            return this;
        }

        public Builder setManufactory(String manufactory) {
            this.manufactory = manufactory;
            return this;
        }
    }

    /**
     * Stores its arguments as given without checking the required fields; only the Builder path
     * enforces them.
     */
    public SessionDevInfo(String devkey, String cliver, String osver, Integer devtype, Integer nettype, String mmc, String mnc, String carrierName, String language, String machinemode, String installdevkey, String imsi, String manufactory, Integer timezone, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.devkey = devkey;
        this.cliver = cliver;
        this.osver = osver;
        this.devtype = devtype;
        this.nettype = nettype;
        this.mmc = mmc;
        this.mnc = mnc;
        this.carrierName = carrierName;
        this.language = language;
        this.machinemode = machinemode;
        this.installdevkey = installdevkey;
        this.imsi = imsi;
        this.manufactory = manufactory;
        this.timezone = timezone;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.devkey = this.devkey;
        builder.cliver = this.cliver;
        builder.osver = this.osver;
        builder.devtype = this.devtype;
        builder.nettype = this.nettype;
        builder.mmc = this.mmc;
        builder.mnc = this.mnc;
        builder.carrierName = this.carrierName;
        builder.language = this.language;
        builder.machinemode = this.machinemode;
        builder.installdevkey = this.installdevkey;
        builder.imsi = this.imsi;
        builder.manufactory = this.manufactory;
        builder.timezone = this.timezone;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SessionDevInfo)) {
            return false;
        }
        SessionDevInfo o = (SessionDevInfo) other;
        // Unknown fields are compared first; the required fields then use equals directly, which
        // assumes they are non-null as build() guarantees, while the optional fields go through
        // Internal.equals, which treats two nulls as equal.
        return unknownFields().equals(o.unknownFields()) && this.devkey.equals(o.devkey) && this.cliver.equals(o.cliver) && this.osver.equals(o.osver) && this.devtype.equals(o.devtype) && this.nettype.equals(o.nettype) && Internal.equals(this.mmc, o.mmc) && Internal.equals(this.mnc, o.mnc) && Internal.equals(this.carrierName, o.carrierName) && Internal.equals(this.language, o.language) && Internal.equals(this.machinemode, o.machinemode) && Internal.equals(this.installdevkey, o.installdevkey) && Internal.equals(this.imsi, o.imsi) && Internal.equals(this.manufactory, o.manufactory) && Internal.equals(this.timezone, o.timezone);
    }

    @Override
    public int hashCode() {
        // The hashCode field comes from the Message base and holds 0 until a result is stored; a
        // message whose computed hash is itself 0 is recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        result = unknownFields().hashCode();
        // Each step multiplies the running result by 37 and adds the next field's hash in tag
        // order. An absent optional field adds 0, so it still shifts later fields through the
        // multiplication.
        result = (result * 37) + this.devkey.hashCode();
        result = (result * 37) + this.cliver.hashCode();
        result = (result * 37) + this.osver.hashCode();
        result = (result * 37) + this.devtype.hashCode();
        result = (result * 37) + this.nettype.hashCode();
        result = (result * 37) + (this.mmc != null ? this.mmc.hashCode() : 0);
        result = (result * 37) + (this.mnc != null ? this.mnc.hashCode() : 0);
        result = (result * 37) + (this.carrierName != null ? this.carrierName.hashCode() : 0);
        result = (result * 37) + (this.language != null ? this.language.hashCode() : 0);
        result = (result * 37) + (this.machinemode != null ? this.machinemode.hashCode() : 0);
        result = (result * 37) + (this.installdevkey != null ? this.installdevkey.hashCode() : 0);
        result = (result * 37) + (this.imsi != null ? this.imsi.hashCode() : 0);
        result = (result * 37) + (this.manufactory != null ? this.manufactory.hashCode() : 0);
        result = (result * 37) + (this.timezone != null ? this.timezone.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Every entry, including the first, is written with a leading ", "; the required fields
        // always come first, so the text always starts with that separator.
        builder.append(", devkey=").append(this.devkey);
        builder.append(", cliver=").append(this.cliver);
        builder.append(", osver=").append(this.osver);
        builder.append(", devtype=").append(this.devtype);
        builder.append(", nettype=").append(this.nettype);
        // Optional fields that are null are left out of the text altogether instead of being
        // printed as null.
        if (this.mmc != null) {
            builder.append(", mmc=").append(this.mmc);
        }
        if (this.mnc != null) {
            builder.append(", mnc=").append(this.mnc);
        }
        if (this.carrierName != null) {
            builder.append(", carrierName=").append(this.carrierName);
        }
        if (this.language != null) {
            builder.append(", language=").append(this.language);
        }
        if (this.machinemode != null) {
            builder.append(", machinemode=").append(this.machinemode);
        }
        if (this.installdevkey != null) {
            builder.append(", installdevkey=").append(this.installdevkey);
        }
        if (this.imsi != null) {
            builder.append(", imsi=").append(this.imsi);
        }
        if (this.manufactory != null) {
            builder.append(", manufactory=").append(this.manufactory);
        }
        if (this.timezone != null) {
            builder.append(", timezone=").append(this.timezone);
        }
        // Replaces the first two characters, the leading ", ", with the class name and brace. For
        // example, ", devkey=a, cliver=b, ..." becomes "SessionDevInfo{devkey=a, cliver=b, ...}".
        return builder.replace(0, 2, "SessionDevInfo{").append('}').toString();
    }
}
