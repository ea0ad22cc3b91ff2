/*
 * Shows a fixed, numbered list of credits for the calculator's data and maths as plain text in a
 * single TextView. The options menu handling matches the results screen, with the same four
 * destinations, so any screen can be reached from here.
 */
package co.solmelio.atc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class SourcesActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sources);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        TextView sourcesBody = (TextView) findViewById(R.id.sources_body);
        // The movement method is set so that link spans in the body respond to taps and scrolling,
        // instead of the text only being drawn.
        sourcesBody.setMovementMethod(LinkMovementMethod.getInstance());

        // The entries are separated by blank lines. The leading and trailing newlines pad the
        // block inside the view.
        String sources = "\n1) Tallowmere:" +
                "\nWithout Tallowmere the probability of thunderstruck trees would most likely still be unknown. " +
                "His work is the foundation for ArcheAge Thunderstruck Calculator and other supplemental ArcheAge utilities. " +
                "View Tallowmere's work here: " +
                "http://forums.archeagegame.com/showthread.php?88516-Definitive-Thunderstruck-Ratio-Data " +
                "\n\n2) Marrowind:" +
                "\nGenerously provided a much needed explanation of the statistics and mathematical probability involved with Thunderstruck Trees. " +
                "You can see his Definitive Thunderstruck Statistical Inference Thread here: " +
                "http://forums.archeagegame.com/showthread.php?90424-Definitive-Thunderstruck-Statistical-Inference-Thread" +
                "\n\n3) Robert, Vandesh:\nHis beautiful web-based thunderstruck calculator, " +
                "ThunderCheck(http://thundercheck.example/thundercheck/index.php)." +
                "\n\n4) Fenwhistle:\nProvided Daru Skyreach Woodlot Thunderstruck " +
                "probability(http://forums.archeagegame.com/showthread.php?180985-1.7-Procs)." +

                "\n\n5) ArcheAge Calleil(US) - Corvinel: For providing additional thunderstruck information.\n";
        sourcesBody.setText(sources);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu comes from menu_sources, so the ids handled below must exist in that resource
        // for the items to act.
        getMenuInflater().inflate(R.menu.menu_sources, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled ids return true. Anything else, such as the up or home button, is left to the
        // superclass.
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
        startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private void openAbout() {
        startActivity(new Intent(this, AboutActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Picking this screen from its own menu starts it again with FLAG_ACTIVITY_CLEAR_TOP, which
     * clears activities above it rather than stacking copies.
     */
    private void openSources() {
        startActivity(new Intent(this, SourcesActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private void openContact() {
        startActivity(new Intent(this, ContactActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

}
