/*
 * Walks the Information Centre's enquiry screens end to end under Robolectric: PNR status, live
 * train status, the time table, and cancelled or rescheduled trains. Each test types into a form,
 * clicks its fetch button and follows the intent the fetch starts. The private helpers pnr, live,
 * fetch and changes wrap that type, click, idle and follow sequence, returning the next screen,
 * the form itself or the raw intent. Results pass between screens through static DataVals fields,
 * which setUp empties before each test so one answer cannot leak into another.
 */
package com.vellemex.irctcquicktatkalbooking;

import static com.vellemex.irctcquicktatkalbooking.Screens.idle;
import static com.vellemex.irctcquicktatkalbooking.Screens.next;
import static com.vellemex.irctcquicktatkalbooking.Screens.open;
import static com.vellemex.irctcquicktatkalbooking.Screens.text;
import static com.vellemex.irctcquicktatkalbooking.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.vellemex.irctcquicktatkalbooking.Activity.CancelledTrainsActivity;
import com.vellemex.irctcquicktatkalbooking.Activity.DataVals;
import com.vellemex.irctcquicktatkalbooking.Activity.GetCancelledTrains;
import com.vellemex.irctcquicktatkalbooking.Activity.GetLiveStatus;
import com.vellemex.irctcquicktatkalbooking.Activity.GetPNRStatus;
import com.vellemex.irctcquicktatkalbooking.Activity.LiveTrainStatusActivity;
import com.vellemex.irctcquicktatkalbooking.Activity.PNRInputActivity;
import com.vellemex.irctcquicktatkalbooking.Activity.TrainInfromationActivity;
import com.vellemex.irctcquicktatkalbooking.Activity.TrainTimeTableActivity;
import com.vellemex.irctcquicktatkalbooking.Activity.WebExploreer;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * PNR status, live status, time table, cancelled and rescheduled trains, each from the
 * Information Centre through the railway replacement; then the PNR rules, live status' 510 and how
 * GetLiveStatus treats a train number handed to it or saved before.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {

    @Before
    public void setUp() {
        // Runs each AsyncTask's background work on the calling thread, so a fetch finishes during
        // the click instead of on an executor the test never waits for.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DataVals.pnrBean = null;
        DataVals.liveTrainJSON = new JSONObject();
        DataVals.trainTimeTableJSON = new JSONObject();
        DataVals.cancelledTrainsBeanArrayList.clear();
        DataVals.rescheduledTrainsBeanArrayList.clear();
    }

    @Test
    public void pnrStatusWithPassengersThenCopyToEnquiryPage() {
        Activity input = start("PNR Status");
        GetPNRStatus status = (GetPNRStatus) pnr(input, "2451367890");
        assertTrue(text(status, R.id.pnrNumber).endsWith("PNR: 2451367890"));
        assertEquals("12951", text(status, R.id.trainNoPNR));
        assertEquals("MUMBAI RAJDHANI", text(status, R.id.trainNamePNR));
        assertTrue(text(status, R.id.fromPNR).endsWith("MUMBAI CENTRAL (BCT)"));
        // Statuses are read row by row from the RecyclerView, in passenger order.
        assertEquals(Arrays.asList("CNF/B4/33", "CNF/B4/36", "RAC 3"), rows(status, R.id.pnrPassengersList, R.id.presentStatusPNR));

        // The copy button belongs to the input screen. It puts the number on the clipboard and
        // starts WebExploreer with that number as pnrNo.
        input.findViewById(R.id.copyPNR).performClick();
        ClipboardManager clipboard = (ClipboardManager) input.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("2451367890", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent web = shadowOf(input).getNextStartedActivity();
        assertEquals("2451367890", web.getStringExtra("pnrNo"));
        // open builds the started intent into an activity, so the page's WebView and its text can
        // be checked.
        WebExploreer page = (WebExploreer) open(web);
        assertEquals("http://www.indianrail.gov.in/pnr_Enq.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(text(page, R.id.pnrText).contains("2451367890"));
    }

    @Test
    public void pnrOfOtherLengthIsRefusedOneNotHeldFindsNoPassengersAndA204IsRetriedOnce() {
        Activity input = start("PNR Status");
        // A nine-digit number and empty text both fail the 10-digit check before any fetch.
        for (String number : new String[]{"245136789", ""}) {
            ((EditText) input.findViewById(R.id.pnrNoText)).setText(number);
            input.findViewById(R.id.getPNRStatus).performClick();
            idle();
            SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Please enter a 10 Digit PNR Number!", dialog.getContentText());
            // A null here shows that no screen was started, and pnrBean stays unset.
            assertNull(shadowOf(input).getNextStartedActivity());
            assertNull(DataVals.pnrBean);
        }
        // The replacement answers response_code 404: the input screen comes again.
        Activity again = pnr(input, "1234567890");
        assertTrue(again instanceof PNRInputActivity);
        // A PNR whose passengers are not handed over yet answers 204 twice: one retry, then the
        // error dialog and the input screen again.
        again = pnr(again, "5566778899");
        assertTrue(ShadowToast.showedToast("Error Retrieveing PNR Status,Try again later"));
        assertEquals("Server-Error , Please Try Again", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertTrue(again instanceof PNRInputActivity);
    }

    @Test
    public void liveStatusListsTheStopsNotYetDeparted() {
        // A short number is refused and the form comes back for the corrected one.
        Activity form = live("1262", R.id.yesterDayBtn);
        assertEquals("Enter a Valid Train Number", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, form.findViewById(R.id.progressBarGetTT).getVisibility());
        // 12627 runs daily; started yesterday it has left its origin and reaches the rest on day 3.
        LiveTrainStatusActivity live = (LiveTrainStatusActivity) fetch(form, "12627 : KARNATAKA EXP");
        assertTrue(text(live, R.id.trainRunStatusLabelLTS).contains("KSR BENGALURU (SBC)"));
        assertTrue(text(live, R.id.currentStatusLTS).endsWith("Current Status: 40 minutes late"));
        // Only stops still ahead are listed; the origin appears in the run-status label instead.
        assertEquals(Arrays.asList("ITARSI JN (ET)", "BHOPAL JN (BPL)", "JHANSI JN (JHS)", "AGRA CANTT (AGC)",
                "NEW DELHI (NDLS)"), texts(live, R.id.stationLTS));
    }

    @Test
    public void liveStatusOfATrainNotRunningThatDayShows510Dialog() throws Exception {
        // 12957 runs on Sunday, Tuesday and Thursday only, never two days running.
        DayOfWeek today = LocalDate.now().getDayOfWeek();
        boolean runsToday = today == DayOfWeek.SUNDAY || today == DayOfWeek.TUESDAY || today == DayOfWeek.THURSDAY;
        GetLiveStatus form = (GetLiveStatus) live("12957 : SWARNA JAYANTI RAJDHANI", runsToday ? R.id.yesterDayBtn : R.id.toDayBtn);
        // The answer is kept in DataVals.liveTrainJSON, and its code 510 is what the form turns
        // into the not-scheduled dialog.
        assertEquals("510", DataVals.liveTrainJSON.getString("response_code"));
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Train is not scheduled to run on this day!!", dialog.getContentText());
        // Confirming the dialog restarts GetLiveStatus with option "1".
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent again = shadowOf(form).getNextStartedActivity();
        assertEquals(GetLiveStatus.class.getName(), again.getComponent().getClassName());
        assertEquals("1", again.getStringExtra("option"));
    }

    @Test
    public void timeTableShowsTheRoute() {
        Activity form = start("Train Time Table");
        TrainTimeTableActivity table = (TrainTimeTableActivity) fetch(form, "12002 : BHOPAL SHATABDI");
        assertEquals("12002", text(table, R.id.trainNoTBS));
        assertTrue(text(table, R.id.trainServiceDays).endsWith("Daily"));
        assertTrue(text(table, R.id.totalDistance).endsWith("701 Kms"));
        assertEquals(Arrays.asList("New Delhi (NDLS)", "Agra Cantonment (AGC)", "Jhansi Junction (JHS)",
                "Bhopal Junction (BPL)"), texts(table, R.id.stationNameTT));
        // The form opened with no extras, as after an empty answer, goes back to the Information Centre.
        Activity bare = open(GetLiveStatus.class);
        bare.onBackPressed();
        assertEquals(TrainInfromationActivity.class.getName(), shadowOf(bare).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timeTableOpensAtOnceForAPnrTrainAndTheFormKeepsSavedNumbers() throws Exception {
        // This PNR's train is 12002, and its time table is checked below.
        GetPNRStatus status = (GetPNRStatus) pnr(start("PNR Status"), "8765432109");
        status.findViewById(R.id.trainTimeTablePNR).performClick();
        // The form opened from the PNR screen starts TrainTimeTableActivity by itself with no
        // click, having already filled DataVals.trainTimeTableJSON.
        Activity form = open(shadowOf(status).getNextStartedActivity());
        assertEquals(TrainTimeTableActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals("12002", DataVals.trainTimeTableJSON.getJSONObject("train").getString("number"));

        // A time table fetch and a live status fetch each save their own train number.
        fetch(start("Train Time Table"), "12951 : MUMBAI RAJDHANI");
        live("12627 : KARNATAKA EXP", R.id.toDayBtn);
        Activity table = start("Train Time Table");
        assertEquals("12951 : MUMBAI RAJDHANI", text(table, R.id.trainNo));
        // Opened from the Information Centre, the form only shows the saved number and starts
        // nothing by itself, unlike the PNR route.
        assertNull(shadowOf(table).getNextStartedActivity());
        assertEquals("12627 : KARNATAKA EXP", text(start("Live Train Status"), R.id.trainNo));
    }

    @Test
    public void cancelledTrainsOfADateAndNoneOnAnother() {
        Activity form = start("Cancelled Trains");
        // 17-12-2026 is a Thursday: nothing is cancelled.
        assertNull(changes(form, "17-12-2026"));
        assertEquals("No Trains Found, Try Another Date", ShadowToast.getTextOfLatestToast());
        // 22-12-2026 is a Tuesday, when 12137 is cancelled.
        CancelledTrainsActivity list = (CancelledTrainsActivity) open(changes(form, "22-12-2026"));
        assertEquals(Arrays.asList("12137"), texts(list, R.id.trainNoCT));
        assertEquals(Arrays.asList("PUNJAB MAIL"), texts(list, R.id.trainNameCT));
        assertEquals(Arrays.asList("MUMBAI CST"), texts(list, R.id.sourceStationCT));
    }

    @Test
    public void rescheduledTrainsOfADate() {
        Activity form = start("Rescheduled Trains");
        // 23-12-2026 is a Wednesday, when 12951's start is put back 150 minutes.
        CancelledTrainsActivity list = (CancelledTrainsActivity) open(changes(form, "23-12-2026"));
        assertEquals(Arrays.asList("12951"), texts(list, R.id.trainNoRS));
        // 150 minutes is printed as 02:30, with hours and minutes each two digits.
        assertTrue(text(list, R.id.rescheduledTime).endsWith("19:30"));
        assertEquals("Time Difference: 02:30", text(list, R.id.rescheduledTimeDiff));
        assertEquals("BCT", text(list, R.id.sourceCodeRS));
    }

    /** Types the PNR, asks for its status and opens the screen the fetch started. */
    private static Activity pnr(Activity input, String number) {
        ((EditText) input.findViewById(R.id.pnrNoText)).setText(number);
        input.findViewById(R.id.getPNRStatus).performClick();
        return next(input);
    }

    /** Information Centre → live status form: the train, the day it started, then its button. */
    private static Activity live(String train, int day) {
        Activity form = start("Live Train Status");
        // The day is chosen before the fetch so that the fetch uses it.
        form.findViewById(day).performClick();
        return fetch(form, train);
    }

    private static Activity fetch(Activity form, String train) {
        ((EditText) form.findViewById(R.id.trainNo)).setText(train);
        // checkedPerformClick fails the test if the button is not visible and enabled, rather than
        // clicking a view the user could not reach.
        shadowOf((View) form.findViewById(R.id.getTimeTable)).checkedPerformClick();
        idle();
        // No started intent means the form refused the input or showed a dialog, so the form
        // itself is returned for callers to read its toast or dialog.
        Intent next = shadowOf(form).getNextStartedActivity();
        return next == null ? form : open(next);
    }

    /** The date in the cancelled/rescheduled form, then its button; returns what it started. */
    private static Intent changes(Activity form, String date) {
        ((EditText) form.findViewById(R.id.dateValGCT)).setText(date);
        form.findViewById(R.id.getCancelledTrains).performClick();
        idle();
        // Null when nothing was started, as for a date with no cancelled or rescheduled trains.
        return shadowOf(form).getNextStartedActivity();
    }

    /** Information Centre: clicks the labelled button and opens what it asked for, as the system would. */
    private static Activity start(String button) {
        return Screens.start(TrainInfromationActivity.class, button);
    }

    /** The text of the view with the id in each row of the list, scrolled to one row after another. */
    private static List<String> rows(Activity a, int list, int id) {
        RecyclerView rv = (RecyclerView) a.findViewById(list);
        List<String> texts = new ArrayList<>();
        // RecyclerView binds only the rows on screen. Each position is scrolled into view and the
        // looper run for 100 ms to lay it out before its holder is looked up. A row that was not
        // laid out gives a null holder, and the test fails there.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            texts.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
