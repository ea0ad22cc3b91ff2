/*
 * Shows the result of a thunderstruck-chance calculation for a number of trees of one type, all
 * passed in through the launching Intent. onCreate reads the extras with getData, looks up three
 * per-phase chances for the tree type (assignA, assignB, assignC), and combines them into a
 * per-tree chance. It then raises that chance to a chance over all trees and writes every figure
 * into TextViews. formatData runs last and overrides labels and strikes out phases for the two
 * special tree types 9 and 10. The options menu moves to the app's other screens.
 */
package co.solmelio.atc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import java.text.DecimalFormat;

import static java.lang.Math.pow;

public class ResultsActivity extends ActionBarActivity {

    /**
     * skyreachWoodlots is the message of the dialog that skyreachDialog shows for tree type 10.
     */
    String zoneClimateStr, gmtOffsetStr, treeTypeStr, skyreachWoodlots = "Probability for Daru Skyreach Woodlots is based on the data " +
            "\"collected\" by ArcheAge member Fenwhistle. This information may not be 100% accurate, but it is the most reliable figure available." +
            "\n\nNOTE: Skyreach Woodlots will yield 2-4 Thunderstruck TREES when struck.";
    TextView singleTree, numberOfTreesText, treeTypeText, tsProbText, phase1, phase2, phase3, phase1Info, phase2Info, phase3Info,
            phase1PercentPerTree, phase2PercentPerTree, phase3PercentPerTree,
            phase1TotalPercentPerPhase, phase2TotalPercentPerPhase, phase3TotalPercentPerPhase;

    /**
     * Only treeTypeInt and numberOfTreesInt are filled, by getData; they select the phase chances
     * and set the exponent in the total-chance calculations.
     */
    int zoneClimateInt, gmtOffsetInt, treeTypeInt, numberOfTreesInt, laborCostInt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        numberOfTreesText = (TextView) findViewById(R.id.results_number_of_trees);
        treeTypeText = (TextView) findViewById(R.id.results_tree_type_text);

        tsProbText = (TextView) findViewById(R.id.results_ts_probability_text);

        phase1 = (TextView) findViewById(R.id.results_phase1);
        phase2 = (TextView) findViewById(R.id.results_phase2);
        phase3 = (TextView) findViewById(R.id.results_phase3);

        phase1Info = (TextView) findViewById(R.id.results_phase1_info);
        phase2Info = (TextView) findViewById(R.id.results_phase2_info);
        phase3Info = (TextView) findViewById(R.id.results_phase3_info);

        phase1PercentPerTree = (TextView) findViewById(R.id.results_phase1_percent_per_tree);
        phase2PercentPerTree = (TextView) findViewById(R.id.results_phase2_percent_per_tree);
        phase3PercentPerTree = (TextView) findViewById(R.id.results_phase3_percent_per_tree);

        phase1TotalPercentPerPhase = (TextView) findViewById(R.id.results_phase1_total_percent_per_phase);
        phase2TotalPercentPerPhase = (TextView) findViewById(R.id.results_phase2_total_percent_per_phase);
        phase3TotalPercentPerPhase = (TextView) findViewById(R.id.results_phase3_total_percent_per_phase);

        singleTree = (TextView) findViewById(R.id.results_trees_text);

        // getData must run first, because the assign methods switch on treeTypeInt and every total
        // uses numberOfTreesInt.
        getData();
        double a = assignA();
        double b = assignB();
        double c = assignC();
        // Example for type 1: a=0.0009, b=0.0014, c=0.0023 give about 0.0045935 per tree, so a
        // per-tree chance near 0.46%.
        double chancePerTreeDbl = chancePerTree(a, b, c);
        // The per-tree chance is turned into the chance that at least one of numberOfTreesInt
        // trees is struck, then scaled to a percentage.
        double calculated = chanceCalc(chancePerTreeDbl) * 100;

        double chancePhase1PerTree = a * 100;
        double chancePhase2PerTree = b * 100;
        double chancePhase3PerTree = c * 100;

        // Each phase total treats that phase alone as a chance per tree and ignores the other
        // phases, so the three totals are not parts of the lifetime figure.
        double totalChancePhase1 = totalChancePhase1Calc(a) * 100;
        double totalChancePhase2 = totalChancePhase2Calc(b) * 100;
        double totalChancePhase3 = totalChancePhase3Calc(c) * 100;


        // 33 percent is the cut-off between the two colours; with x near 0.0046 and 100 trees the
        // result is about 36.9%, which gets the good colour.
        if (calculated < 33) {
            tsProbText.setTextColor(getResources().getColor(R.color.results_ts_probability_text_color));
        } else {
            tsProbText.setTextColor(getResources().getColor(R.color.results_ts_probability_text_color_good));
        }

        // "##.##" keeps at most two decimals and drops trailing zeros, so 36.9438 shows as "36.94"
        // and 50.0 as "50". The integer part still grows as needed, so 100 prints in full.
        DecimalFormat df = new DecimalFormat("##.##");
        String lifetimeTsProb = df.format(calculated);
        String phase1PercentStr = df.format(chancePhase1PerTree);
        String phase2PercentStr = df.format(chancePhase2PerTree);
        String phase3PercentStr = df.format(chancePhase3PerTree);
        String phase1TotalPercentStr = df.format(totalChancePhase1);
        String phase2TotalPercentStr = df.format(totalChancePhase2);
        String phase3TotalPercentStr = df.format(totalChancePhase3);

        numberOfTreesText.setText(Integer.toString(numberOfTreesInt));
        treeTypeText.setText(treeTypeStr);

        // Only the single-tree case changes this label here; for type 10 formatData overwrites it
        // again.
        if (numberOfTreesInt == 1) {
            singleTree.setText("Tree");
        }

        tsProbText.setText(lifetimeTsProb + "%");
        phase1Info.setText("Small " + treeTypeStr + " Sapling\n-to-\n " + treeTypeStr + " Sapling");
        phase2Info.setText(treeTypeStr + " Sapling \n-to-\n Young " + treeTypeStr + " Tree");
        phase3Info.setText("Young " + treeTypeStr + " Tree \n-to-\n" + treeTypeStr + " Tree");
        phase1PercentPerTree.setText(phase1PercentStr + "%");
        phase2PercentPerTree.setText(phase2PercentStr + "%");
        phase3PercentPerTree.setText(phase3PercentStr + "%");
        phase1TotalPercentPerPhase.setText(phase1TotalPercentStr + "%");
        phase2TotalPercentPerPhase.setText(phase2TotalPercentStr + "%");
        phase3TotalPercentPerPhase.setText(phase3TotalPercentStr + "%");

        // formatData runs after all texts are set because it replaces several of them for types 9
        // and 10.
        formatData();

    }

    /**
     * Adjusts the screen after the figures are written. It shrinks long numbers and marks phases
     * that do not apply to the special tree types.
     */
    public void formatData() {
        // Counts above 99999 have six or more digits. The sizes are raw pixels, so they are not
        // scaled by screen density.
        if (numberOfTreesInt > 99999) {
            numberOfTreesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
        }

        // Type 9 has a and b set to 0, so phases 1 and 2 are struck out. Their labels become N/A,
        // and only phase 3 with its 0.1 chance counts.
        if (treeTypeInt == 9) {
            treeTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
            // OR-ing the flag keeps the view's existing paint flags and only adds the
            // strike-through.
            phase1.setPaintFlags(phase1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            phase2.setPaintFlags(phase2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            phase1Info.setText("N/A\n");
            phase2Info.setText("N/A\n");
            phase3Info.setText("Rumbling Archeum Tree");
            phase1PercentPerTree.setPaintFlags(phase1PercentPerTree.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            phase2PercentPerTree.setPaintFlags(phase2PercentPerTree.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            phase1TotalPercentPerPhase.setPaintFlags(phase1TotalPercentPerPhase.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            phase2TotalPercentPerPhase.setPaintFlags(phase2TotalPercentPerPhase.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }

        // Type 10 has a = 0, so only phase 1 is struck out. This branch also opens the explanatory
        // dialog and switches the unit label to woodlots.
        if (treeTypeInt == 10) {
            skyreachDialog();
            singleTree.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
            treeTypeText.setText("Skyreach");
            if (numberOfTreesInt > 1) {
                singleTree.setText("Woodlots");
            } else {
                singleTree.setText("Woodlot");
            }
            phase1.setPaintFlags(phase1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            phase1Info.setText("N/A\n");
            phase2Info.setText("Small\nSkyreach Woodlot");
            phase3Info.setText("Young\nSkyreach Woodlot");
            phase1PercentPerTree.setPaintFlags(phase1PercentPerTree.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            phase1TotalPercentPerPhase.setPaintFlags(phase1TotalPercentPerPhase.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Builds and shows an info dialog with the skyreachWoodlots text. Its single neutral OK button
     * closes it.
     */
    public void skyreachDialog() {

        new AlertDialog.Builder(this)

                .setMessage(skyreachWoodlots)
                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel dismisses the dialog and fires any cancel listener; none is set
                        // here.
                        dialog.cancel();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_info)
                .setInverseBackgroundForced(true)
                .show();
    }

    /**
     * Returns the phase 1 chance for treeTypeInt. Types 9 and 10 and any type outside 1 to 10 give
     * 0.
     */
    public double assignA() {
        double a = 0.0;

        switch (treeTypeInt) {
            case 1:
                a = 0.0009;
                break;
            case 2:
                a = 0.0003;
                break;
            case 3:
                a = 0.0004;
                break;
            case 4:
                a = 0.0002;
                break;
            case 5:
                a = 0.0007;
                break;
            case 6:
                a = 0.0001;
                break;
            case 7:
                a = 0.0001;
                break;
            case 8:
                a = 0.0001;
                break;
            case 9:
                a = 0.0;
                break;
            case 10:
                a = 0.0;
                break;
        }

        return a;
    }

    /**
     * Returns the phase 2 chance; type 9 and unmatched types give 0.
     */
    public double assignB() {
        double b = 0.0;

        switch (treeTypeInt) {
            case 1:
                b = 0.0014;
                break;
            case 2:
                b = 0.0005;
                break;
            case 3:
                b = 0.0007;
                break;
            case 4:
                b = 0.0003;
                break;
            case 5:
                b = 0.0011;
                break;
            case 6:
                b = 0.0002;
                break;
            case 7:
                b = 0.0002;
                break;
            case 8:
                b = 0.0002;
                break;
            case 9:
                b = 0.0;
                break;
            case 10:
                b = 0.0019976;
                break;
        }

        return b;
    }

    /**
     * Returns the phase 3 chance. Only type 9 uses 0.1, which is far above the other types.
     */
    public double assignC() {
        double c = 0.0;

        switch (treeTypeInt) {
            case 1:
                c = 0.0023;
                break;
            case 2:
                c = 0.0008;
                break;
            case 3:
                c = 0.0011;
                break;
            case 4:
                c = 0.0005;
                break;
            case 5:
                c = 0.0018;
                break;
            case 6:
                c = 0.0003;
                break;
            case 7:
                c = 0.0003;
                break;
            case 8:
                c = 0.0004;
                break;
            case 9:
                c = 0.1;
                break;
            case 10:
                c = 0.0029964;
                break;

        }
        return c;
    }

    /**
     * Computes the chance a single tree is struck in some phase. Phase 2 counts only if phase 1
     * missed, and phase 3 only if both missed.
     */
    public double chancePerTree(double a, double b, double c) {

        double tempA = 1.0 - a;
        double tempB = 1.0 - b;
        // Type 1 trace: 0.0009 + 0.0014*0.9991 + 0.0023*0.9986*0.9991 = 0.0009 + 0.0013987 +
        // 0.0022947 ≈ 0.0045935.
        double dblCalc = (a + (b * tempA) + (c * tempB * tempA));

        return dblCalc;
    }

    /**
     * Computes the chance of at least one strike among numberOfTreesInt independent trees as 1 -
     * (1 - x)^n.
     */
    public double chanceCalc(double x) {

        double temp = 1.0 - x;
        // With n = 0, pow returns 1, so the result is 0. With x = 0, which happens for unmatched
        // tree types, the result is also 0.
        double chanceX = pow(temp, numberOfTreesInt);
        double chanceCalculated = 1 - chanceX;

        return chanceCalculated;
    }

    /**
     * These three totals repeat the chanceCalc formula for one phase chance each. If a phase
     * chance is 0, its total is 0%.
     */
    public double totalChancePhase1Calc(double m) {

        double temp1 = 1.0 - m;
        double chanceX1 = pow(temp1, numberOfTreesInt);
        double chancePhase1 = 1 - chanceX1;

        return chancePhase1;
    }

    public double totalChancePhase2Calc(double n) {

        double temp2 = 1.0 - n;
        double chanceX2 = pow(temp2, numberOfTreesInt);
        double chancePhase2 = 1 - chanceX2;

        return chancePhase2;
    }

    public double totalChancePhase3Calc(double o) {

        double temp3 = 1.0 - o;
        double chanceX3 = pow(temp3, numberOfTreesInt);
        double chancePhase3 = 1 - chanceX3;

        return chancePhase3;
    }

    /**
     * The current field values are the defaults, so a missing int extra leaves 0. A missing string
     * extra leaves treeTypeStr null, and string concatenation then prints "null" in the phase
     * labels.
     */
    public void getData() {

        treeTypeStr = getIntent().getStringExtra("TreeTypeString");
        treeTypeInt = getIntent().getIntExtra("TreeTypeInt", treeTypeInt);
        numberOfTreesInt = getIntent().getIntExtra("NumberOfTreesInt", numberOfTreesInt);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_results, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // consume stays true for the four handled items. Any other item is passed to the
        // superclass, which decides the return value.
        boolean consume = true;

        switch (item.getItemId()) {
            case R.id.action_main:
                openMain();
                break;
            case R.id.action_about:
                openAbout();
                break;
            case R.id.action_sources:
                openSources();
                break;
            case R.id.action_contact:
                openContact();
                break;
            default:
                consume = super.onOptionsItemSelected(item);
                break;
        }
        return consume;
    }

    private void openMain() {
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above MainActivity when it is already in
        // the task, instead of stacking another copy on top.
        startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private void openAbout() {
        startActivity(new Intent(this, AboutActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private void openSources() {
        startActivity(new Intent(this, SourcesActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private void openContact() {
        startActivity(new Intent(this, ContactActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
