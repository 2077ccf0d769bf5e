/*
 * Drives the app's booking flow under Robolectric: helpers save passengers and journey
 * preferences, open PassengerCheckActivity, tick boxes, press Proceed, then inspect the started
 * intent, DataVals and alert dialogs. The web-view tests hand page URLs to the activity's
 * WebViewClient through page(), and loadedAfter() gathers every URL and script loaded meanwhile
 * from RecordingWebView's static list. setUp clears that list and runs AsyncTasks inline;
 * resetDataVals restores DataVals' static fields so no test leaks state into the next.
 */
package com.vellemex.irctcquicktatkalbooking;

import static com.vellemex.irctcquicktatkalbooking.Screens.byText;
import static com.vellemex.irctcquicktatkalbooking.Screens.has;
import static com.vellemex.irctcquicktatkalbooking.Screens.open;
import static com.vellemex.irctcquicktatkalbooking.Screens.start;
import static com.vellemex.irctcquicktatkalbooking.Screens.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.vellemex.irctcquicktatkalbooking.Activity.DataVals;
import com.vellemex.irctcquicktatkalbooking.Activity.JavaScriptInterface;
import com.vellemex.irctcquicktatkalbooking.Activity.MainActivity;
import com.vellemex.irctcquicktatkalbooking.Activity.PassengerCheckActivity;
import com.vellemex.irctcquicktatkalbooking.Activity.WebActivity;
import com.vellemex.irctcquicktatkalbooking.Bean.PassengerBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Choosing passengers and starting the booking, booking in the web view,
 * clearing the web view's cache; then PassengerCheckActivity's limits and the adapter's saved
 * selection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BookingTest.RecordingWebView.class)
public class BookingTest {

    /** ShadowWebView keeps only the last URL; this keeps every URL and script loaded, in order. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static, so it gathers loads from every WebView in the process; setUp and loadedAfter
         * clear it before each use.
         */
        static final List<String> loaded = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            loaded.add(url);
            // Calling super keeps getLastLoadedUrl() working, which bookInTheWebView checks for
            // the first page.
            super.loadUrl(url);
        }
    }

    private static final String SITE = "https://www.irctc.co.in/eticketing/";
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // AsyncTask work runs at once on the calling thread instead of a background executor, so
        // its results are ready when the test goes on.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        RecordingWebView.loaded.clear();
        // The tests write journey, mode, login and tick state into these default preferences,
        // which the activities then read.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void resetDataVals() {
        // DataVals fields are static and outlive each activity and test; without this reset a
        // passenger list or the clear-cache flag from one test would change the next.
        DataVals.passengersList = null;
        DataVals.shown = 0;
        DataVals.setClearCacheEnabled = 0;
        DataVals.availability = null;
        DataVals.html = null;
    }

    @Test
    public void chooseTwoPassengersAndStartBooking() {
        // Each save returns the new row id; these ids, in list order, are what
        // DataVals.passengersList is expected to hold.
        long a = passenger("Asha Rao"), b = passenger("Ravi Rao");
        journey();
        Intent web = book();
        assertEquals(Arrays.asList(a, b), DataVals.passengersList);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
    }

    @Test
    public void proceedRefusesNoPassengersTooManyForTheModeAndMissingJourney() {
        // The journey is set first, so the only reason left for the first refusal is the empty
        // selection.
        journey();
        refused("No Passengers Selected");
        List<Long> ids = new ArrayList<>();
        // Seven saved passengers; select() then ticks a prefix of these ids for each case.
        for (int i = 0; i < 7; i++) ids.add(passenger("P" + i));
        // Five ticked in Tatkal, the mode journey() sets, exceeds the limit of four named in the
        // message.
        select(ids, 5);
        refused("more than 4 tickets in a single Tatkal");
        // A fresh activity is opened after the mode change, and in General the same five are
        // accepted.
        prefs.edit().putString("mode", "General").commit();
        PassengerCheckActivity check = open(PassengerCheckActivity.class);
        check.findViewById(R.id.proceedBtn).performClick();
        assertEquals(ids.subList(0, 5), DataVals.passengersList);
        assertEquals(WebActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        // Seven exceeds the General limit of six named in the message.
        select(ids, 7);
        refused("more than 6 tickets in a single general");
        // Two passengers are within both limits, so removing train is what causes the last
        // refusal.
        select(ids, 2);
        prefs.edit().remove("train").commit();
        refused("add your journey details");
    }

    @Test
    public void tickedPassengerIsSavedRestoredOnceAndForgottenWhenUnticked() {
        long a = passenger("Asha Rao");
        long b = passenger("Ravi Rao");
        journey();
        // Ticking the first box writes "true" under that passenger's id; the untouched one has no
        // entry, so the default "" is read back.
        boxes(open(PassengerCheckActivity.class)).get(0).performClick();
        assertEquals("true", prefs.getString(String.valueOf(a), ""));
        assertEquals("", prefs.getString(String.valueOf(b), ""));

        PassengerCheckActivity again = open(PassengerCheckActivity.class);
        List<CheckBox> boxes = boxes(again);
        assertTrue(boxes.get(0).isChecked());
        assertFalse(boxes.get(1).isChecked());
        again.findViewById(R.id.proceedBtn).performClick();
        assertEquals(Arrays.asList(a), DataVals.passengersList);
        assertEquals(WebActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // Unticking the restored box writes "" over the stored "true", and Proceed on the same
        // activity is then refused.
        boxes.get(0).performClick();
        assertEquals("", prefs.getString(String.valueOf(a), ""));
        refused(again, "No Passengers Selected");
    }

    @Test
    public void bookInTheWebView() throws Exception {
        // The asserts below expect childGender1 of 1 to appear as selectedIndex '2' in the
        // passenger form script.
        prefs.edit().putString("username", "asha.rao").putString("password", "secret1").putString("mobile", "9876543210")
                .putString("childName1", "Tara").putInt("childAge1", 2).putInt("childGender1", 1)
                .putString("autoUpgrade", "1").putString("option", "2").commit();
        journey();
        // The net-banking login is typed and saved through the Payment Details screen, so the bank
        // page scripts read it as the app stores it.
        Activity settings = start(MainActivity.class, "Ticket Settings");
        Activity payment = start(settings, "Payment Details");
        payment.findViewById(R.id.autofillPermission).performClick();
        ((EditText) payment.findViewById(R.id.netBankingUserID)).setText("sbiuser");
        ((EditText) payment.findViewById(R.id.netBankingPassword)).setText("sbipass");
        payment.findViewById(R.id.saveButton).performClick();
        passenger("Asha Rao");
        passenger("Ravi Rao");

        // setup() takes the activity through create, start and resume, so its WebView has already
        // loaded the login page.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, book()).setup().get();
        WebView webView = (WebView) web.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertEquals(SITE + "loginHome.jsf", shadowOf(webView).getLastLoadedUrl());
        // A page of the site whose address holds "ad" opens; only ad links are held back.
        assertFalse(client.shouldOverrideUrlLoading(webView, SITE + "downloadTicket.jsf"));

        String login = page(client, webView, SITE + "loginHome.jsf");
        has(login, "getElementById('usernameId').value='asha.rao'");
        has(login, "(\"j_password\")[0].value='secret1'");
        // Wrapping the button click in loadedAfter captures the script the click injects.
        has(loadedAfter(() -> byText(web, "Login").performClick()), "getElementById('loginbutton').click()");

        String journey = page(client, webView, SITE + "home");
        has(journey, "fromStation').value='MUMBAI CENTRAL - BCT'");
        has(journey, "toStation').value='NEW DELHI - NDLS'");
        has(journey, "journeyDateInputDate').value='05-01-2030'");
        has(journey, "jpsubmit\"]').click()");

        String trains = page(client, webView, SITE + "mainpage.jsf");
        // In Tatkal the TQ quota is ticked, then the class link is clicked in the same script.
        has(trains, "input[value=\"TQ\"]').checked='True';document.querySelector('[id^=\"cllink-12951-3A-\"]').click()");
        String poll = "";
        // Waits in real time, at most 200 × 50 ms = 10 s, for a load that calls
        // JSInterface.showAvailability.
        for (int i = 0; i < 200 && !poll.contains("JSInterface.showAvailability"); i++) {
            Thread.sleep(50);
            poll = loadedAfter(() -> {});
        }
        has(poll, "[id^=\"cllink-12951-3A-\"]");
        ((JavaScriptInterface) shadowOf(webView).getJavascriptInterface("JSInterface")).showAvailability("AVAILABLE-0042");
        assertEquals("Availability: AVAILABLE-0042", ShadowToast.getTextOfLatestToast());
        // Two real pauses of 1.3 s, with loads gathered between them, check that after
        // availability is reported no further availability check is loaded.
        Thread.sleep(1300);
        loadedAfter(() -> {});
        Thread.sleep(1300);
        assertFalse(loadedAfter(() -> {}).contains("showAvailability"));

        String form = page(client, webView, SITE + "trainbetweenstns.jsf");
        has(form, "psdetail:0\"] td:nth-child(2) input').value=\"Asha Rao\"");
        has(form, "psdetail:1\"] td:nth-child(2) input').value=\"Ravi Rao\"");
        has(form, "childInfoTable:0:infantName').value='Tara'");
        has(form, "childInfoTable:0:infantGender').selectedIndex='2'");
        has(form, "getElementById('addPassengerForm:autoUpgrade').checked");
        has(form, "getElementById('addPassengerForm:bookingCond:2').checked");
        has(form, "mobileNo').value='9876543210'");
        has(loadedAfter(() -> byText(web, "Next").performClick()), "[value=\"Next\"]').click()");

        // On the payment page the script picks the net banking option saved earlier.
        has(page(client, webView, SITE + "jpInput.jsf"), "getElementById('NETBANKING').click()");
        // Bank pages are matched by their own host and path rather than the site prefix, and fill
        // in the saved net-banking login.
        String bank = page(client, webView, "https://merchant.onlinesbi.com/merchant/merchantprelogin.htm");
        has(bank, "getElementById('username').value='sbiuser'");
        has(bank, "getElementById('label2').value='sbipass'");
        has(page(client, webView, "https://merchant.onlinesbi.com/merchant/merchantdisplay.htm"), "getElementById('Go').click()");
        // The response page's HTML is handed back to the app through processHTML.
        has(page(client, webView, SITE + "BankResponse"), "JSInterface.processHTML('<html>'");
        byText(web, "Yes!!!!").performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(web).getNextStartedActivity().getAction());
    }

    @Test
    public void trainListTicksTheQuotaOfEachBookingModeBeforeTheClassClick() {
        journey();
        String click = "document.querySelector('[id^=\"cllink-12951-3A-\"]').click()";
        // Only the mode preference changes between runs, and trainList() builds a new web view
        // each time; PTatkal ticks PT and Ladies ticks LD, each followed directly by the class
        // click.
        for (String[] mode : new String[][]{{"PTatkal", "PT"}, {"Ladies", "LD"}}) {
            prefs.edit().putString("mode", mode[0]).commit();
            has(trainList(), "input[value=\"" + mode[1] + "\"]').checked='True';" + click);
        }
        // General ticks no quota and wraps the class click in a setTimeout.
        prefs.edit().putString("mode", "General").commit();
        has(trainList(), "setTimeout(function (){" + click);
    }

    @Test
    public void clearCacheThenNextWebViewClearsIt() {
        Activity settings = start(MainActivity.class, "Ticket Settings");
        // The click only sets a flag and shows the toast; the next WebActivity clears the cache
        // and resets DataVals.setClearCacheEnabled to 0, so the one after it does not clear again.
        byText(settings, "Clear Cache").performClick();
        assertEquals("Cache Cleared", ShadowToast.getTextOfLatestToast());
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).wasClearCacheCalled());
        assertEquals(0, DataVals.setClearCacheEnabled);
        WebActivity next = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertFalse(shadowOf((WebView) next.findViewById(R.id.webView)).wasClearCacheCalled());
    }

    // Saved passengers and journey, as AddPassenger and TripDetails save them.
    private static long passenger(String name) {
        // save() returns the new row id, which the adapter uses as the preference key for a tick.
        return new PassengerBean(name, "34", 1, 0, false, 0, 0, "").save();
    }

    private void journey() {
        // Tatkal is the baseline mode, which tests overwrite when they need another; commit()
        // writes at once, so an activity opened next sees these values.
        prefs.edit().putString("source", "MUMBAI CENTRAL - BCT").putString("destination", "NEW DELHI - NDLS")
                .putString("dateOfJourney", "05-01-2030").putString("train", "12951 : MUMBAI RAJDHANI")
                .putString("travelClassString", "3A").putString("mode", "Tatkal").commit();
    }

    /** Ticks the first n of the ids the way the adapter stores a tick, unticks the rest. */
    private void select(List<Long> ids, int n) {
        SharedPreferences.Editor editor = prefs.edit();
        // An untick is stored as an empty string, not as a removed key, matching what the adapter
        // writes.
        for (int i = 0; i < ids.size(); i++) editor.putString(String.valueOf(ids.get(i)), i < n ? "true" : "");
        editor.commit();
    }

    /** MainActivity → Book Ticket → tick every row → Proceed; returns the intent it started. */
    private static Intent book() {
        PassengerCheckActivity check = (PassengerCheckActivity) start(MainActivity.class, "Book Ticket");
        // performClick toggles, so this ticks every row only if none was ticked before; a leftover
        // "true" entry would be unticked instead.
        for (CheckBox box : boxes(check)) box.performClick();
        check.findViewById(R.id.proceedBtn).performClick();
        // Null when Proceed was refused and nothing started.
        return shadowOf(check).getNextStartedActivity();
    }

    private static void refused(String message) {
        refused(open(PassengerCheckActivity.class), message);
    }

    private static void refused(PassengerCheckActivity check, String message) {
        check.findViewById(R.id.proceedBtn).performClick();
        // The refusal is the latest SweetAlertDialog; its text must contain the message, and no
        // activity may have been started.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        has(dialog.getContentText(), message);
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    /** A new booking web view reporting the train list page; returns the scripts loaded. */
    private static String trainList() {
        // Each call builds its own activity and client, and page() clears the shared list first,
        // so scripts from an earlier call do not mix in.
        WebView webView = (WebView) Robolectric.buildActivity(WebActivity.class).setup().get().findViewById(R.id.webView);
        return page(shadowOf(webView).getWebViewClient(), webView, SITE + "mainpage.jsf");
    }

    /** Reports a page to the client as the phone's WebView does; returns the scripts loaded. */
    private static String page(WebViewClient client, WebView webView, String url) {
        return loadedAfter(() -> {
            // Started before finished, the order a real WebView reports them, since the client may
            // act on either call.
            client.onPageStarted(webView, url, null);
            client.onPageFinished(webView, url);
        });
    }

    /** Runs the step and what it posted; returns the URLs and scripts loaded meanwhile. */
    private static String loadedAfter(Runnable step) {
        RecordingWebView.loaded.clear();
        step.run();
        // Posted callbacks run only when the paused main looper is advanced; one second of idling
        // runs those due within it, so scripts delayed longer are left out of the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The loads are joined with newlines so has() can search across several of them; an empty
        // string means nothing was loaded.
        return String.join("\n", RecordingWebView.loaded);
    }

    private static List<CheckBox> boxes(Activity activity) {
        List<CheckBox> boxes = new ArrayList<>();
        // Each view returned is cast to CheckBox, so a view of another type under this id would
        // throw ClassCastException.
        for (View v : views(activity, R.id.passengerCheckbox)) boxes.add((CheckBox) v);
        return boxes;
    }
}
