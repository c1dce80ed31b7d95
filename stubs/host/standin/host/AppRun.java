package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.user.UserSession;

import com.alibaba.fastjson.JSONObject;
import com.zalnemex.lordeto.StandIn;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Stand-in for a device's launcher and screen: starts LordeTo in Robolectric from its launcher
 * activity and prints, as text, what the top screen shows. The system property "actions" plays a
 * user: steps separated by ';', each "tap:&lt;text or view id name&gt;", "type:&lt;view id
 * name&gt;=&lt;text&gt;", "back" or "wait:&lt;ms&gt;"; and the user's other devices: "captcha" solves
 * the shown captcha, "sms:&lt;mobile&gt;=&lt;view id name&gt;" types the code last texted to that
 * number, "grant:&lt;days&gt;" gives the signed-in account paid time (a stand-in test call),
 * "allow" or "deny" answers the system's VPN consent dialog and "ping" sends an echo request
 * through the VPN tunnel. The screen is printed after each step.
 * Activities and services the app starts are started in turn, as the system would, and a finished
 * activity returns to the one below it.
 * Run: mvn -q test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false [-Dactions=...]
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    private Activity top;
    /** The activities under the top one; a finished top returns to the nearest that is not finishing. */
    private final Deque<Activity> below = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.zalnemex.lordeto");
        String launcherClass = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name;
        ServiceHost.start();
        top = Robolectric.buildActivity(Class.forName(launcherClass).asSubclass(Activity.class)).setup().get();
        settle(500);
        print("start");
        String actions = System.getProperty("actions", "");
        for (String action : actions.split(";")) {
            action = action.trim();
            if (action.isEmpty()) {
                continue;
            }
            if (action.startsWith("tap:")) {
                View view = find(action.substring(4));
                // A touch goes to the nearest clickable view, the tapped one or a parent.
                while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                if (view == null) {
                    System.out.println("!! nothing to tap: " + action.substring(4));
                } else {
                    view.performClick();
                }
            } else if (action.startsWith("type:")) {
                String[] idAndText = action.substring(5).split("=", 2);
                View view = find(idAndText[0]);
                if (view instanceof EditText) {
                    ((EditText) view).setText(idAndText.length > 1 ? idAndText[1] : "");
                } else {
                    System.out.println("!! no text field: " + idAndText[0]);
                }
            } else if (action.equals("back")) {
                Dialog dialog = shownDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top.onBackPressed();
                }
            } else if (action.startsWith("wait:")) {
                settle(Long.parseLong(action.substring(5)));
            } else if (action.equals("captcha")) {
                StandIn.solveCaptcha(shownDialog());
            } else if (action.startsWith("sms:")) {
                String[] mobileAndId = action.substring(4).split("=", 2);
                JSONObject sms = StandIn.lastSms(Long.parseLong(mobileAndId[0]));
                ((EditText) find(mobileAndId[1])).setText(sms == null ? "" : sms.getString("code"));
            } else if (action.startsWith("grant:")) {
                StandIn.grant(UserSession.getInstance().getUser().getUid(), Integer.parseInt(action.substring(6)));
            } else if (action.equals("allow") || action.equals("deny")) {
                ShadowActivity.IntentForResult consent = shadowOf(top).getNextStartedActivityForResult();
                shadowOf(top).receiveResult(consent.intent, action.equals("allow") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
            } else if (action.equals("ping")) {
                byte[] reply = TunDevice.ping("10.8.0.1")[1];
                System.out.println("  [ping] " + (reply[20] == 0 ? "echo reply" : "ICMP type " + reply[20]) + " from "
                        + (reply[12] & 0xff) + "." + (reply[13] & 0xff) + "." + (reply[14] & 0xff) + "." + (reply[15] & 0xff));
            }
            settle(300);
            print(action);
        }
    }

    /**
     * Runs the main looper for a while, its clock going on with the real one, and starts the
     * activities the app asked for.
     */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            ServiceHost.deliverStarts();
            Intent next = shadowOf(top).getNextStartedActivity();
            // Every started intent that names a component becomes the new top, whatever its flags.
            // Android would honor launch modes and flags such as FLAG_ACTIVITY_CLEAR_TASK. It
            // would also resolve intents that name no component, which this host leaves unstarted.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                below.push(top);
                top = Robolectric.buildActivity(cls, next).setup().get();
            }
            while (top.isFinishing() && !below.isEmpty()) {
                top = below.pop();
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View root() {
        Dialog dialog = shownDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
    }

    private View find(String textOrId) {
        View root = root();
        int id = root.getResources().getIdentifier(textOrId, "id", "com.zalnemex.lordeto");
        View byId = id != 0 ? root.findViewById(id) : null;
        return byId != null ? byId : findByText(root, textOrId);
    }

    private static View findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // What a field holds is what was typed, not a label to tap.
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void print(String step) {
        Dialog dialog = shownDialog();
        ShadowActivity.IntentForResult systemRequest = shadowOf(top).peekNextStartedActivityForResult();
        System.out.println("== after " + step + ": " + top.getClass().getSimpleName()
                + (dialog != null ? " + " + dialog.getClass().getSimpleName() : "")
                + (systemRequest != null && systemRequest.intent.getComponent() == null ? " + system VPN consent (allow/deny)" : ""));
        printTree(root(), "  ");
        String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("  [toast] " + toast);
        }
    }

    private static void printTree(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId()) : "";
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : (text.getHint() != null ? "(" + text.getHint() + ")" : "");
            if (!shown.isEmpty()) {
                System.out.println(indent + "[" + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id) + "] " + shown.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), indent);
            }
        }
    }
}
