/*
 * Exercises the Information Centre screens end to end. Each form is reached by calling
 * TrainInfromationActivity's button handler, then filled and submitted, and the result screen is
 * built from the Intent the form started. The answers reach the result screens through static
 * fields in DataVals, so setUp clears them before every test. AsyncTasks run inline, and their
 * posted results arrive when next idles the main looper for 100 ms. The last test fills DataVals
 * with a hand-built search answer to check the adapter's fare text, day letters and class chips
 * without any search.
 */
package com.vellemex.irctcquicktatkalbooking;

import static com.vellemex.irctcquicktatkalbooking.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.vellemex.irctcquicktatkalbooking.Activity.*;

import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Train search, fare, seat availability and arrivals from the Information Centre through the
 * railway stand-in; answers follow the input; TrainBStationsAdapter's fare text and day letters.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFareSeatTest {

    /**
     * Stations are typed as "NAME - CODE" and the train as "number : name", the formats the forms
     * split.
     */
    private static final String BCT = "MUMBAI CENTRAL - BCT", NDLS = "NEW DELHI - NDLS", BPL = "BHOPAL JN - BPL",
            KOTA = "KOTA JN - KOTA", RAJDHANI = "12951 : MUMBAI RAJDHANI";

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // DataVals fields are static and would otherwise carry one test's answers into the next.
        DataVals.trainBWSJsonObject = new JSONObject();
        DataVals.seatAvailabiltyJSON = new JSONObject();
        DataVals.fareBeansArrayList.clear();
        DataVals.trainArrivalsBeansArrayList.clear();
        DataVals.sourceStation = null;
        DataVals.destinationStation = null;
    }

    @Test
    public void searchTrainsThenBookAClassFromTheResult() {
        TrainBetweenStations result = start(search(BCT, NDLS), TrainBetweenStations.class);
        // The result screen reformats "NAME - CODE" as "NAME (CODE)".
        assertEquals("MUMBAI CENTRAL (BCT)", text(result, R.id.sourceStationFinalTBS));
        View row = rows(result, R.id.trainBSCard).getChildAt(0);
        assertEquals("12951", text(row, R.id.trainNoTBS));
        assertEquals("Daily", text(row, R.id.trainServiceDays));
        ViewGroup chips = (ViewGroup) row.findViewById(R.id.classLayout);
        assertEquals("1A 2A 3A", chipTexts(chips));
        row.findViewById(R.id.getFare).performClick();
        // The fare dialog has one block per class chip, each headed "\n<class> :\n Normal Fare: ".
        for (String c : chipTexts(chips).split(" ")) assertTrue(fareMessage().contains("\n" + c + " :\n Normal Fare: "));

        row.findViewById(R.id.bookNow).performClick();
        // Book Now without a chip passes all classes joined with a trailing comma: "1A,2A,3A,".
        Intent book = next(result);
        assertEquals(TripDetails.class.getName(), book.getComponent().getClassName());
        assertEquals(Arrays.asList(BCT, NDLS, RAJDHANI, "1A,2A,3A,"), Arrays.asList(book.getStringExtra("src"),
                book.getStringExtra("dest"), book.getStringExtra("train_name"), book.getStringExtra("classes")));

        // Clicking the third chip opens the trip screen with that class, 3A, preselected.
        chips.getChildAt(2).performClick();
        TripDetails trip = start(result, TripDetails.class);
        assertEquals("3A", ((Spinner) trip.findViewById(R.id.classSpinner)).getSelectedItem());
        assertEquals("Only 1A,2A,3A, are available for " + RAJDHANI, text(trip, R.id.availableClassesTV));
        trip.findViewById(R.id.bookButton).performClick();
        // Booking stores source, destination, train and class in the default preferences before
        // the passenger check opens.
        SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(trip);
        assertEquals(Arrays.asList(BCT, NDLS, RAJDHANI, "3A"), Arrays.asList(saved.getString("source", ""),
                saved.getString("destination", ""), saved.getString("train", ""), saved.getString("travelClassString", "")));
        assertEquals(PassengerCheckActivity.class.getName(), next(trip).getComponent().getClassName());
    }

    @Test
    public void fareEnquiry() {
        FareListerActivity list = start(fare(BCT, NDLS), FareListerActivity.class);
        assertEquals(Arrays.asList("12951  MUMBAI RAJDHANI", "MUMBAI CENTRAL (BCT)", "NEW DELHI (NDLS)", "General (GN)"),
                Arrays.asList(text(list, R.id.trainNoRS), text(list, R.id.sourceCodeRS), text(list, R.id.destCodeRS),
                        text(list, R.id.quotaDisp)));
        RecyclerView fares = (RecyclerView) list.findViewById(R.id.fareList);
        // One row for each of the three classes in the answer.
        assertEquals(3, fares.getChildCount());
        View third = fares.getChildAt(2);
        // The shown fare is the stored fare string prefixed with "₹ ".
        assertEquals(Arrays.asList("3A", "Third AC", "\u20b9 " + DataVals.fareBeansArrayList.get(2).getFare()),
                Arrays.asList(text(third, R.id.classShortcut), text(third, R.id.classFull), text(third, R.id.fareCharge)));
    }

    @Test
    public void seatAvailabilityByDate() {
        GetSeatAvailability form = open(h -> h.OpenSeatAvailability(null), GetSeatAvailability.class);
        fill(form, R.id.trainNoGSA, RAJDHANI, R.id.autoCompleteSourceGSA, BCT, R.id.autoCompleteDestinationGSA, NDLS);
        // The month argument is zero-based, as in a DatePicker callback, so 11 appears as month 12
        // in the result rows.
        form.onDateSet(null, 2026, 11, 18);
        ((Spinner) form.findViewById(R.id.classSpinnerGSA)).setSelection(2);
        form.findViewById(R.id.getSeatsBtn).performClick();
        SeatAvailability seats = start(form, SeatAvailability.class);
        assertEquals(Arrays.asList("12951", "Third AC (3A)", "General (GN)", "NEW DELHI (NDLS)"), Arrays.asList(
                text(seats, R.id.trainNoGSAR), text(seats, R.id.trainClassesGSA), text(seats, R.id.trainQuotaGSA),
                text(seats, R.id.destCodeGSA)));
        // Each child of the card's list is one day of availability, in date order.
        ViewGroup days = rows(seats, R.id.seatAvailabilityCard);
        // Friday's train is overbooked in the stand-in's data, Saturday's is not.
        assertTrue(text(days.getChildAt(0), R.id.dateGSAInner).endsWith(" 18-12-2026"));
        assertTrue(text(days.getChildAt(0), R.id.availableGSAInner).contains(" WL "));
        assertTrue(text(days.getChildAt(1), R.id.dateGSAInner).endsWith(" 19-12-2026"));
        assertTrue(text(days.getChildAt(1), R.id.availableGSAInner).contains(" AVAILABLE "));
        // Back leaves the result for a new form.
        seats.onBackPressed();
        // Back finishes the result screen and starts a new form, checked on the next line.
        assertTrue(seats.isFinishing());
        start(seats, GetSeatAvailability.class);
    }

    @Test
    public void arrivalsAtAStation() {
        // The stand-in answers from the clock: at 15:30 in the zone set here, the next two hours at
        // New Delhi hold two daily trains, the 16:05 arrival and the 16:55 start.
        TimeZone zone = TimeZone.getDefault();
        // Minutes past midnight in UTC; seconds are truncated, so the local clock lands within a
        // minute after 15:30.
        int utc = LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60;
        // The offset is 930 local minutes minus UTC, folded into -720..719 so it is a valid zone
        // offset: at UTC 10:00 (600), 930-600+720 = 1050 mod 1440 = 1050, minus 720 gives +330
        // (+05:30); at UTC 20:00 (1200) it gives -270 (-04:30).
        int offset = Math.floorMod(15 * 60 + 30 - utc + 720, 1440) - 720;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(offset * 60)));
        try {
            GetTrainArrivals form = open(h -> h.OpenTrainArrivals(null), GetTrainArrivals.class);
            fill(form, R.id.autoCompleteSource, NDLS);
            form.findViewById(R.id.getTrainArrivals).performClick();
            TrainArrivalsActivity arrivals = start(form, TrainArrivalsActivity.class);
            assertTrue(text(arrivals, R.id.textArrival).endsWith(" 2 Trains Arriving at " + NDLS + " in next 2 hours."));
            RecyclerView list = (RecyclerView) arrivals.findViewById(R.id.trainArrivalsList);
            // The arrival shows its scheduled time, while a train starting at this station shows
            // "Source " instead.
            assertEquals("12627", text(list.getChildAt(0), R.id.trainNoTBS));
            assertEquals("16:05", text(list.getChildAt(0), R.id.scheduledArrivalTime));
            assertEquals("12952", text(list.getChildAt(1), R.id.trainNoTBS));
            assertEquals("Source ", text(list.getChildAt(1), R.id.scheduledArrivalTime));
            // The on-time 12952 hides the difference; its row reused for the late 12627 shows it.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
            assertEquals(View.GONE, row.itemView.findViewById(R.id.diffWell).getVisibility());
            list.getAdapter().bindViewHolder(row, 0);
            assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.diffWell).getVisibility());
            // Asking again with the code typed lists the same two trains, not the first answer's as well.
            fill(form, R.id.autoCompleteSource, "NDLS");
            form.findViewById(R.id.getTrainArrivals).performClick();
            start(form, TrainArrivalsActivity.class);
            assertEquals(2, DataVals.trainArrivalsBeansArrayList.size());
        } finally {
            // Restoring the zone keeps the shifted clock out of other tests.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void answersFollowTheStationsAndALongerTripCostsMore() throws Exception {
        // A dash with no code after it asks for the empty code: no trains.
        next(search("MUMBAI CENTRAL -", NDLS));
        // "MUMBAI CENTRAL -" leaves an empty code after the dash, and the answer lists no trains.
        assertEquals(0, DataVals.trainBWSJsonObject.getJSONArray("train").length());
        next(search(BCT, NDLS));
        String fromMumbai = DataVals.trainBWSJsonObject.getJSONArray("train").toString();
        next(search(BPL, NDLS));
        String fromBhopal = DataVals.trainBWSJsonObject.getJSONArray("train").toString();
        // The train list depends on the source: 12951 runs from the first station but not the
        // second, which has 12615.
        assertTrue(fromMumbai.contains("\"12951\"") && !fromBhopal.contains("\"12951\"") && fromBhopal.contains("\"12615\""));

        next(fare(BCT, NDLS));
        // Index 2 is the 3A fare; the shorter trip starting at KOTA must cost less.
        int whole = Integer.parseInt(DataVals.fareBeansArrayList.get(2).getFare());
        next(fare(KOTA, NDLS));
        // The second enquiry lists its own three classes only.
        assertEquals(3, DataVals.fareBeansArrayList.size());
        assertEquals("3A", DataVals.fareBeansArrayList.get(2).getCode());
        assertTrue(whole > Integer.parseInt(DataVals.fareBeansArrayList.get(2).getFare()));
    }

    @Test
    public void fareTextAndDayLettersFollowTheAdapterRules() throws Exception {
        // 3A normal fare is 500+20+10+5+15 = 550, and Tatkal adds 100 for 650; SL has no
        // tatkalCharges, so both fares are 200+0+20+30+0 = 250; 2A lacks cateringCharges, so only
        // its heading is shown.
        String fares = "{'3A':{'baseFare':500,'serviceCharge':20,'tatkalCharges':100,'railwayCharges':10,'otherCharges':5,"
                + "'cateringCharges':15},'SL':{'baseFare':200,'serviceCharge':0,'railwayCharges':20,'otherCharges':30,"
                + "'cateringCharges':0},'2A':{'baseFare':900,'serviceCharge':45,'railwayCharges':50,'otherCharges':45}}";
        // Three trains: a daily one and a weekday one from the searched station, and a daily one
        // from another station.
        DataVals.trainBWSJsonObject = new JSONObject("{'total':3,'train':[" + train("BCT", "MUMBAI CENTRAL", "YYYYYYY", fares)
                + "," + train("BCT", "MUMBAI CENTRAL", "YYYYYNN", "{}") + "," + train("BRC", "VADODARA JN", "YYYYYYY", fares) + "]}");
        // The searched source set here is what the adapter compares each train's origin with.
        DataVals.sourceStation = BCT;
        DataVals.destinationStation = NDLS;
        TrainBetweenStations result = Screens.open(TrainBetweenStations.class);
        ViewGroup rows = rows(result, R.id.trainBSCard);
        assertEquals(3, rows.getChildCount());

        // All seven days Monday first read "Daily"; a day off is " _ "; only available classes get a chip.
        assertEquals("Daily", text(rows.getChildAt(0), R.id.trainServiceDays));
        assertEquals("3A 2A", chipTexts((ViewGroup) rows.getChildAt(0).findViewById(R.id.classLayout)));
        assertTrue(text(rows.getChildAt(0), R.id.trainClassesTBS).endsWith("  3A  2A "));
        // "YYYYYNN" runs Monday to Friday, and each day off is written " _ ".
        assertTrue(text(rows.getChildAt(1), R.id.trainServiceDays).endsWith(" MTWTF _  _ "));
        // A train from another station than the one searched shows neither days (only the icon) nor classes.
        assertEquals(1, text(rows.getChildAt(2), R.id.trainServiceDays).trim().length());
        assertEquals("", chipTexts((ViewGroup) rows.getChildAt(2).findViewById(R.id.classLayout)));

        // Normal fare is the sum as a decimal, Tatkal adds the optional Tatkal charge; a class
        // missing a charge keeps only its heading; no fares give no text.
        rows.getChildAt(0).findViewById(R.id.getFare).performClick();
        // The normal fare is printed as a decimal ("550.0"), while the Tatkal fare is printed as a
        // whole number ("650").
        assertEquals("\n3A :\n Normal Fare: \u20b9 550.0\n Tatkal Fare: \u20b9 650\n"
                + "\nSL :\n Normal Fare: \u20b9 250.0\n Tatkal Fare: \u20b9 250\n\n2A :", fareMessage());
        rows.getChildAt(1).findViewById(R.id.getFare).performClick();
        // With "{}" fares the dialog message is an empty string.
        assertEquals("", fareMessage());
    }

    /** A search result train to New Delhi with classes 3A, SL (not available) and 2A, running Monday first as runs says. */
    private static String train(String code, String name, String runs, String fares) {
        StringBuilder days = new StringBuilder();
        for (int d = 0; d < 7; d++) {
            // Characters 3d to 3d+3 of the joined names give each day code, from MON at d=0 to SUN
            // at d=6.
            days.append(d == 0 ? "" : ",").append("{'day-code':'").append("MONTUEWEDTHUFRISATSUN", 3 * d, 3 * d + 3)
                    .append("','runs':'").append(runs.charAt(d)).append("'}");
        }
        // The JSON uses single quotes, which org.json's parser accepts; times are left empty.
        return "{'number':'1','name':'T','from':{'code':'" + code + "','name':'" + name + "'},'to':{'code':'NDLS',"
                + "'name':'NEW DELHI'},'src_departure_time':'','dest_arrival_time':'','travel_time':'','days':[" + days
                + "],'classes':[{'class-code':'3A','available':'Y'},{'class-code':'SL','available':'N'},"
                + "{'class-code':'2A','available':'Y'}],'fares':" + fares + "}";
    }

    /** Information Centre → Search Trains; the stations typed, a date picked, Search clicked. */
    private static TrainSearchActivity search(String from, String to) {
        // The lambda presses the hub's Search Trains button without a view, which the handler
        // allows.
        TrainSearchActivity form = open(h -> h.SearchTrains(null), TrainSearchActivity.class);
        fill(form, R.id.autoCompleteSource, from, R.id.autoCompleteDestination, to);
        // The same date callback a picker would make; the date is taken from it, not from typed
        // text.
        form.onDateSet(null, 2026, 11, 18);
        form.findViewById(R.id.getTrainBWBtn).performClick();
        return form;
    }

    /** Information Centre → Fare Enquiry; the Rajdhani between the stations for an adult, General. */
    private static GetFareActivity fare(String from, String to) {
        GetFareActivity form = open(h -> h.OpenFare(null), GetFareActivity.class);
        // Arguments come in id/text pairs; the age field is needed for the adult fare.
        fill(form, R.id.trainNoGSA, RAJDHANI, R.id.autoCompleteSourceGSA, from, R.id.autoCompleteDestinationGSA, to,
                R.id.ageText, "30");
        form.onDateSet(null, 2026, 11, 18);
        form.findViewById(R.id.getSeatsBtn).performClick();
        return form;
    }

    /** Runs the Information Centre's button handler and opens the screen it asks for. */
    private static <T extends Activity> T open(Consumer<TrainInfromationActivity> button, Class<T> screen) {
        TrainInfromationActivity hub = Screens.open(TrainInfromationActivity.class);
        button.accept(hub);
        // The hub's handler only requests the screen, so it is opened from the recorded intent.
        return start(hub, screen);
    }

    /** Waits for the screen the activity starts, then starts it as the system would. */
    private static <T extends Activity> T start(Activity from, Class<T> screen) {
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The class check on the line above makes this cast safe to rely on.
        return screen.cast(Screens.open(intent));
    }

    /** The AsyncTasks run on the caller's thread (see setUp); their results arrive on idle. */
    private static Intent next(Activity from) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // When nothing started, the message shows the latest toast, which is usually the form's
        // refusal.
        assertNotNull("no screen started; toast: " + ShadowToast.getTextOfLatestToast(), intent);
        return intent;
    }

    private static void idle() {
        // idleFor also runs tasks delayed up to 100 ms, which the plain Screens idle would leave
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void fill(Activity form, Object... idsAndTexts) {
        // Even positions must be Integer ids and odd positions Strings; an odd-length list fails
        // on its last id.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) form.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static String fareMessage() {
        // The fare dialog is a platform AlertDialog, so its message is read through the shadow.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static String chipTexts(ViewGroup chips) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) texts.add(((TextView) chips.getChildAt(i)).getText().toString());
        return String.join(" ", texts);
    }

    /** The rows of a result card (the card holds one list of rows). */
    private static ViewGroup rows(Activity activity, int card) {
        // The card's first child holds the rows, so the rows are that child's children.
        return (ViewGroup) ((ViewGroup) activity.findViewById(card)).getChildAt(0);
    }
}
