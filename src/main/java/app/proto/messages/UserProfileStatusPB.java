/*
 * Immutable protobuf message in the Wire runtime describing a user account and its status. Three
 * fields are required: uid, userStatus and expireTime. The others are optional and may be null,
 * with tags 1 to 6 and 11 to 18. The nested adapter writes the fields in ascending tag order, then
 * the unknown bytes. Decoding routes each known tag to a builder setter and keeps every other tag,
 * including 7 to 10, as unknown fields. The builder is the only path to an instance during
 * decoding, and its build() enforces the three required fields. equals, hashCode and toString
 * treat the required fields as non-null and check the optional ones for null.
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
 * 用户资料+状态
 */
public final class UserProfileStatusPB extends Message<UserProfileStatusPB, UserProfileStatusPB.UserProfileStatusBuilder> {
    /**
     * Shared adapter used by the constructor's superclass call and by all encoding, decoding and
     * redaction of this type.
     */
    public static final ProtoAdapter<UserProfileStatusPB> ADAPTER = new UserProfileStatusAdapter();

    /**
     * uint64 on the wire, held in a signed Long. A value above 2^63-1 therefore reads back as a
     * negative number.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.REQUIRED
    )
    public final Long uid;

    /**
     * 登录会话标识
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String token;

    /**
     * Optional uint64. Null means the tag was absent and is skipped when encoding.
     */
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long created;

    /**
     * 帐号状态
     */
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.REQUIRED
    )
    public final Integer userStatus;

    /**
     * 有效期
     */
    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.REQUIRED
    )
    public final Long expireTime;

    /**
     * Optional string. encodedSizeWithTag and encodeWithTag both treat null as "write nothing", so
     * absent optional fields cost no bytes.
     */
    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String clientIp;

    /**
     * 解封时间
     */
    @WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long unfreezeTime;

    /**
     * 赠送时长
     */
    @WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer giftMinutes;

    @WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String email;

    @WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String password;

    /**
     * 邀请码
     */
    @WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String inviteCode;

    /**
     * 国家码
     */
    @WireField(
        tag = 16,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer countryCode;

    /**
     * 手机号码
     */
    @WireField(
        tag = 17,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long mobileNo;

    /**
     * VIP类型
     */
    @WireField(
        tag = 18,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer vipType;

    /**
     * Stores the arguments without checks. The builder's build() is what guarantees that uid,
     * userStatus and expireTime are non-null before this runs.
     */
    public UserProfileStatusPB(Long uid, String token, Long created, Integer userStatus, Long expireTime, String clientIp, Long unfreezeTime, Integer giftMinutes, String email, String password, String inviteCode, Integer countryCode, Long mobileNo, Integer vipType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.token = token;
        this.created = created;
        this.userStatus = userStatus;
        this.expireTime = expireTime;
        this.clientIp = clientIp;
        this.unfreezeTime = unfreezeTime;
        this.giftMinutes = giftMinutes;
        this.email = email;
        this.password = password;
        this.inviteCode = inviteCode;
        this.countryCode = countryCode;
        this.mobileNo = mobileNo;
        this.vipType = vipType;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserProfileStatusPB)) return false;
        UserProfileStatusPB o = (UserProfileStatusPB) other;
        // Required fields use equals() directly because they are never null after build().
        // Optional fields go through Internal.equals, which treats two nulls as equal. Unknown
        // fields are compared too.
        return unknownFields().equals(o.unknownFields())
                && uid.equals(o.uid)
                && Internal.equals(token, o.token)
                && Internal.equals(created, o.created)
                && userStatus.equals(o.userStatus)
                && expireTime.equals(o.expireTime)
                && Internal.equals(clientIp, o.clientIp)
                && Internal.equals(unfreezeTime, o.unfreezeTime)
                && Internal.equals(giftMinutes, o.giftMinutes)
                && Internal.equals(email, o.email)
                && Internal.equals(password, o.password)
                && Internal.equals(inviteCode, o.inviteCode)
                && Internal.equals(countryCode, o.countryCode)
                && Internal.equals(mobileNo, o.mobileNo)
                && Internal.equals(vipType, o.vipType);
    }

    @Override
    public int hashCode() {
        // Computed once and cached in the inherited hashCode field, with 0 as the "not yet
        // computed" marker.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + uid.hashCode();
            // A null optional field contributes 0 before the next multiply by 37. A message with
            // token null and one with an empty-string token still hash differently, because an
            // empty String's hash is 0 only by coincidence of value, not by rule.
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (created != null ? created.hashCode() : 0);
            result = result * 37 + userStatus.hashCode();
            result = result * 37 + expireTime.hashCode();
            result = result * 37 + (clientIp != null ? clientIp.hashCode() : 0);
            result = result * 37 + (unfreezeTime != null ? unfreezeTime.hashCode() : 0);
            result = result * 37 + (giftMinutes != null ? giftMinutes.hashCode() : 0);
            result = result * 37 + (email != null ? email.hashCode() : 0);
            result = result * 37 + (password != null ? password.hashCode() : 0);
            result = result * 37 + (inviteCode != null ? inviteCode.hashCode() : 0);
            result = result * 37 + (countryCode != null ? countryCode.hashCode() : 0);
            result = result * 37 + (mobileNo != null ? mobileNo.hashCode() : 0);
            result = result * 37 + (vipType != null ? vipType.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public UserProfileStatusBuilder newBuilder() {
        // Copies every field reference into a new builder, together with the unknown fields. Edits
        // to the builder leave this instance untouched.
        UserProfileStatusBuilder builder = new UserProfileStatusBuilder();
        builder.uid = uid;
        builder.token = token;
        builder.created = created;
        builder.userStatus = userStatus;
        builder.expireTime = expireTime;
        builder.clientIp = clientIp;
        builder.unfreezeTime = unfreezeTime;
        builder.giftMinutes = giftMinutes;
        builder.email = email;
        builder.password = password;
        builder.inviteCode = inviteCode;
        builder.countryCode = countryCode;
        builder.mobileNo = mobileNo;
        builder.vipType = vipType;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Optional fields appear only when non-null, while required ones always appear. The labels
        // are wire-style names such as user_status, expiretime and cliip, not the Java field
        // names.
        StringBuilder builder = new StringBuilder();
        builder.append(", uid=").append(uid);
        if (token != null) builder.append(", token=").append(token);
        if (created != null) builder.append(", created=").append(created);
        builder.append(", user_status=").append(userStatus);
        builder.append(", expiretime=").append(expireTime);
        if (clientIp != null) builder.append(", cliip=").append(clientIp);
        if (unfreezeTime != null) builder.append(", unfreeze_time=").append(unfreezeTime);
        if (giftMinutes != null) builder.append(", giftminutes=").append(giftMinutes);
        if (email != null) builder.append(", email=").append(email);
        if (password != null) builder.append(", password=").append(password);
        if (inviteCode != null) builder.append(", invitecode=").append(inviteCode);
        if (countryCode != null) builder.append(", countrycode=").append(countryCode);
        if (mobileNo != null) builder.append(", mobileno=").append(mobileNo);
        if (vipType != null) builder.append(", viptype=").append(vipType);
        // The leading ", " of the first entry, which is always uid, is replaced with the header.
        // For example, uid 7, userStatus 1 and expireTime 0 give UserProfileStatusPB{uid=7,
        // user_status=1, expiretime=0}.
        return builder.replace(0, 2, "UserProfileStatusPB{").append('}').toString();
    }

    private static final class UserProfileStatusAdapter extends ProtoAdapter<UserProfileStatusPB> {
        public UserProfileStatusAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, UserProfileStatusPB.class);
        }

        @Override
        public int encodedSize(UserProfileStatusPB value) {
            // Sums the tagged size of each field in the same order and with the same types as
            // encode(), plus the raw unknown bytes. Null optional fields add 0. Any field added to
            // encode() must also be added here.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.uid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.token)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.created)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.userStatus)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(5, value.expireTime)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.clientIp)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(11, value.unfreezeTime)
                    + ProtoAdapter.INT32.encodedSizeWithTag(12, value.giftMinutes)
                    + ProtoAdapter.STRING.encodedSizeWithTag(13, value.email)
                    + ProtoAdapter.STRING.encodedSizeWithTag(14, value.password)
                    + ProtoAdapter.STRING.encodedSizeWithTag(15, value.inviteCode)
                    + ProtoAdapter.INT32.encodedSizeWithTag(16, value.countryCode)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(17, value.mobileNo)
                    + ProtoAdapter.INT32.encodedSizeWithTag(18, value.vipType)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UserProfileStatusPB value) throws IOException {
            // Fields are written in ascending tag order. The jump from 6 to 11 only skips tags and
            // reserves nothing.
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.uid);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.token);
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.created);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.userStatus);
            ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.expireTime);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.clientIp);
            ProtoAdapter.UINT64.encodeWithTag(writer, 11, value.unfreezeTime);
            ProtoAdapter.INT32.encodeWithTag(writer, 12, value.giftMinutes);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.email);
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.password);
            ProtoAdapter.STRING.encodeWithTag(writer, 15, value.inviteCode);
            ProtoAdapter.INT32.encodeWithTag(writer, 16, value.countryCode);
            ProtoAdapter.UINT64.encodeWithTag(writer, 17, value.mobileNo);
            ProtoAdapter.INT32.encodeWithTag(writer, 18, value.vipType);
            // Unknown fields captured during decoding are written last, so a decode and re-encode
            // round trip keeps tags this class does not model.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UserProfileStatusPB decode(ProtoReader reader) throws IOException {
            UserProfileStatusBuilder builder = new UserProfileStatusBuilder();
            // The token pairs with endMessageAndGetUnknownFields below. nextTag yields -1 at the
            // end of this message.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A repeated tag overwrites the earlier value through the setter, so the last
                    // occurrence wins.
                    case 1: builder.setUid(ProtoAdapter.UINT64.decode(reader)); break;
                    case 2: builder.setToken(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setCreated(ProtoAdapter.UINT64.decode(reader)); break;
                    case 4: builder.setUserStatus(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.setExpireTime(ProtoAdapter.UINT64.decode(reader)); break;
                    case 6: builder.setClientIp(ProtoAdapter.STRING.decode(reader)); break;
                    case 11: builder.setUnfreezeTime(ProtoAdapter.UINT64.decode(reader)); break;
                    case 12: builder.setGiftMinutes(ProtoAdapter.INT32.decode(reader)); break;
                    case 13: builder.setEmail(ProtoAdapter.STRING.decode(reader)); break;
                    case 14: builder.setPassword(ProtoAdapter.STRING.decode(reader)); break;
                    case 15: builder.setInviteCode(ProtoAdapter.STRING.decode(reader)); break;
                    case 16: builder.setCountryCode(ProtoAdapter.INT32.decode(reader)); break;
                    case 17: builder.setMobileNo(ProtoAdapter.UINT64.decode(reader)); break;
                    case 18: builder.setVipType(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Tags 7 to 10 and anything above 18 land here and are buffered as unknown
                        // fields instead of being dropped.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            // build() throws if uid, userStatus or expireTime never appeared in the input.
            return builder.build();
        }

        @Override
        public UserProfileStatusPB redact(UserProfileStatusPB value) {
            // Redaction only strips unknown fields. Every modelled field, the token and password
            // included, is kept as decoded.
            UserProfileStatusBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable builder with public fields. Setters return the builder for chaining and accept null
     * to clear a field.
     */
    public static final class UserProfileStatusBuilder extends Message.Builder<UserProfileStatusPB, UserProfileStatusBuilder> {
        public Long uid;

        public String token;

        public Long created;

        public Integer userStatus;

        public Long expireTime;

        public String clientIp;

        public Long unfreezeTime;

        public Integer giftMinutes;

        public String email;

        public String password;

        public String inviteCode;

        public Integer countryCode;

        public Long mobileNo;

        public Integer vipType;

        /**
         * All fields start null. The three required ones must be set before build().
         */
        public UserProfileStatusBuilder() {
        }

        /**
         * Required. Leaving it null makes build() throw.
         */
        public UserProfileStatusBuilder setUid(Long uid) {
            this.uid = uid;
            return this;
        }

        /**
         * 登录会话标识
         */
        public UserProfileStatusBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public UserProfileStatusBuilder setCreated(Long created) {
            this.created = created;
            return this;
        }

        /**
         * 帐号状态
         */
        public UserProfileStatusBuilder setUserStatus(Integer userStatus) {
            // Required, like uid and expireTime.
            this.userStatus = userStatus;
            return this;
        }

        /**
         * 有效期
         */
        public UserProfileStatusBuilder setExpireTime(Long expireTime) {
            // Required. Decoding input without tag 5 fails in build().
            this.expireTime = expireTime;
            return this;
        }

        public UserProfileStatusBuilder setClientIp(String clientIp) {
            this.clientIp = clientIp;
            return this;
        }

        /**
         * 解封时间
         */
        public UserProfileStatusBuilder setUnfreezeTime(Long unfreezeTime) {
            this.unfreezeTime = unfreezeTime;
            return this;
        }

        /**
         * 赠送时长
         */
        public UserProfileStatusBuilder setGiftMinutes(Integer giftMinutes) {
            this.giftMinutes = giftMinutes;
            return this;
        }

        public UserProfileStatusBuilder setEmail(String email) {
            this.email = email;
            return this;
        }

        public UserProfileStatusBuilder setPassword(String password) {
            this.password = password;
            return this;
        }

        /**
         * 邀请码
         */
        public UserProfileStatusBuilder setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
            return this;
        }

        /**
         * 国家码
         */
        public UserProfileStatusBuilder setCountryCode(Integer countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        /**
         * 手机号码
         */
        public UserProfileStatusBuilder setMobileNo(Long mobileNo) {
            this.mobileNo = mobileNo;
            return this;
        }

        /**
         * VIP类型
         */
        public UserProfileStatusBuilder setVipType(Integer vipType) {
            this.vipType = vipType;
            return this;
        }

        @Override
        public UserProfileStatusPB build() {
            // Only these three fields are checked. Every optional field may stay null.
            if (uid == null
                    || userStatus == null
                    || expireTime == null) {
                // The exception names fields by wire-style labels, such as user_status and
                // expiretime, matching toString.
                throw Internal.missingRequiredFields(uid, "uid",
                        userStatus, "user_status",
                        expireTime, "expiretime");
            }
            // Unknown fields gathered through addUnknownFields are attached here, and the instance
            // becomes immutable.
            return new UserProfileStatusPB(uid, token, created, userStatus, expireTime, clientIp, unfreezeTime, giftMinutes, email, password, inviteCode, countryCode, mobileNo, vipType, super.buildUnknownFields());
        }
    }
}
