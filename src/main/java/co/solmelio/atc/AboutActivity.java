/*
 * Shows a fixed about page and a button that opens the app's store listing, plus an action bar
 * menu for moving between the app's four screens. onCreate joins the text blocks into one TextView
 * in a set order and connects the rate button to rateAppDialog. rateAppDialog tries a market URI
 * first and falls back to a web URI only when no activity can handle the first one. It relies on
 * tryStartActivity to turn a missing handler into a false result instead of a crash. Each menu
 * handler starts its target screen with FLAG_ACTIVITY_CLEAR_TOP.
 */
package co.solmelio.atc;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class AboutActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call, otherwise the lookups below return
        // null and the setText call throws.
        setContentView(R.layout.activity_about);

        // Passing false hides the up arrow, so the menu items handled below are the only
        // navigation this bar offers. getSupportActionBar returns null when the theme has no
        // action bar, and this line would then throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        TextView aboutBody = (TextView) findViewById(R.id.about_body);

        // Every block ends in a blank line so sections stay apart once they are joined. The final
        // setText places this intro and the description first, then the release notes from newest
        // to oldest.
        String producedBy = "This app is independently developed by Kestrel Labs.\n(Build info below description)\n\n";

        String description = "Description:\n" +
                "ArcheAge is an MMORPG developed by Korean developer Jake Song (former developer of Lineage) and " +
                "his development company, XL Games. The Thunderstruck Tree is a highly coveted item in ArcheAge, mainly " +
                "due to its difficulty of obtaining. Every tree in ArcheAge has a small chance to get struck by " +
                "lighting, converting it to a Thunderstruck Tree. These trees can then be broken down into 4 " +
                "Thunderstruck Logs. However, these rare items can be obtained with little effort using the proper " +
                "techniques. The location of a tree does not effect its chance of being struck, nor does the climate " +
                "of the zone. Trees with a longer growth cycle have an increased chance of becoming thunderstruck. " +
                "The thunderstruck event ONLY occurs precisely at the moment of the tree changing phases. Trees that " +
                "yield fruits (Apple, Banana, Olive, etc.) will not be struck after reaching the fruiting phase.\n\n";

        // To add a release note, define a new block and insert it into the concatenation below at
        // the matching position; a block left out of that expression is never shown.
        String buildInfoV2_0 = "UPCOMING: ArcheAge Thunderstruck Calculator Version 2.0\n" +
                "1) Tree Phase Change Times\n" +
                "\t-CountDown Timer to each phase change\n" +
                "\t-Time phase change will occur (local time)\n" +
                "2) Zone climate selection\n" +
                "3) GMT Offset option for adjusting time zone\n" +
                "4) Labor Cost for protected or private\n" +
                "5) Tree growth progress bar\n" +
                "6) Phase change/tree completion notifications\n\n";

        String buildInfoV1_4 = "LIVE: Patch 1.4\n" +
                "----------\n" +
                "1) Implemented a small banner ad at bottom of home screen as well as an interstitial ad " +
                "after viewing results. These changes were added in order to cover production costs.\n\n";

        String buildInfoV1_3 = "Patch 1.3\n" +
                "----------\n" +
                "1) Added Daru Skyreach Woodlots\n" +
                "\t-Skyreach Woodlots yield 2-4 Thunderstruck TREES when struck.\n" +
                "\t-Skyreach Woodlots have only two phases: Small Skyreach Woodlot and Young Skyreach Woodlot.\n" +
                "\t-Probability numbers for Skyreach Woodlots provided by Brannoc (~0.5% chance per woodlot)\n" +
                "2) Removed back button from Action Bar.\n" +
                "\t-Back button is built into most Android devices.\n" +
                "3) Added informational dialog popup that displays when user is calculating probability for Skyreach Woodlots.\n\n";

        String buildInfoV1_2 = "Patch 1.2\n" +
                "----------\n" +
                "1) Tweaked User Interface and layout.\n" +
                "2) Updated the layout Contact/Feedback/Bug Report page to be more consistent with rest of app.\n" +
                "3) Changed information on sources page.\n" +
                "4) Removed title bars on all pages. Which page you are currently viewing can be seen on the top Action Bar.\n\n";

        String buildInfoV1_15 = "Hotfix 1.15\n" +
                "----------\n" +
                "1) Added opacity to all activities.\n" +
                "2) New background image of the Vilanelle Docks.\n" +
                "3) Modified layout and added more device support.\n" +
                "3) User is no longer able to enter zero as an amount of trees.\n\n";

        String buildInfoV1_1 = "Patch 1.1:\n" +
                "----------\n" +
                "1) New application-wide background image of Sanddeep.\n" +
                "2) Updated all Icons for all android devices.\n" +
                "3) Fixed \"Rate this app!\" button. Button now links to the correct Google Play page.\n" +
                "4) Updated build info in About section\n" +
                "5) Changed application title on Home screen and About section.\n" +
                "6) Changed version number displayed on Home screen.\n" +
                "7) Modified tablet display support. (Still in development)\n" +
                "8) Changed home screen layout\n" +
                "9) Removed description on home screen and added a HINT to help the user\n" +
                "10) Changed text color and font size of HINT on home screen\n\n";

        String buildInfoV1_0 = "Initial Release 1.0:\n" +
                "----------\n" +
                "Tree Type: Select from the 9 available tree types displayed to calculate the probability of obtaining a " +
                "thunderstruck tree. Although ArcheAge is host to over 50 different types of trees, the 9 available tree types are " +
                "those that maintain a significantly higher chance of becoming a thunderstruck tree.\n" +
                "Tree types include:\n" +
                "-Pine\n" +
                "-Cedar\n" +
                "-Cherry\n" +
                "-Ginkgo\n" +
                "-Ebony\n" +
                "-Rubber\n" +
                "-Poplar\n" +
                "-Traveler\n" +
                "-Rumbling Archeum\n" +
                "Number of Trees: Input the amount of trees to base the calculations on. The larger the number of trees, " +
                "the better the chances of obtaining a thunderstruck tree.\n" +
                "Results:\n" +
                "-Displays lifetime thunderstruck probability\n" +
                "-Includes thunderstruck chance for each phase of selected tree type\n" +
                "-Shows the user the \"Chance Per Tree\" as well as the \"Total Phase Chance\"\n" +
                "-Rumbling Archeum will display only the results for the final phase since the Rumbling Archeum Tree does not follow " +
                    "the typical three phase format.\n\n";

        // Set the text view to include all of the above build info
        aboutBody.setText(producedBy + description + buildInfoV2_0 + buildInfoV1_4 + buildInfoV1_3 + buildInfoV1_2 + buildInfoV1_15 + buildInfoV1_1 + buildInfoV1_0);

        // Find rate app button and set listener
        Button btnRate = (Button) findViewById(R.id.about_rate_app_button);
        // The listener forwards the clicked view, but rateAppDialog never reads its argument, so
        // the button's identity has no effect.
        btnRate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rateAppDialog(v);
            }
        });
    }

    /**
     * Returns true only when startActivity returns without throwing ActivityNotFoundException. Any
     * other exception still reaches the caller.
     */
    private boolean tryStartActivity(Intent aIntent){
        // Starts false and is only set once the launch has gone through, so a missing handler
        // leaves it false.
        boolean bOK = false;
        try {
            startActivity(aIntent);
            bOK = true;
        } catch ( ActivityNotFoundException e ) {
            // do nothing
        }
        return bOK;
    }
    /**
     * There are three outcomes: the market app opens, or a browser opens the web page, or a short
     * toast appears. For example, on a device with a browser but no store app, the first try
     * returns false and the second returns true, so no toast is shown.
     */
    public void rateAppDialog(View v) {
        // Try the market app first, then fall back to the Play Store web page
        Intent aIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.atc"));
        if (!tryStartActivity(aIntent)) {
            // Uses the same package id as the market URI, so both routes lead to the same listing.
            aIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.atc"));
            // Reached only when neither intent has a handler; the toast is the only feedback the
            // user gets in that case.
            if (!tryStartActivity(aIntent))
                Toast.makeText(this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Items come from menu_about. Their ids must match the cases in onOptionsItemSelected, or
     * selecting them falls through to the default branch.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true so each matched case reports the item as handled; only the default branch
        // replaces it with the superclass's answer.
        boolean result = true;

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
            // Ids not listed above, including system items, are left to the superclass.
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * setFlags replaces the flags of the freshly built intent, so CLEAR_TOP is the only one set.
     * If the target activity already sits in the task, the activities above it are closed instead
     * of another copy being pushed, which keeps repeated menu use from growing the back stack.
     */
    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    /**
     * Called while this screen is already showing, so the target is this same activity; CLEAR_TOP
     * keeps that from stacking a second copy on top.
     */
    private void openAbout() {
        Intent intent = new Intent(this, AboutActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    /**
     * Follows the same CLEAR_TOP pattern as openMain, for the sources screen.
     */
    private void openSources() {
        Intent intent = new Intent(this, SourcesActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    /**
     * Follows the same CLEAR_TOP pattern as openMain, for the contact screen.
     */
    private void openContact() {
        Intent intent = new Intent(this, ContactActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
