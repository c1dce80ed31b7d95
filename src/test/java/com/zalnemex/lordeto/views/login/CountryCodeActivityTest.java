/*
 * Drives the login screen's area-code view into the country list and checks what each search
 * leaves in the list. Robolectric only records the activity the login screen asks to start, so the
 * test builds CountryCodeActivity itself from that recorded intent. After a pick, it reuses
 * MobileLoginActivityTest.requestCode on the same login screen to read the country code sent with
 * the SMS request.
 */
package com.zalnemex.lordeto.views.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnemex.lordeto.AppTestSupport;
import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.StandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J3: the +86 view opens the country list; search filters it; a pick closes it and the login
 * screen shows the code and sends it with the SMS request.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryCodeActivityTest {

    @After
    public void tearDown() {
        // Runs after each test, so app state left by one test does not reach the next.
        AppTestSupport.resetAppState();
    }

    /** Waits until the list shows the one row of the named country, and returns it. */
    private static View onlyRow(RecyclerView list, String name) {
        // Polls for up to 2000 ms, labelled with the country name, until exactly one row is laid
        // out and its name matches; an item count of one alone would not prove the row view exists
        // yet.
        AppTestSupport.waitUntil(name, 2000, () -> list.getChildCount() == 1
                && name.equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_country_name)).getText().toString()));
        return list.getChildAt(0);
    }

    @Test
    public void searchAndPickChangesTheCodeTheLoginScreenSends() throws Exception {
        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        TextView codeView = login.findViewById(R.id.tv_mobile_area_code);
        codeView.performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        // The login screen must start the country list, not some other screen.
        assertEquals(CountryCodeActivity.class, shadowOf(next).getIntentClass());

        CountryCodeActivity countries = Robolectric.buildActivity(CountryCodeActivity.class, next).setup().get();
        RecyclerView list = countries.findViewById(R.id.recycle_view);
        // The unfiltered count, kept to check that clearing the search brings every row back.
        int all = list.getAdapter().getItemCount();
        EditText search = countries.findViewById(R.id.country_search);

        search.setText("no such country");
        assertEquals(0, list.getAdapter().getItemCount());
        // A search with no match leaves zero rows and makes the empty view visible.
        assertEquals(View.VISIBLE, countries.findViewById(R.id.empty_view).getVisibility());

        search.setText("阿富汗");
        assertEquals(1, list.getAdapter().getItemCount());
        // Each row shows its own country's code.
        String[][] rows = {{"乌兹别克斯坦", "+ 998"}, {"哈萨克斯坦", "+ 7"}};
        // Each pair is a name to search and the code its row must show, e.g. "哈萨克斯坦" must show "+
        // 7".
        for (String[] shown : rows) {
            search.setText(shown[0]);
            assertEquals(shown[1], ((TextView) onlyRow(list, shown[0]).findViewById(R.id.tv_country_code_num)).getText().toString());
        }
        search.setText("");
        assertEquals(all, list.getAdapter().getItemCount());
        // A Latin spelling finds the same row as the Chinese name "阿富汗".
        search.setText("Afghan");
        View row = onlyRow(list, "阿富汗");
        assertEquals("+ 93", ((TextView) row.findViewById(R.id.tv_country_code_num)).getText().toString());

        row.performClick();
        // The row hands its pick on 100 ms later, so the pressed state shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(countries.isFinishing());
        // The list shows the code as "+ 93", but the login screen shows it as "+93", with no
        // space.
        assertEquals("+93", codeView.getText().toString());

        long mobile = StandIn.newMobile();
        assertEquals(93, MobileLoginActivityTest.requestCode(login, mobile).getIntValue("countryCode"));
    }
}
