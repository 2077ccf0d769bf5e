/*
 * Drives the passenger screens through Robolectric and checks what they persist. Adult passengers
 * become PassengerBean rows, the two children are stored under default SharedPreferences keys, and
 * saved rows are listed and then deleted through a SweetAlertDialog confirmation. setUp makes
 * AsyncTask background work run inline, so saves have finished by the time the assertions read the
 * database. Screens are reached either through MainActivity's labelled buttons (Screens.start) or
 * by building AddPassenger directly. The private helpers fill, select and refused type into the
 * adult form and click add; refused also asserts that no row was stored.
 */
package com.vellemex.irctcquicktatkalbooking;

import static com.vellemex.irctcquicktatkalbooking.Screens.idle;
import static com.vellemex.irctcquicktatkalbooking.Screens.next;
import static com.vellemex.irctcquicktatkalbooking.Screens.text;
import static com.vellemex.irctcquicktatkalbooking.Screens.texts;
import static com.vellemex.irctcquicktatkalbooking.Screens.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.vellemex.irctcquicktatkalbooking.Activity.AddPassenger;
import com.vellemex.irctcquicktatkalbooking.Activity.MainActivity;
import com.vellemex.irctcquicktatkalbooking.Bean.PassengerBean;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding adult passengers, setting and clearing the two children, listing
 * and deleting saved passengers; then AddPassenger's empty-field and ID rules.
 */
@RunWith(RobolectricTestRunner.class)
public class PassengersTest {

    /**
     * Default preferences of the test application, read to check the child fields the child screen
     * writes.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // With Runnable::run as executor, an AsyncTask's background work runs on the calling
        // thread; results it posts to the paused main looper still need an idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void addAdultPassengers() {
        // Screens.start builds MainActivity, clicks the view showing "Passengers" and opens the
        // activity that click started.
        Activity add = Screens.start(MainActivity.class, "Passengers");
        // ID type position 2 comes with its number, which passes the rule that a chosen ID card
        // needs a number.
        fill(add, "Asha Rao", "34", 2, "P1234567");
        select(add, R.id.passenger1Spinner, 1);
        select(add, R.id.passenger1GenderSpinner, 1);
        select(add, R.id.foodPrefSpinner, 1);
        add.findViewById(R.id.seniorCitizenCheck).performClick();
        add.findViewById(R.id.addPassenger).performClick();
        assertEquals("Asha Rao added to Passenger List!!", ShadowToast.getTextOfLatestToast());
        // After a successful add, both name and age are cleared, so their joined text is empty.
        assertEquals("", text(add, R.id.passenger1Name) + text(add, R.id.passenger1Age));
        // ID position 0 with an empty number is accepted, unlike position 3 with a blank one in
        // the refusal test; senior citizen is not clicked, so it stays false.
        fill(add, "Ravi Rao", "61", 0, "");
        add.findViewById(R.id.addPassenger).performClick();

        // The assertions rely on listAll returning rows in the order they were saved.
        List<PassengerBean> rows = PassengerBean.listAll(PassengerBean.class);
        assertEquals(2, rows.size());
        PassengerBean asha = rows.get(0);
        // Spinner positions are stored as plain ints: berth 1, gender 1, food 1 and ID type 2 come
        // back exactly as they were selected.
        assertEquals(Arrays.asList("Asha Rao", "34", 1, 1, true, 1, 2, "P1234567"), Arrays.asList(asha.getmPassengerName(),
                asha.getmPassengerAge(), asha.getmPassengerBerth(), asha.getmPassengerGender(), asha.isSeniorCitizen(),
                asha.getmFoodChoice(), asha.getmIDChoice(), asha.getmIDNo()));
        assertEquals(Arrays.asList("Ravi Rao", 0, false), Arrays.asList(rows.get(1).getmPassengerName(),
                rows.get(1).getmIDChoice(), rows.get(1).isSeniorCitizen()));
    }

    @Test
    public void emptyNameOrAgeAndIdTypeWithoutNumberAreRefused() {
        // setup() runs create, start and resume, so the form is live without going through
        // MainActivity.
        Activity add = Robolectric.buildActivity(AddPassenger.class).setup().get();
        String noName = "Please Enter Passenger Name and Age!!";
        // A single space counts as empty, so the name is checked after trimming; the same holds
        // for age on the next line.
        refused(add, " ", "34", 0, "", noName);
        refused(add, "Asha Rao", " ", 0, "", noName);
        // ID position 3 with a blank number gives the ID message, because name and age are both
        // filled.
        refused(add, "Asha Rao", "34", 3, " ", "If ID Card is Selected, Specify ID Card No also");
        // With the name empty, the name-and-age message wins even though the ID is complete, so
        // that check runs first.
        refused(add, "", "34", 3, "ABCDE1234F", noName);
        refused(add, "Asha Rao", "", 3, "ABCDE1234F", noName);
    }

    @Test
    public void setThenClearTheTwoChildren() {
        Activity add = Robolectric.buildActivity(AddPassenger.class).setup().get();
        // The private start clicks the view by id and opens the child screen the click asked for.
        Activity kids = start(add, R.id.addChildrens);
        ((TextView) kids.findViewById(R.id.passenger1Name)).setText("Tara");
        select(kids, R.id.passenger1AgeSpinner, 2);
        select(kids, R.id.passenger1GenderSpinner, 1);
        ((TextView) kids.findViewById(R.id.passenger2Name)).setText("Veer");
        select(kids, R.id.passenger2AgeSpinner, 4);
        kids.findViewById(R.id.addPassenger).performClick();
        // Defaults of -1 make a missing int key visible; Veer's gender spinner was never touched,
        // so it is saved as position 0.
        assertEquals(Arrays.asList("Tara", 2, 1, "Veer", 4, 0), Arrays.asList(prefs.getString("childName1", ""),
                prefs.getInt("childAge1", -1), prefs.getInt("childGender1", -1), prefs.getString("childName2", ""),
                prefs.getInt("childAge2", -1), prefs.getInt("childGender2", -1)));
        // Saving the children asks to go back to AddPassenger.
        assertEquals(AddPassenger.class.getName(), shadowOf(kids).getNextStartedActivity().getComponent().getClassName());

        // A second child screen reloads the saved name and age position from the preferences.
        Activity again = start(add, R.id.addChildrens);
        assertEquals("Tara", text(again, R.id.passenger1Name));
        assertEquals(2, ((Spinner) again.findViewById(R.id.passenger1AgeSpinner)).getSelectedItemPosition());
        again.findViewById(R.id.del1Passenger).performClick();
        again.findViewById(R.id.del2Passenger).performClick();
        assertEquals("Deleted!!", ShadowToast.getTextOfLatestToast());
        // The default "x" would show if a key were removed; an empty result means each delete
        // writes "" to its child's name key.
        assertEquals("", prefs.getString("childName1", "x") + prefs.getString("childName2", "x"));
        assertEquals("", text(again, R.id.passenger1Name) + text(again, R.id.passenger2Name));
        // Deleting also resets the age spinner to its first position.
        assertEquals(0, ((Spinner) again.findViewById(R.id.passenger1AgeSpinner)).getSelectedItemPosition());
    }

    @Test
    public void deleteASavedPassengerAfterConfirming() {
        // save() returns the new row id, kept to check later which row remains; the constructor
        // takes the values in the same order as the getters asserted in the first test.
        long asha = new PassengerBean("Asha Rao", "34", 1, 0, true, 0, 0, "").save();
        long ravi = new PassengerBean("Ravi Rao", "61", 3, 1, false, 0, 0, "").save();
        Activity lister = Screens.start(MainActivity.class, "Saved Passengers");
        // Senior citizens get a " (Senior Citizen)" suffix; berth 1 reads "Lower" and berth 3
        // reads "Upper".
        assertEquals(Arrays.asList("Asha Rao (Senior Citizen)", "Ravi Rao"), texts(lister, R.id.nameOfPassenger));
        assertEquals(Arrays.asList("Berth Preference: Lower", "Berth Preference: Upper"), texts(lister, R.id.birthPrefOfPassenger));

        // views returns the rows in screen order, so index 0 is the first listed passenger's
        // delete button.
        views(lister, R.id.deleteButton).get(0).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirming posts the deletion and the list refresh; the idle runs them before the toast
        // and list are read.
        idle();
        assertEquals("Passenger deleted from List!!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Ravi Rao"), texts(lister, R.id.nameOfPassenger));
        assertNull(PassengerBean.findById(PassengerBean.class, asha));
        assertEquals(1, PassengerBean.count(PassengerBean.class));
        // The one remaining row is the second passenger, so only the confirmed row was removed.
        assertEquals(ravi, (long) PassengerBean.listAll(PassengerBean.class).get(0).getId());
    }

    /**
     * The count of zero holds only because no earlier call in the same test stored a passenger.
     */
    private static void refused(Activity add, String name, String age, int id, String number, String message) {
        fill(add, name, age, id, number);
        add.findViewById(R.id.addPassenger).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(0, PassengerBean.count(PassengerBean.class));
    }

    /**
     * Sets only name, age, ID type and ID number; berth, gender, food and senior citizen keep
     * whatever they held before.
     */
    private static void fill(Activity add, String name, String age, int id, String number) {
        ((TextView) add.findViewById(R.id.passenger1Name)).setText(name);
        ((TextView) add.findViewById(R.id.passenger1Age)).setText(age);
        select(add, R.id.idSpinner, id);
        ((TextView) add.findViewById(R.id.idCardNumber)).setText(number);
    }

    private static void select(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
    }

    /**
     * Clicks by view id, where Screens.start finds its button by shown text.
     */
    private static Activity start(Activity from, int button) {
        from.findViewById(button).performClick();
        return next(from);
    }
}
