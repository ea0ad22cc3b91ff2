package co.solmelio.atc;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Home screen. It validates the tree type and tree count, starts ResultsActivity with both values,
 * and shows a banner ad plus an interstitial before results.
 */
public class MainActivity extends ActionBarActivity implements AdapterView.OnItemSelectedListener {

    // Interstitial Ad
    InterstitialAd mInterstitialAd;

    // Main description strings
    String mainDescription = "ArcheAge Thunderstruck Calculator is a simple tool used for " +
            "calculating the probability of trees to become Thunderstruck in-game. " +
            "This calculator will give an accurate lifetime thunderstruck probability " +
            "percentage as well as the thunderstruck probability percentage for " +
            "each phase, based on the data provided by ";
    String moreInformation = " For more information, see About and Sources";
    String helpHint = "** (1)Select tree type (2)Input number of trees " +
            "(3)Press CALCULATE";

    // Spinner and edit text
    EditText numberOfTreesEditText;
    Spinner spinnerTreeType;

    // Tree types used to fill the spinner.
    private String[] treeTypesStr = {"Select Tree Type", "Pine", "Cedar", "Cherry", "Ginkgo", "Ebony",
            "Rubber", "Poplar", "Traveler","Rumbling Archeum", "Skyreach Woodlot"};

    // String and Integer variables
    String treeTypeString;
    /**
     * Holds the raw spinner position. Index 0 is the placeholder, so valid values are 1 to 10
     * (Pine is 1, Skyreach Woodlot is 10).
     */
    int treeTypeInt;
    /**
     * Assigned only when the parsed count is above zero. It keeps the last valid value otherwise,
     * but it is sent only when both checks pass.
     */
    int numberOfTreesInt;

    // Saved tree type and number of trees values
    String savedTreeTypeStr;
    String savedNumberOfTreesStr;

    int savedTreeTypeInt;
    int savedNumberOfTreesInt;

    // Used for testing if the user input data is valid
    Boolean noTreeTypeError;
    /**
     * True means the input passed its check.
     */
    Boolean noNumberOfTreesError;

    // Custom analytics method
    public static void analytics(Application app, String TAG) {
        // Get tracker
        Tracker t = ((MyApplication) app).getTracker(MyApplication.TrackerName.APP_TRACKER);
        // Set screen name
        t.setScreenName(TAG);
        // Send a screen view
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    // Custom log method that also sends the exception to analytics
    public static void log(Application app, Exception e, String TAG) {
        // Log exception
        Log.e(TAG, e.toString());
        // Set tracker
        Tracker t = ((MyApplication) app).getTracker(MyApplication.TrackerName.APP_TRACKER);
        // Set screen name and log exception
        t.setScreenName(TAG);
        // Custom dimension 1 carries the exception text, and the screen name is the caller's TAG.
        t.send(new HitBuilders.AppViewBuilder()
                        .setCustomDimension(1, e.toString())
                        .build()
        );
    }

    // Started when the Activity is started
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Create the interstitial.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // An interstitial can be shown once, so a new one is loaded on close to be ready for the
        // next Calculate press.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        // Create ad request.
        requestNewInterstitial();

        // Find the AdView as defined in xml layout.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background!
        mAdView.loadAd(adRequest);

        // Pass the Activity name to the analytics method
        String TAG = MainActivity.class.getName();
        // Each creation sends two screen views: one under the class name and one under the "Main
        // Activity?" label.
        analytics(getApplication(), TAG);

        // MAIN ACTIVITY ANALYTICS
        String ACTIVITY_NAME = "Main Activity?";
        Tracker t = ((MyApplication) getApplication()).getTracker(
                MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName(ACTIVITY_NAME);
        t.send(new HitBuilders.AppViewBuilder().build());

        // Find the tree type spinner
        spinnerTreeType = (Spinner) findViewById(R.id.main_spin_tree_type);

        // Find the number of trees edit text
        numberOfTreesEditText = (EditText) findViewById(R.id.main_edit_text_tree_amt);

        // Find the home page description text view
        TextView mainDescriptionTextView = (TextView) findViewById(R.id.main_description);

        // Set the text of the home page description
        mainDescriptionTextView.setText(helpHint);

        // Create the spinner adapter and set the spinner layout
        ArrayAdapter<String> tree_type_adapter_state = new ArrayAdapter<String>( this, R.layout.main_spinner, treeTypesStr);
        tree_type_adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Set the adapter to the tree type spinner
        spinnerTreeType.setAdapter(tree_type_adapter_state);

        // Set the spinner item click listener
        spinnerTreeType.setOnItemSelectedListener(this);

        // Find the calculate button
        Button btnCalc = (Button) findViewById(R.id.main_btn_calculate);

        // Set the size of the text using the main_calc_btn_text_size value
        btnCalc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.main_calc_btn_text_size));

        // Set the calculate button click listener
        btnCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Results open whether or not an ad is ready. The ad is shown only when already
                // loaded, so Calculate never waits on the ad network.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    evaluateData();
                } else {
                    evaluateData();
                }
            }
        });
    }

    // Request the ad.
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }

    // Evaluates the given data. If all data is correct, a new activity is started.
    public void evaluateData() {
        // Check if the user has a tree type selected
        noTreeTypeError = parseTreeType();
        // Check if the user has input the number of trees
        noNumberOfTreesError = parseNumberOfTrees();

        // If there is no tree type or number of trees input, display an error
        // If not, start the new activity and pass the variables to the new activity
        if (noTreeTypeError && noNumberOfTreesError) {
            // Both parse methods run before this check, so one press can show a toast for each
            // missing input.
            System.out.println("All booleans are true, no errors. Starting new activity...");
            // Extra keys are plain strings, so the reading side must use the same spelling.
            // TreeTypeInt is the spinner position, not an index into a list without the
            // placeholder.
            Intent openResults = new Intent(getApplicationContext(), ResultsActivity.class);
            openResults.putExtra("TreeTypeString", treeTypeString);
            openResults.putExtra("TreeTypeInt", treeTypeInt);
            openResults.putExtra("NumberOfTreesInt", numberOfTreesInt);
            startActivity(openResults);
        } else {
            System.out.println("There is an error somewhere.");
        }
    }

    // Method for parsing the tree type spinner
    public Boolean parseTreeType() {
        treeTypeString = getTreeTypeString();
        int treeTypePos = getTreeTypePos();
        Boolean result;
        // If the spinner position is less than 1, then no type is selected
        if (treeTypePos < 1) {
            // Position 0 is the "Select Tree Type" placeholder. INVALID_POSITION (-1), when
            // nothing is selected, also lands here.
            treeTypeError();
            result = false;
        } else {
            treeTypeInt = treeTypePos;
            result = true;
        }

        return result;
    }

    // Method for parsing the number of trees edit text
    public Boolean parseNumberOfTrees() {
        int numberOfTreesIntPulled = getNumberOfTrees();
        Boolean result;
        // If the edit text is empty or zero, the amount of trees is an error
        if (numberOfTreesIntPulled <= 0) {
            // No toast is shown here, because getNumberOfTrees already showed it for "", "0" and a
            // count too long for an int.
            result = false;
        } else {
            numberOfTreesInt = numberOfTreesIntPulled;
            result = true;
        }

        return result;
    }

    // Returns the tree type string
    public String getTreeTypeString() {
        String treeTypeSelectedString = spinnerTreeType.getSelectedItem().toString();
        return treeTypeSelectedString;
    }

    // Returns the tree type spinner's position
    public int getTreeTypePos() {
        int treeTypeSelectedPosition = spinnerTreeType.getSelectedItemPosition();
        return treeTypeSelectedPosition;
    }

    // Parses the number of trees edit text to an integer and returns the integer
    public int getNumberOfTrees() {
        int numberOfTreesInput = 0;
        String numberOfTreesPulled = numberOfTreesEditText.getText().toString();
        // With these literal patterns, matches means whole-string equality, so only an empty field
        // or a single "0" character takes this branch and returns 0.
        if (numberOfTreesPulled.matches("") | numberOfTreesPulled.matches("0")) {
            numberOfTreesError();
        } else {
            try {
                numberOfTreesInput = Integer.parseInt(numberOfTreesEditText.getText().toString());
            } catch (NumberFormatException e) {
                numberOfTreesError();
            }
        }

        return numberOfTreesInput;
    }

    // Generates a Toast depending on what the user forgot to enter in either the
    // spinner or the edit text
    public void treeTypeError() {
        Toast.makeText(this, "You must select a tree type", Toast.LENGTH_LONG).show();
    }
    public void numberOfTreesError() {
        Toast.makeText(this, "You must input the number of trees", Toast.LENGTH_LONG).show();
    }

    // Tree Type spinner selection logic
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reacts only to the tree type spinner's id. Other sources are ignored.
        switch (parent.getId()) {
            case R.id.main_spin_tree_type:
                // The text size uses raw pixels (COMPLEX_UNIT_PX), so 24 does not scale with
                // screen density or the user's font setting.
                spinnerTreeType.setSelection(position);
                ((TextView) spinnerTreeType.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
                break;
        }
    }
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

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
    private void openContact() {
        Intent intent = new Intent(this, ContactActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    // Saving the state
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Only super is called. The spinner selection and the edit text are restored by the
        // framework through their view ids, and the saved* fields are not written.
        super.onSaveInstanceState(savedInstanceState);
    }
}
