package app.net;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the captcha page in a WebView. The page loads from the setting lordeto.captcha.url with
 * "?appid=" and the app id appended, and answers through the JavaScript interface "captchaBridge":
 * onResult gets {"ret":0,"ticket":..,"randstr":..} when verified, {"ret":2} when the user closed
 * it, anything else on failure. The dialog then dismisses itself and tells the listener once, on
 * the main thread; backing out of the dialog counts as cancel.
 */
public class CaptchaDialog extends Dialog {
    public interface CaptchaListener {
        void onVerified(String ticket, String randStr);

        void onCancel();

        void onFailed(String message);
    }

    private final CaptchaListener listener;
    /**
     * This is only read and written on the main thread, inside deliver.
     */
    private boolean answered;

    @SuppressLint("SetJavaScriptEnabled")
    public CaptchaDialog(Context context, String appId, CaptchaListener listener) {
        super(context);
        this.listener = listener;
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Bridge methods run on a WebView JavaScript thread, not on the main thread.
        webView.addJavascriptInterface(new CaptchaBridge(), "captchaBridge");
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Back or an outside touch cancels the dialog. After the page has answered, deliver drops
        // this cancel.
        setOnCancelListener(dialog -> deliver(() -> listener.onCancel()));
        String url = System.getProperty("lordeto.captcha.url", "https://captcha.backend.example/captcha.html");
        // Uri.encode escapes the app id, so characters like & or = cannot add query parameters.
        webView.loadUrl(url + "?appid=" + Uri.encode(appId));
    }

    /**
     * Runs on the main thread: the first answer dismisses the dialog and reaches the listener,
     * later ones are dropped.
     */
    private void deliver(Runnable report) {
        if (answered) {
            return;
        }
        // The flag is set before dismiss and the report, so any answer that arrives during them is
        // dropped.
        answered = true;
        dismiss();
        report.run();
    }

    private class CaptchaBridge {
        /**
         * Called by the page on the WebView's JavaScript thread.
         */
        @JavascriptInterface
        public void onResult(String json) {
            JSONObject result;
            try {
                result = new JSONObject(json);
            } catch (JSONException e) {
                // Text that cannot be parsed becomes an empty object, so ret falls back to -1 and
                // is reported as a failure.
                result = new JSONObject();
            }
            // ret is -1 when the field is missing or is not a number.
            final int ret = result.optInt("ret", -1);
            final String ticket = result.optString("ticket");
            final String randStr = result.optString("randstr");
            String message = result.optString("errorMessage");
            if (TextUtils.isEmpty(message)) {
                message = result.optString("msg");
            }
            if (TextUtils.isEmpty(message)) {
                // When neither message field is present, the raw reply text is used as the failure
                // message.
                message = json;
            }
            final String failure = message;
            // The fields are read here, but the dialog and the listener are only touched on the
            // main thread.
            AppContext.runOnMainThread(() -> {
                if (ret == 0) {
                    deliver(() -> listener.onVerified(ticket, randStr));
                } else if (ret == 2) {
                    deliver(() -> listener.onCancel());
                } else {
                    deliver(() -> listener.onFailed(failure));
                }
            });
        }
    }
}
