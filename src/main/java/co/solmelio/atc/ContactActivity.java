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
import android.widget.Toast;

/**
 * Contact screen whose three email buttons open a prefilled message to a different address each.
 * It also has the shared rate flow and menu navigation.
 */
public class ContactActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // Find contact button and set listener
        Button btnContact = (Button) findViewById(R.id.contact_button);
        // Each button builds its own mailto intent, and only the subject line and recipient differ
        // between them.
        btnContact.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                contactOnClick();
            }
        });

        // Find feedback button on Contact Activity and set listener
        Button btnFeedback = (Button) findViewById(R.id.feedback_button);
        btnFeedback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                feedbackOnClick();
            }
        });

        // Find bug report button on Contact Activity and set listener
        Button btnBugReport = (Button) findViewById(R.id.bug_report_button);
        btnBugReport.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bugReportOnClick();
            }
        });

        // Find rate app button and set listener
        Button btnRate = (Button) findViewById(R.id.contact_rate_app_button);
        btnRate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rateAppDialog(v);
            }
        });
    }

    /**
     * Returns false only when no activity can handle the intent. Other exceptions are not caught
     * here.
     */
    private boolean tryStartActivity(Intent aIntent){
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
     * Tries the market: URI first, then the https page of the same listing. A toast appears only
     * if both fail to resolve.
     */
    public void rateAppDialog(View v) {
        // Try the market app first, then fall back to the Play Store web page
        Intent aIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.atc"));
        if (!tryStartActivity(aIntent)) {
            aIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.atc"));
            if (!tryStartActivity(aIntent))
                Toast.makeText(this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
        }
    }

    public void contactOnClick() {
        // Set email subject and body text
        String subject = "ATC - Contact";
        // The body is passed as an empty string, so the email opens with only the subject filled
        // in.
        String message = "";

        // Set recipient "to" email address
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto","admin@kestrellabs.example", null));
        // Add subject and message of the email
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // ACTION_SENDTO with a mailto URI matches only email apps. The chooser asks every time
        // instead of using a saved default.
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // Start email client
        startActivity(Intent.createChooser(intent, "Choose an Email client :"));
    }

    /**
     * Same flow as contactOnClick. Only the "ATC - Feedback" subject and the recipient differ,
     * which keeps incoming mail sortable by button.
     */
    public void feedbackOnClick() {
        // Set email subject and body text
        String subject = "ATC - Feedback";
        String message = "";

        // Set recipient "to" email address
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto","feedback@kestrellabs.example", null));
        // Add subject and message of the email
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // Start email client
        startActivity(Intent.createChooser(intent, "Choose an Email client :"));
    }

    /**
     * Same flow as contactOnClick, with the "ATC - Bug Report" subject and its own recipient.
     */
    public void bugReportOnClick() {
        // Set email subject and body text
        String subject = "ATC - Bug Report";
        String message = "";

        // Set recipient "to" email address
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto","bugreport@kestrellabs.example", null));
        // Add subject and message of the email
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // Start email client
        startActivity(Intent.createChooser(intent, "Choose an Email client :"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_contact, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for the four shared ids and defers everything else to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    private void openAbout() {
        Intent intent = new Intent(this, AboutActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    private void openSources() {
        Intent intent = new Intent(this, SourcesActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    /**
     * Choosing Contact while on Contact finishes this instance and starts a fresh one, because of
     * CLEAR_TOP.
     */
    private void openContact() {
        Intent intent = new Intent(this, ContactActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
