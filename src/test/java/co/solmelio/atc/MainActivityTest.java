/*
 * Robolectric tests of the main screen: its hint, spinner and button, what a calculation sends to
 * ResultsActivity, the toasts for bad input and the analytics hits. setUp makes a fresh
 * MainActivity before each test, and calculate drives it as a user would, picking a spinner
 * position, typing a count and pressing Calculate. Started intents, toasts and log lines are then
 * read back through Robolectric's shadows.
 */
package co.solmelio.atc;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void setUp() {
        // setupActivity runs create, start and resume, so the views and any hits sent while
        // starting already exist when a test begins.
        main = Robolectric.setupActivity(MainActivity.class);
    }

    private void calculate(int treeType, String numberOfTrees) {
        ((Spinner) main.findViewById(R.id.main_spin_tree_type)).setSelection(treeType);
        // Spinner selections are reported through a message on the main looper; idling it hands
        // the choice to the activity before the count is typed and the button clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) main.findViewById(R.id.main_edit_text_tree_amt)).setText(numberOfTrees);
        main.findViewById(R.id.main_btn_calculate).performClick();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void homeScreenShowsTheHintTreeTypesAndCalculate() {
        assertTrue(((TextView) main.findViewById(R.id.main_description)).getText().toString()
                .startsWith("** (1)Select tree type"));
        Spinner spinner = (Spinner) main.findViewById(R.id.main_spin_tree_type);
        // Eleven entries with the prompt included; position 0 is the prompt, which is why
        // calculate(0, ...) in the toast test gets the missing-type toast.
        assertEquals(11, spinner.getCount());
        assertEquals("Select Tree Type", spinner.getSelectedItem());
        Button calculate = (Button) main.findViewById(R.id.main_btn_calculate);
        assertEquals("Calculate", calculate.getText().toString());
        // 18sp at density 2 is 36 pixels, scaled once.
        assertEquals(36f, calculate.getTextSize(), 0.01f);
        assertNotNull(main.findViewById(R.id.adView));
    }

    @Test
    public void calculateShowsTheInterstitialThenStartsResultsWithTheThreeExtras() {
        calculate(1, "100");

        Intent results = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("Pine", results.getStringExtra("TreeTypeString"));
        // TreeTypeInt carries the spinner position, so Pine is position 1; the default of -1 would
        // only show up if the extra were absent.
        assertEquals(1, results.getIntExtra("TreeTypeInt", -1));
        assertEquals(100, results.getIntExtra("NumberOfTreesInt", -1));
        // The shown interstitial was closed, and closing it requested the next one.
        assertTrue(main.mInterstitialAd.isLoaded());
    }

    @Test
    public void missingTreeTypeOrCountShowsItsToastAndStartsNothing() {
        calculate(0, "5");
        assertEquals("You must select a tree type", ShadowToast.getTextOfLatestToast());

        calculate(2, "0");
        assertEquals("You must input the number of trees", ShadowToast.getTextOfLatestToast());

        // Cleared first so the next assertion cannot pass on the toast left by the zero count:
        // 99999999999 is past the int maximum of 2147483647 and must raise the same toast on its
        // own.
        ShadowToast.reset();
        calculate(2, "99999999999");
        assertEquals("You must input the number of trees", ShadowToast.getTextOfLatestToast());

        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void screenViewsAndLoggedExceptionsReachTheTracker() {
        MainActivity.log(RuntimeEnvironment.getApplication(), new IllegalStateException("boom"), "SomeTag");

        List<String> hits = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            hits.add(item.msg);
        }
        // Exactly three hits: the two screen names sent while MainActivity started in setUp, then
        // the one from log, whose tag becomes the screen name and whose exception text becomes the
        // cd1 dimension.
        assertEquals(3, hits.size());
        assertTrue(hits.get(0).contains("screen=co.solmelio.atc.MainActivity "));
        assertTrue(hits.get(1).contains("screen=Main Activity? "));
        assertTrue(hits.get(2).contains("screen=SomeTag {cd1=java.lang.IllegalStateException: boom}"));

        // log also writes the exception text to the Android log at ERROR level under the tag it
        // was given.
        ShadowLog.LogItem error = ShadowLog.getLogsForTag("SomeTag").get(0);
        assertEquals(android.util.Log.ERROR, error.type);
        assertEquals("java.lang.IllegalStateException: boom", error.msg);
    }
}
