/*
 * Shows a modal agreement prompt with a title, confirm and cancel buttons, and a description built
 * from two string resources, each carrying a tappable span that opens a web view page. Views come
 * from a binding inflated in onCreate, after which setupViews wires clicks and builds the spans.
 * Button taps are forwarded to a PolicyListener; cancel also dismisses the dialog, while confirm
 * leaves dismissal to the listener.
 */
package app.net;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.databinding.DialogPolicyAgreeBinding;
import com.zalnemex.lordeto.views.webview.GeneralWebViewActivity;

public class  PolicyDialog extends Dialog implements View.OnClickListener {
    @SuppressWarnings("FieldCanBeLocal")
    private TextView titleView;
    private TextView submitButton;
    private TextView cancelButton;
    @SuppressWarnings("FieldCanBeLocal")
    private TextView descriptionText;
    private String title;
    private String subtitle;
    private String confirmText;
    private String cancelText;
    private PolicyListener listener;
    private DialogPolicyAgreeBinding binding;
    /**
     * The context given to the constructor; link taps start the web view activity from it.
     */
    private Context context;


    public PolicyDialog(Context context, String title, PolicyListener listener) {
        super(context, R.style.PolicyDialog);
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated before setupViews reads the bound views; title and listener
        // are read there, so they must come through the constructor before the dialog is first
        // shown.
        this.binding = DialogPolicyAgreeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        descriptionText = binding.content;
        titleView = binding.title;
        submitButton = binding.submit;
        cancelButton = binding.cancel;
        // An outside touch would close the dialog without calling the listener, so it is disabled.
        this.setCanceledOnTouchOutside(false);
        setupViews();
    }


    private void setupViews() {
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        String description = context.getResources().getString(R.string.lordeto_policy_desc_service);
        SpannableString serviceText = new SpannableString(description);

        ClickableSpan serviceLink = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = "https://www.policyhost.example/rules/termsofservice.html";
                context.startActivity(GeneralWebViewActivity.createIntent(getContext(), context.getResources().getString(R.string.lordeto_service), url));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                // The super call applies the default link styling first, and the lines after it
                // replace its colour and remove the underline.
                super.updateDrawState(textPaint);
                textPaint.setColor(context.getResources().getColor(R.color.home_primary));
                textPaint.setUnderlineText(false);
            }
        };
        // The offsets 161 to 173 index into the lordeto_policy_desc_service string, so rewording or
        // translating it requires updating them. An end past the string's length makes setSpan
        // throw.
        serviceText.setSpan(serviceLink, 161, 173, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString privacyText = new SpannableString(context.getResources().getString(R.string.lordeto_policy_desc_policy));
        ClickableSpan privacyLink = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                String url = "https://www.policyhost.example/rules/privacy.html";
                context.startActivity(GeneralWebViewActivity.createIntent(getContext(), context.getResources().getString(R.string.lordeto_privacy), url));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(context.getResources().getColor(R.color.home_primary));
                textPaint.setUnderlineText(false);
            }
        };
        // Offsets 1 to 13 depend on the text of lordeto_policy_desc_policy in the same way.
        privacyText.setSpan(privacyLink, 1, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Both spans are appended to whatever text the content view already holds, service text
        // first, then privacy text.
        descriptionText.append(serviceText);
        descriptionText.append(privacyText);
        // Without LinkMovementMethod the TextView would not dispatch taps to the ClickableSpan
        // objects.
        descriptionText.setMovementMethod(LinkMovementMethod.getInstance());

        titleView.setText(title);
        // Custom button labels are applied only when non-empty; otherwise the layout's text stays.
        if (!TextUtils.isEmpty(confirmText)) {
            submitButton.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id; only the two buttons registered in setupViews reach here.
        switch (v.getId()) {
            case R.id.submit:
                if (listener != null) {
                    // Confirm does not dismiss, so the listener must close the dialog itself if it
                    // should go away.
                    listener.onConfirm(this);
                }
                break;
            case R.id.cancel:
                if (listener != null) {
                    listener.onCancel(this);
                }
                // Dismissal follows the callback, so onCancel runs while the dialog is still
                // showing.
                this.dismiss();
                break;
        }
    }

    /**
     * Callbacks for the two buttons, each receiving this dialog.
     */
    public interface PolicyListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

}
