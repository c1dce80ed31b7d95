/*
 * Logging front end whose level methods wrap their work in a Runnable passed to post: redact the
 * text, print to Logcat when debugEnabled is set, and hand it to writeLog. Redaction replaces
 * values after secret-looking keys, then masks 11-digit mobile numbers. init only marks the class
 * initialized and leaves debugEnabled false.
 */
package app.net;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.core.AppContext;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Logger {
    /**
     * Case-insensitive key name, then one or more whitespace, colon, equals or quote chars, then a
     * value of at least 4 chars up to a space, comma, brace, ampersand or quote; groups 1 and 2
     * are kept, so "password=hunter22&x" becomes "password=[REDACTED]&x", while a 3-char value
     * like "token:abc" is left as is.
     */
    private static final Pattern secretPattern = Pattern.compile(
            "(?i)(token|aytoken|access_token|refresh_token|captchaTicket|captchaRandStr|ticket|randstr|secret|password)([\\s:=\\\"']+)([^\\s,}&\\\"']{4,})");
    /**
     * An 11-digit number starting with 1; the lookarounds skip runs inside longer digit strings.
     */
    private static final Pattern phonePattern = Pattern.compile("(?<!\\d)1\\d{10}(?!\\d)");
    private static boolean debugEnabled = false;
    private static boolean initialized = false;
    private static String logDir;

    static {
        try {
            // Any exception here leaves logDir null.
            logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + AppContext.getContext().getPackageName() + "/dbg/";
        } catch (Exception e) {
        }
    }

    // 脱敏手机号，只保留前3后4
    private static String maskPhone(String phone) {
        if (phone.length() < 7) {
            return "[REDACTED]";
        }
        // "13812345678" becomes "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Only the first call has effect; the config and debug flag are not read, and debugEnabled is
     * set to false.
     */
    public static void init(Context context, LogConfig logConfig,boolean enableDebugMode) {
        if(initialized)
            return;
        initialized = true;
        debugEnabled = false;
    }

    /**
     * 初始化
     * @param context 当前Context
     * @param enableDebugMode 调试模式开关（当前未使用）
     */
    public static void init(Context context, boolean enableDebugMode) {
        init(context,null,enableDebugMode);
    }

    // 日志投递已停用，任务不会执行
    private static void post(Runnable runnable) {
    }

    /**
     * Every level method has this shape: redacting first means both Logcat and writeLog only
     * receive masked text.
     */
    public static void debug(final String tag, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                String redactedMsg = redact(msg);
                if (debugEnabled) {
                    Log.d(tag, redactedMsg);
                }
                writeLog("DEBUG", tag, redactedMsg);
            }
        });
    }

    static void writeLog(String logType, String tag, String msg) {
        writeLog(logType, tag, msg, null);
    }

    static void writeLog(String logType, String tag, String msg, Throwable ex) {}

    public static void error(final String tag, final String text, final Throwable t) {
        post(new Runnable() {
            @Override
            public void run() {
                String redactedText = redact(text);
                if (debugEnabled) {
                    Log.e(tag, redactedText, t);
                }
                writeLog("ERROR", tag, redactedText, t);
            }
        });
    }

    public static void error(final String tag, final Throwable t) {
        error(tag, "", t);
    }

    /**
     * appendReplacement treats $ and \ in the replacement specially, which is harmless here
     * because masked text holds only digits and asterisks.
     */
    private static String maskPhones(String text) {
        Matcher phoneMatcher = phonePattern.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (phoneMatcher.find()) {
            phoneMatcher.appendReplacement(sb, maskPhone(phoneMatcher.group()));
        }
        phoneMatcher.appendTail(sb);
        return sb.toString();
    }

    public static void error(final String tag, final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                String redactedText = redact(text);
                if (debugEnabled) {
                    Log.e(tag, redactedText);
                }
                writeLog("ERROR", tag, redactedText);
            }
        });
    }

    public static void warn(final String tag, final String text, final Throwable t) {
        post(new Runnable() {
            @Override
            public void run() {
                String redactedText = redact(text);
                if (debugEnabled) {
                    Log.w(tag, redactedText, t);
                }
                writeLog("WARNING", tag, redactedText, t);
            }
        });
    }

    public static void warn(final String tag, final Throwable t) {
        warn(tag, "", t);
    }

    /**
     * Secrets are replaced before phone masking, so a phone number used as a secret value is
     * already [REDACTED]; null becomes an empty string.
     */
    public static String redact(String text) {
        if (text == null) {
            return "";
        }
        return maskPhones(secretPattern.matcher(text).replaceAll("$1$2[REDACTED]"));
    }

    public static void info(final String tag, final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                String redactedText = redact(text);
                if (debugEnabled) {
                    Log.i(tag, redactedText);
                }
                writeLog("INFO", tag, redactedText);
            }
        });
    }

    public static void warn(final String tag, final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                String redactedText = redact(text);
                if (debugEnabled) {
                    Log.w(tag, redactedText);
                }
                writeLog("WARNING", tag, redactedText);
            }
        });
    }

    static class LogConfig {
    }
}
