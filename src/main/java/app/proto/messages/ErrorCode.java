/*
 * Maps integer error codes to named constants and back: getValue gives the number a constant was
 * declared with and fromValue does the reverse lookup, with the private ErrorCodeAdapter
 * delegating to fromValue for Wire's enum decoding. The numbers are not contiguous: 0 to 6, 202 to
 * 210, 301, 305 and 410.
 */
package app.proto.messages;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.WireEnum;

public enum ErrorCode implements WireEnum {
  OK(0),

  SYSTEM_ERROR(1),

  DATABASE_ERROR(2),

  INVALID_PARAM(3),

  PERMISSION_DENIED(4),

  TARGET_NOT_FOUND(5),

  TARGET_ALREADY_EXIST(6),

  LOGIN_USER_FORBIDDEN(202),

  LOGIN_USER_TEMP_FORBIDDEN(203),

  LOGIN_FAILED_EXCEED(204),

  LOGIN_TOO_FREQUENT(205),

  LOGIN_INVALID_CAPTCHA(206),

  LOGIN_ONLINE_DEVICE_EXCEED(207),

  LOGIN_INVALID_TOKEN(208),

  LOGIN_CAPTCHA_EXPIRED(209),

  LOGIN_TRAFFIC_EXCEED(210),

  SIGNUP_DEV_ACCOUNT_EXCEED(301),

  SIGNUP_UNSUPPORT_REGION(305),

  INVALID_SMSCODE(410);

  /**
   * The wire number of each constant, which can differ from its ordinal; for example
   * LOGIN_USER_FORBIDDEN has ordinal 7 but value 202.
   */
  private final int value;

  ErrorCode(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static ErrorCode fromValue(int value) {
    switch (value) {
      case 0: return OK;
      case 1: return SYSTEM_ERROR;
      case 2: return DATABASE_ERROR;
      case 3: return INVALID_PARAM;
      case 4: return PERMISSION_DENIED;
      case 5: return TARGET_NOT_FOUND;
      case 6: return TARGET_ALREADY_EXIST;
      case 202: return LOGIN_USER_FORBIDDEN;
      case 203: return LOGIN_USER_TEMP_FORBIDDEN;
      case 204: return LOGIN_FAILED_EXCEED;
      case 205: return LOGIN_TOO_FREQUENT;
      case 206: return LOGIN_INVALID_CAPTCHA;
      case 207: return LOGIN_ONLINE_DEVICE_EXCEED;
      case 208: return LOGIN_INVALID_TOKEN;
      case 209: return LOGIN_CAPTCHA_EXPIRED;
      case 210: return LOGIN_TRAFFIC_EXCEED;
      case 301: return SIGNUP_DEV_ACCOUNT_EXCEED;
      case 305: return SIGNUP_UNSUPPORT_REGION;
      case 410: return INVALID_SMSCODE;
      // Any number not listed, such as 7 or 201, yields null, so callers must handle a null
      // result.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ErrorCodeAdapter extends EnumAdapter<ErrorCode> {
    ErrorCodeAdapter() {
      super(ErrorCode.class);
    }

    @Override
    protected ErrorCode fromValue(int value) {
      return ErrorCode.fromValue(value);
    }
  }
}
