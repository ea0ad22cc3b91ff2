/*
 * Robolectric tests of what every screen shares and of the About, Contact and Sources screens: the
 * four-item options menu, the order of the About text, the rate buttons' fallbacks, the mail
 * chooser and the source links. Each test sets up the activities it needs and reads what they
 * started from their shadows. The rate test also registers fake handlers through handle, so that
 * the package manager can resolve the chosen view intents.
 */
package co.solmelio.atc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Store page addresses as a rate button opens them, once through the market app's scheme and
     * once on the web; the rate test registers handlers for exactly these strings.
     */
    private static final String MARKET = "market://details?id=com.example.atc";
    private static final String WEB = "https://play.google.com/store/apps/details?id=com.example.atc";

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void everyScreenMenuOpensEachScreenWithClearTop() {
        List<Class<? extends Activity>> screens = new ArrayList<Class<? extends Activity>>();
        screens.add(MainActivity.class);
        screens.add(ResultsActivity.class);
        screens.add(AboutActivity.class);
        screens.add(SourcesActivity.class);
        screens.add(ContactActivity.class);
        // items and targets are parallel: the item at index i must start the activity at the same
        // index.
        int[] items = {R.id.action_main, R.id.action_about, R.id.action_sources, R.id.action_contact};
        Class<?>[] targets = {MainActivity.class, AboutActivity.class, SourcesActivity.class, ContactActivity.class};

        for (Class<? extends Activity> screen : screens) {
            Activity activity = Robolectric.setupActivity(screen);
            RoboMenu menu = new RoboMenu(activity);
            assertTrue(activity.onCreateOptionsMenu(menu));
            assertEquals(4, menu.size());
            for (int i = 0; i < items.length; i++) {
                MenuItem item = menu.findItem(items[i]);
                assertTrue(item.getTitle().length() > 0);
                // true means the activity handled the item; the start it made is then read back as
                // the next started intent.
                assertTrue(activity.onOptionsItemSelected(item));
                Intent next = shadowOf(activity).getNextStartedActivity();
                // The screen's name is the failure message, so a failure names the screen whose
                // menu went wrong.
                assertEquals(screen.getSimpleName(), targets[i].getName(), next.getComponent().getClassName());
                // Compared with equals, so no flag other than CLEAR_TOP may be set.
                assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
            }
        }
    }

    @Test
    public void aboutShowsProducerDescriptionThenPatchNotesNewestFirst() {
        String body = text(Robolectric.setupActivity(AboutActivity.class), R.id.about_body);

        assertTrue(body.startsWith("This app is independently developed by Kestrel Labs."));
        // Each heading must occur after the previous one, starting from Description:; a missing
        // heading gives -1 from indexOf and fails.
        int previous = body.indexOf("Description:");
        for (String heading : new String[]{"UPCOMING:", "LIVE: Patch 1.4", "Patch 1.3", "Patch 1.2",
                "Hotfix 1.15", "Patch 1.1:", "Initial Release 1.0:"}) {
            int at = body.indexOf(heading);
            assertTrue(heading, at > previous);
            previous = at;
        }
    }

    private static void handle(String uri) {
        // Registers a resolvable activity for ACTION_VIEW on this exact uri, with a package name
        // built from its scheme, so the package manager finds a handler for it.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "handler.of." + Uri.parse(uri).getScheme();
        info.activityInfo.name = "Viewer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void rateTriesTheMarketThenTheWebPageThenToasts() {
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, which is how the first round reaches the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity about = Robolectric.setupActivity(AboutActivity.class);
        Activity contact = Robolectric.setupActivity(ContactActivity.class);
        Activity[] screens = {about, contact};
        int[] buttons = {R.id.about_rate_app_button, R.id.contact_rate_app_button};

        for (int i = 0; i < screens.length; i++) {
            screens[i].findViewById(buttons[i]).performClick();
            assertEquals("Could not open Android market, please install the market app.",
                    ShadowToast.getTextOfLatestToast());
        }
        // Only the web page resolves now, so each button falls back to it; the market handler is
        // added last because once it resolves, the web page is never reached.
        handle(WEB);
        for (int i = 0; i < screens.length; i++) {
            screens[i].findViewById(buttons[i]).performClick();
            assertEquals(WEB, shadowOf(screens[i]).getNextStartedActivity().getDataString());
        }
        handle(MARKET);
        for (int i = 0; i < screens.length; i++) {
            screens[i].findViewById(buttons[i]).performClick();
            assertEquals(MARKET, shadowOf(screens[i]).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void mailButtonsOpenAChooserForTheirOwnAddressAndSubject() {
        Activity contact = Robolectric.setupActivity(ContactActivity.class);
        int[] buttons = {R.id.contact_button, R.id.feedback_button, R.id.bug_report_button};
        String[] addresses = {"admin@kestrellabs.example", "feedback@kestrellabs.example",
                "bugreport@kestrellabs.example"};
        String[] subjects = {"ATC - Contact", "ATC - Feedback", "ATC - Bug Report"};

        for (int i = 0; i < buttons.length; i++) {
            contact.findViewById(buttons[i]).performClick();
            Intent chooser = shadowOf(contact).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the mail intent in EXTRA_INTENT; for a mailto uri the
            // scheme-specific part is the bare address.
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto", mail.getData().getScheme());
            assertEquals(addresses[i], mail.getData().getSchemeSpecificPart());
            assertEquals(subjects[i], mail.getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }

    @Test
    public void sourcesListsFiveSourcesWithTappableAddresses() {
        Activity sources = Robolectric.setupActivity(SourcesActivity.class);
        TextView body = (TextView) sources.findViewById(R.id.sources_body);

        for (int i = 1; i <= 5; i++) {
            // Entries are numbered as a newline, the number and a closing parenthesis, from one to
            // five.
            assertTrue(body.getText().toString().contains("\n" + i + ") "));
        }
        List<String> links = new ArrayList<String>();
        for (URLSpan span : body.getUrls()) {
            links.add(span.getURL());
        }
        // getUrls returns the text's URLSpans in order; four are expected for the five entries,
        // the third being the thundercheck page.
        assertEquals(4, links.size());
        assertEquals("http://thundercheck.example/thundercheck/index.php", links.get(2));
    }
}
