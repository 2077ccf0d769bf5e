/*
 * Drives the app's settings screens under Robolectric and checks what they store in the default
 * SharedPreferences. Each test reaches a screen by clicking labelled buttons from the home
 * activity through the Screens helpers. It then fills the screen's views, clicks save or book, and
 * reads back the preferences, the latest toast and the next started intent. The prefs field points
 * at the same default preferences the activities read and write, so values a test puts there
 * before launching TripDetails are what that screen loads. DataVals.boosted is static and is
 * zeroed on both sides of every test because the boost test flips it.
 */
package com.vellemex.irctcquicktatkalbooking;

import static com.vellemex.irctcquicktatkalbooking.Screens.byText;
import static com.vellemex.irctcquicktatkalbooking.Screens.idle;
import static com.vellemex.irctcquicktatkalbooking.Screens.start;
import static com.vellemex.irctcquicktatkalbooking.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.vellemex.irctcquicktatkalbooking.Activity.BoostActivity;
import com.vellemex.irctcquicktatkalbooking.Activity.DataVals;
import com.vellemex.irctcquicktatkalbooking.Activity.MainActivity;
import com.vellemex.irctcquicktatkalbooking.Activity.PassengerCheckActivity;
import com.vellemex.irctcquicktatkalbooking.Activity.SettingsActivity;
import com.vellemex.irctcquicktatkalbooking.Activity.TripDetails;
import com.vellemex.irctcquicktatkalbooking.Bean.CreditCardBean;
import com.vellemex.irctcquicktatkalbooking.Bean.DebitCardBean;
import com.vellemex.irctcquicktatkalbooking.Bean.NetBankBean;
import com.vellemex.irctcquicktatkalbooking.Bean.PassengerBean;
import com.vellemex.irctcquicktatkalbooking.Bean.PaymentBean;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starting the app, saving the login and journey details, boost; then
 * TripDetails' branches for a launch from home and from a search.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The screens under test write to these same default preferences, so reading a key here shows
     * what a screen saved.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // A static field keeps its value from one test to the next, so every test starts here with
        // boost off whatever ran before.
        DataVals.boosted = 0;
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Zeroed again so a test that ends with boost on does not carry that state into later
        // tests.
        DataVals.boosted = 0;
    }

    @Test
    public void launcherShowsTheHubAndTheSugarTablesExist() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the package manager, so the test follows the manifest's
        // launcher entry instead of naming the activity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() runs create, start and resume, so the action bar title and the buttons exist
        // when they are queried.
        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        assertEquals("Home", main.getSupportActionBar().getTitle());
        for (String button : new String[] {"Book Ticket", "Journey Details", "Passengers", "Saved Passengers",
                "Ticket Settings", "Information Centre"}) {
            byText(main, button);
        }
        // count answers -1 when the table is missing.
        for (Class<?> bean : new Class<?>[] {PassengerBean.class, NetBankBean.class, CreditCardBean.class,
                DebitCardBean.class, PaymentBean.class}) {
            // Every bean's table must exist and be empty on a fresh database; the simple class
            // name labels a failing assertion.
            assertEquals(bean.getSimpleName(), 0, SugarRecord.count(bean));
        }
    }

    @Test
    public void saveLoginDetails() {
        // Home, then Ticket Settings, then Login Details: each start clicks the label on the given
        // screen and opens the activity that click started.
        Activity login = start(start(MainActivity.class, "Ticket Settings"), "Login Details");
        ((TextView) login.findViewById(R.id.userName)).setText("asha.rao");
        ((TextView) login.findViewById(R.id.password)).setText("secret1");
        ((TextView) login.findViewById(R.id.mobile)).setText("9876543210");
        // Save writes the three fields under fixed keys, shows a toast and starts the settings
        // screen; the keys read below must match those strings exactly.
        login.findViewById(R.id.saveButton).performClick();
        assertEquals("asha.rao", prefs.getString("username", ""));
        assertEquals("secret1", prefs.getString("password", ""));
        assertEquals("9876543210", prefs.getString("mobile", ""));
        assertEquals("Details Saved !!", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity pops the intent that save queued, which shows that saving returns
        // to SettingsActivity.
        assertEquals(SettingsActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveJourneyDetails() {
        Activity trip = start(start(MainActivity.class, "Ticket Settings"), "Journey Details");
        // Source and destination are entered opposite to how they are saved: the swap click
        // exchanges the two fields, so the typed destination ends up stored as source.
        text(trip, R.id.autoCompleteSource, "NEW DELHI - NDLS");
        text(trip, R.id.autoCompleteDestination, "MUMBAI CENTRAL - BCT");
        trip.findViewById(R.id.swapBtn).performClick();
        text(trip, R.id.trainNo, "12951 : MUMBAI RAJDHANI");
        ((Spinner) trip.findViewById(R.id.classSpinner)).setSelection(2);
        text(trip, R.id.coachPref, "B4");
        // This radio button is stored as mode PTatkal.
        trip.findViewById(R.id.preTatkalOption).performClick();
        // Only auto-upgrade is clicked, so it saves "1" while book-for-confirm and insurance keep
        // "0".
        trip.findViewById(R.id.autoUpgradation).performClick();
        trip.findViewById(R.id.option2).performClick();

        // Clicking the date field shows a DatePickerDialog through a fragment transaction that
        // runs later, so the looper is idled before the fragment is looked up by its tag.
        trip.findViewById(R.id.dateOfJourney).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) trip.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The month argument is zero-based: month 0 and day 5 come out as 05-01 in the
        // day-month-year text checked below.
        picker.onDayOfMonthSelected(2030, 0, 5);
        // OK on the dialog's own view hands the chosen day back to the activity, which fills the
        // selected-date text.
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        assertEquals("05-01-2030", ((TextView) trip.findViewById(R.id.dateOfJourneySelected)).getText().toString());

        trip.findViewById(R.id.saveButton).performClick();
        // Source and destination hold the swapped values, not the order in which they were typed.
        assertEquals("MUMBAI CENTRAL - BCT", prefs.getString("source", ""));
        assertEquals("NEW DELHI - NDLS", prefs.getString("destination", ""));
        assertEquals("05-01-2030", prefs.getString("dateOfJourney", ""));
        assertEquals("12951 : MUMBAI RAJDHANI", prefs.getString("train", ""));
        // Spinner index 2 is saved both as the index and as its label 3A; the home test shows that
        // index 1 is 2A.
        assertEquals(2, prefs.getInt("travelClass", -1));
        assertEquals("3A", prefs.getString("travelClassString", ""));
        assertEquals("B4", prefs.getString("coachPref", ""));
        assertEquals("PTatkal", prefs.getString("mode", ""));
        assertEquals("1", prefs.getString("autoUpgrade", ""));
        assertEquals("0", prefs.getString("bookForConfirm", ""));
        // The Insurance key is capitalised unlike the others, so a lookup must use exactly this
        // string.
        assertEquals("0", prefs.getString("Insurance", ""));
        assertEquals("2", prefs.getString("option", ""));
        assertEquals("Details Saved !!", ShadowToast.getTextOfLatestToast());
        assertEquals(SettingsActivity.class.getName(), shadowOf(trip).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void boostSwitchesOnAndOff() {
        Activity boost = start(start(MainActivity.class, "Ticket Settings"), "Boost");
        assertTrue(boost instanceof BoostActivity);
        assertEquals("Boost is OFF", ((TextView) boost.findViewById(R.id.boostStatus)).getText().toString());
        boost.findViewById(R.id.boostButton).performClick();
        assertEquals(1, DataVals.boosted);
        assertEquals("Boost is ON", ((TextView) boost.findViewById(R.id.boostStatus)).getText().toString());
        boost.findViewById(R.id.boostButton).performClick();
        assertEquals(0, DataVals.boosted);
    }

    @Test
    public void fromHomeTheSavedJourneyShowsIsKeptWithoutANewDateAndBackGoesHome() {
        // Values the journey screen loads on create. travelClass 1 selects the spinner's second
        // entry, 2A. Mode Ladies, Insurance "1" and option "3" check the matching buttons.
        prefs.edit().putString("source", "MUMBAI CENTRAL - BCT").putString("destination", "NEW DELHI - NDLS")
                .putString("train", "12951 : MUMBAI RAJDHANI").putString("dateOfJourney", "05-01-2030")
                .putInt("travelClass", 1).putString("mode", "Ladies").putString("Insurance", "1")
                .putString("option", "3").commit();
        Activity trip = start(MainActivity.class, "Journey Details");
        assertEquals("MUMBAI CENTRAL - BCT", text(trip, R.id.autoCompleteSource));
        assertEquals("NEW DELHI - NDLS", text(trip, R.id.autoCompleteDestination));
        assertEquals("12951 : MUMBAI RAJDHANI", text(trip, R.id.trainNo));
        // The saved date is shown unchanged without any picker being used.
        assertEquals("05-01-2030", text(trip, R.id.dateOfJourneySelected));
        assertEquals("2A", ((Spinner) trip.findViewById(R.id.classSpinner)).getSelectedItem().toString());
        assertTrue(checked(trip, R.id.ladiesOption) && checked(trip, R.id.checkBoxBookForInsurance) && checked(trip, R.id.option3));
        assertFalse(checked(trip, R.id.noneOption) || checked(trip, R.id.tatkalOption));
        // Launched from home, the book button is not shown; the search launch in the next test
        // shows and clicks it.
        assertFalse(trip.findViewById(R.id.bookButton).isShown());

        // Saving without choosing a new date keeps the stored date and the other loaded choices as
        // they were.
        trip.findViewById(R.id.saveButton).performClick();
        assertEquals("05-01-2030", prefs.getString("dateOfJourney", ""));
        assertEquals("Ladies", prefs.getString("mode", ""));
        assertEquals("3", prefs.getString("option", ""));
        // Drains the intent queued by save, so the next read returns the one started by back.
        shadowOf(trip).getNextStartedActivity();
        // Back from this screen starts MainActivity.
        trip.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(trip).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fromASearchTheTripIsPrefilledTheClassPickedAndBookSavesAndBooks() {
        // These saved values differ from the extras below, and the assertions see only the extras,
        // so a search launch overrides what was saved.
        prefs.edit().putString("source", "PUNE JN - PUNE").putString("train", "11301 : UDYAN EXP").commit();
        // classes is a comma list with a trailing comma, and it appears verbatim in the
        // availability message checked below.
        Intent search = new Intent(RuntimeEnvironment.getApplication(), TripDetails.class)
                .putExtra("src", "MUMBAI CENTRAL - BCT").putExtra("dest", "NEW DELHI - NDLS")
                .putExtra("train_name", "12951 : MUMBAI RAJDHANI").putExtra("classes", "1A,2A,3A,")
                .putExtra("classSelected", "2A");
        // The activity is built straight from the intent rather than through home, so the screen
        // takes its search branch.
        Activity trip = Robolectric.buildActivity(TripDetails.class, search).setup().get();
        assertEquals("MUMBAI CENTRAL - BCT", text(trip, R.id.autoCompleteSource));
        assertEquals("12951 : MUMBAI RAJDHANI", text(trip, R.id.trainNo));
        assertEquals("Only 1A,2A,3A, are available for 12951 : MUMBAI RAJDHANI", text(trip, R.id.availableClassesTV));
        assertTrue(trip.findViewById(R.id.availableClassesWell).isShown());

        // Book saves as well as moving on: classSelected 2A becomes travelClassString, and mode is
        // stored as Tatkal although nothing here picks a mode.
        trip.findViewById(R.id.bookButton).performClick();
        assertEquals("MUMBAI CENTRAL - BCT", prefs.getString("source", ""));
        assertEquals("NEW DELHI - NDLS", prefs.getString("destination", ""));
        assertEquals("12951 : MUMBAI RAJDHANI", prefs.getString("train", ""));
        assertEquals("2A", prefs.getString("travelClassString", ""));
        assertEquals("Tatkal", prefs.getString("mode", ""));
        // Booking goes on to PassengerCheckActivity, whereas save returns to settings.
        assertEquals(PassengerCheckActivity.class.getName(), shadowOf(trip).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * CompoundButton covers both the radio buttons and the check boxes read above.
     */
    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }
}
