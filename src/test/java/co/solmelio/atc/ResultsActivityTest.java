/*
 * Robolectric tests of the results screen, each opening it with the three extras MainActivity
 * sends and reading back the labels, percentages, colours and strikethroughs it shows. The helpers
 * read a view by id as text, test its paint for the strikethrough flag, and resolve a colour
 * resource so it can be compared with a view's current text colour. Each call to open builds and
 * resumes a new activity and replaces the field, so later assertions read the newest screen.
 */
package co.solmelio.atc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultsActivityTest {

    private ResultsActivity results;

    // The intent as MainActivity sends it
    private void open(String treeType, int treeTypeInt, int numberOfTrees) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultsActivity.class)
                .putExtra("TreeTypeString", treeType)
                .putExtra("TreeTypeInt", treeTypeInt)
                .putExtra("NumberOfTreesInt", numberOfTrees);
        // setup runs create, start, resume and visible, so the figures are filled in before the
        // test reads them.
        results = Robolectric.buildActivity(ResultsActivity.class, intent).setup().get();
    }

    private TextView view(int id) {
        return (TextView) results.findViewById(id);
    }

    private String text(int id) {
        return view(id).getText().toString();
    }

    private boolean struckThrough(int id) {
        return (view(id).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    private int color(int id) {
        // getColor(int) gives the resolved ARGB value, the same form getCurrentTextColor returns.
        return results.getResources().getColor(id);
    }

    @Test
    public void hundredPinesGiveTheLifetimeAndPhaseChances() {
        open("Pine", 1, 100);

        assertEquals("100", text(R.id.results_number_of_trees));
        assertEquals("Pine", text(R.id.results_tree_type_text));
        assertEquals("Trees", text(R.id.results_trees_text));
        // The expected percentages agree with 1 − (1 − p)^n: for p = 0.46% a tree and n = 100,
        // 0.9954^100 ≈ 0.631, so 36.9%; the phase totals fit the same way, for example 1 −
        // 0.9991^100 ≈ 8.61%.
        assertEquals("36.9%", text(R.id.results_ts_probability_text));
        assertEquals("0.09%", text(R.id.results_phase1_percent_per_tree));
        assertEquals("0.14%", text(R.id.results_phase2_percent_per_tree));
        assertEquals("0.23%", text(R.id.results_phase3_percent_per_tree));
        assertEquals("8.61%", text(R.id.results_phase1_total_percent_per_phase));
        assertEquals("13.07%", text(R.id.results_phase2_total_percent_per_phase));
        assertEquals("20.57%", text(R.id.results_phase3_total_percent_per_phase));
        assertEquals("Small Pine Sapling\n-to-\n Pine Sapling", text(R.id.results_phase1_info));
        assertEquals(color(R.color.results_ts_probability_text_color_good),
                view(R.id.results_ts_probability_text).getCurrentTextColor());
        assertFalse(struckThrough(R.id.results_phase1));
    }

    @Test
    public void oneTreeIsSingularAndBelowThirtyThreePercentTakesTheOtherColour() {
        open("Pine", 1, 1);

        assertEquals("Tree", text(R.id.results_trees_text));
        // With one tree the lifetime chance equals the per-tree figure, and 0.46% takes the
        // ordinary colour where 36.9% took the good one.
        assertEquals("0.46%", text(R.id.results_ts_probability_text));
        assertEquals(color(R.color.results_ts_probability_text_color),
                view(R.id.results_ts_probability_text).getCurrentTextColor());
    }

    @Test
    public void rumblingArcheumHasOnlyItsFinalPhase() {
        open("Rumbling Archeum", 9, 10);

        assertTrue(struckThrough(R.id.results_phase1));
        assertTrue(struckThrough(R.id.results_phase2));
        assertTrue(struckThrough(R.id.results_phase2_total_percent_per_phase));
        assertFalse(struckThrough(R.id.results_phase3));
        assertEquals("N/A\n", text(R.id.results_phase1_info));
        assertEquals("N/A\n", text(R.id.results_phase2_info));
        assertEquals("Rumbling Archeum Tree", text(R.id.results_phase3_info));
        // Only the final phase counts here: 65.13% for ten trees fits a 10% chance per tree, since
        // 1 − 0.9^10 ≈ 0.6513.
        assertEquals("65.13%", text(R.id.results_ts_probability_text));
    }

    @Test
    public void skyreachWoodlotsShowTheirDialogAndWoodlotLabels() {
        open("Skyreach Woodlot", 10, 3);

        // The woodlot dialog is already up once the activity has opened; no click is needed to
        // show it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Probability for Daru Skyreach Woodlots"));
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Dismissal after a dialog button click is posted to the main looper, so idling is what
        // lets isShowing turn false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        assertEquals("Skyreach", text(R.id.results_tree_type_text));
        assertEquals("Woodlots", text(R.id.results_trees_text));
        assertTrue(struckThrough(R.id.results_phase1));
        assertFalse(struckThrough(R.id.results_phase2));
        assertEquals("Small\nSkyreach Woodlot", text(R.id.results_phase2_info));

        // A second open with a single woodlot checks the singular label.
        open("Skyreach Woodlot", 10, 1);
        assertEquals("Woodlot", text(R.id.results_trees_text));
    }
}
