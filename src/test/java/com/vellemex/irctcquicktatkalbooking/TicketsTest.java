/*
 * Runs the app's SMS ticket screens under Robolectric, with an in-memory provider at the sms
 * authority standing in for the phone's message store, so the app reads exactly the messages each
 * test inserts. Each test fills the store through sms(), opens My Tickets, then checks either the
 * visible rows and what their clicks start, or the Train objects left in the static
 * DataVals.trainArrayList, flattened by ticket(). setUp must run before every test: it makes
 * AsyncTasks run inline, empties the shared list and registers the provider. started() takes
 * Robolectric's started intents off a queue one at a time, so the order of clicks and checks
 * matters.
 */
package com.vellemex.irctcquicktatkalbooking;

import static com.vellemex.irctcquicktatkalbooking.Screens.byText;
import static com.vellemex.irctcquicktatkalbooking.Screens.has;
import static com.vellemex.irctcquicktatkalbooking.Screens.idle;
import static com.vellemex.irctcquicktatkalbooking.Screens.start;
import static com.vellemex.irctcquicktatkalbooking.Screens.text;
import static com.vellemex.irctcquicktatkalbooking.Screens.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.vellemex.irctcquicktatkalbooking.Activity.DataVals;
import com.vellemex.irctcquicktatkalbooking.Activity.GetLiveStatus;
import com.vellemex.irctcquicktatkalbooking.Activity.MainActivity;
import com.vellemex.irctcquicktatkalbooking.Activity.PNRInputActivity;
import com.vellemex.irctcquicktatkalbooking.Activity.TicketViewer;
import com.vellemex.irctcquicktatkalbooking.Activity.TrainInfromationActivity;
import com.vellemex.irctcquicktatkalbooking.Bean.Train;

import java.util.ArrayList;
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
 * My tickets from SMS and the actions of a ticket row; then the SMS parsing
 * of both message layouts, getSeatDescription and the denied permission.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {

    /** The phone's SMS store (content://sms), which Robolectric lacks: rows with a body. */
    public static class SmsStore extends ContentProvider {
        /**
         * Bodies are kept in insertion order; setUp registers a new provider instance for every
         * test, so each test starts with an empty store.
         */
        private final List<String> bodies = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection, arguments and sort order are all ignored: every body comes
            // back, oldest insert first, which is why the first ticket in each test comes from the
            // first message sent.
            MatrixCursor cursor = new MatrixCursor(new String[]{"body"});
            for (String body : bodies) cursor.addRow(new Object[]{body});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            bodies.add(values.getAsString("body"));
            // The row number is the store's size after the add, 1 for the first message; the tests
            // never read it.
            return Uri.withAppendedPath(uri, String.valueOf(bodies.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Line layout, one field per line: PNR, train, date, route, class and the first passenger's
     * coach and berth.
     */
    private static final String LINES = "PNR-4511111111\nTrn:12951\nDt:05-01-2030\nFrm BCT to NDLS\nCls:3A\nP1-S4,23";
    /**
     * Comma layout: PNR, train, date, class, route, departure, name, seat, waiting list, fare and
     * service charge, in that order.
     */
    private static final String COMMAS = "PNR:4598765432,TRAIN:12952,DOJ:10-01-2030,3A,NDLS-BCT,Dep:16:55,"
            + "ASHA RAO+1,S5 31,WL 12,Fare:001200,SC:23+PG CHGS";
    private Application app;

    @Before
    public void setUp() {
        // AsyncTasks run on the calling thread, so the SMS parsing has finished before the
        // statement after the one that opens My Tickets.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The ticket list is static and outlives each test, so it is emptied here; otherwise the
        // counts of 2 and 3 below would include tickets from earlier tests.
        DataVals.trainArrayList.clear();
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(SmsStore.class, "sms");
        // With the permission already granted, the app reads messages without asking; the denied
        // test takes it back.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
    }

    @Test
    public void myTicketsFromSms() {
        sms(LINES);
        sms(COMMAS);
        // Not a ticket, so only the first two messages make rows.
        sms("Your OTP is 123456");
        Activity info = start(MainActivity.class, "Information Centre");
        TicketViewer viewer = (TicketViewer) start(info, "My Tickets");
        List<View> rows = views(viewer, R.id.mainncard);
        assertEquals(2, rows.size());
        has(text(rows.get(0), R.id.pnrText), "4511111111");
        has(text(rows.get(0), R.id.seats), "S4 23 SL");
        View row = rows.get(1);
        has(text(row, R.id.pnrText), "4598765432");
        has(text(row, R.id.trainNo), "12952");
        has(text(row, R.id.dateOfJourney), "10-01-2030", "16:55");
        assertEquals("NDLS", text(row, R.id.source));
        assertEquals("BCT", text(row, R.id.destination));
        has(text(row, R.id.seats), "S5 31 SL | WL 12");

        // Each click below starts one activity or shows one dialog; started() reads the intents in
        // the order they were started, so clicks and checks must stay paired.
        row.findViewById(R.id.pnrText).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("4598765432", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("PNR No Copied to Clipboard", ShadowToast.getTextOfLatestToast());

        // Fare 1200 plus charge 23 gives 1223 for one person; split between 2 and 6 persons it
        // shows 611 and 203, with the remainder dropped.
        row.findViewById(R.id.splitFare).performClick();
        has(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText(),
                "Total Fare:001200 +23", "For 1 Person: 1223", "For 2 Persons: 611", "For 6 Persons: 203");

        // The shared text repeats the Fare: prefix because the stored fare keeps it, as the
        // ticket() check in the next test shows.
        row.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        has(send.getStringExtra(Intent.EXTRA_TEXT), "PNR: 4598765432, Train: 12952", "Total Fare:Fare:001200",
                "Source:NDLS ,Destination:BCT");

        row.findViewById(R.id.checkPNRfromTickets).performClick();
        // The started intent is replayed into a real PNRInputActivity to prove it carries the PNR
        // that fills the input field.
        PNRInputActivity pnr = Robolectric.buildActivity(PNRInputActivity.class,
                started(viewer, PNRInputActivity.class)).setup().get();
        assertEquals("4598765432", ((EditText) pnr.findViewById(R.id.pnrNoText)).getText().toString());
        // Live status sends option 1 and the time table option 0, both to GetLiveStatus with the
        // same train number.
        row.findViewById(R.id.checkLiveStatus).performClick();
        Intent live = started(viewer, GetLiveStatus.class);
        assertEquals("12952", live.getStringExtra("trainNo"));
        assertEquals("1", live.getStringExtra("option"));
        row.findViewById(R.id.checkTimeTable).performClick();
        Intent table = started(viewer, GetLiveStatus.class);
        assertEquals("12952", table.getStringExtra("trainNo"));
        assertEquals("0", table.getStringExtra("option"));

        // Opening My Tickets again must rebuild the list, not append to it: it still holds 2
        // tickets.
        start(info, "My Tickets");
        assertEquals(2, DataVals.trainArrayList.size());
    }

    @Test
    public void smsOfBothLayoutsAreParsedAndOthersSkipped() {
        sms(LINES);
        // A line-layout message with no P1- passenger line is expected to be skipped.
        sms("PNR-4500000001\nTrn:11111\nFinal status: CNF");
        // Kept: with RAC in place of a coach and berth, the seats text stays the raw P1-RAC,RAC5,
        // and the fields the message lacks stay null.
        sms("PNR-4522222222\nTrn:12953\nP1-RAC,RAC5");
        sms(COMMAS);
        // A comma message that stops after the seat, with no waiting list, fare or charge, is
        // expected to be skipped.
        sms("PNR:4500000002,TRAIN:12954,DOJ:11-01-2030,SL,BCT-NDLS,Dep:08:00,RAVI RAO,S1 2");
        // Matches neither layout, so it is skipped.
        sms("PNR status of 4500000003 is CNF");
        // Opened directly rather than through MainActivity; the three tickets land in
        // DataVals.trainArrayList in message order.
        TrainInfromationActivity info = Robolectric.buildActivity(TrainInfromationActivity.class).setup().get();
        start(info, "My Tickets");

        assertEquals(3, DataVals.trainArrayList.size());
        // In the line layout, getCoach returns the route text, source and destination stay null,
        // and the Cls:3A value appears nowhere.
        assertEquals("4511111111|12951|05-01-2030|BCT to NDLS|null|null|null|null|S4 23 SL | |null|null",
                ticket(DataVals.trainArrayList.get(0)));
        assertEquals("4522222222|12953|null|null|null|null|null|null|P1-RAC,RAC5|null|null",
                ticket(DataVals.trainArrayList.get(1)));
        assertEquals("4598765432|12952|10-01-2030|3A|NDLS|BCT|16:55|ASHA RAO+1|S5 31 SL | WL 12 ||Fare:001200|SC:23+PG CHGS",
                ticket(DataVals.trainArrayList.get(2)));

        // getItems is an inner class, so it is built on the activity instance; each description
        // ends in the separator " | ".
        TrainInfromationActivity.getItems items = info.new getItems();
        assertEquals("3 U | ", items.getSeatDescription(3));
        assertEquals("2 M | ", items.getSeatDescription(2));
        assertEquals("1 L | ", items.getSeatDescription(1));
        // Positions 7 and 8 give SL and SU; berths 23 and 31 in the messages are expected as SL,
        // the same as 7.
        assertEquals("7 SL | ", items.getSeatDescription(7));
        assertEquals("8 SU | ", items.getSeatDescription(8));
    }

    @Test
    public void deniedSmsPermissionClosesTheDialogAndOpensNothing() {
        // Denying after setUp's grant makes the click ask for the permission instead of reading
        // messages.
        shadowOf(app).denyPermissions(Manifest.permission.READ_SMS);
        sms(LINES);
        TrainInfromationActivity info = Robolectric.buildActivity(TrainInfromationActivity.class).setup().get();
        byText(info, "My Tickets").performClick();
        assertEquals(Manifest.permission.READ_SMS, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric shows no permission dialog, so the denial is delivered by hand, with request
        // code 2.
        info.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_SMS},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("Read SMS Permission is required to display tickets", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The permission request is itself recorded as a started activity, and nothing follows it,
        // so TicketViewer was never opened.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(info).getNextStartedActivity().getAction());
        assertNull(shadowOf(info).getNextStartedActivity());
        assertTrue(DataVals.trainArrayList.isEmpty());
    }

    /**
     * Goes through the ContentResolver, so the message reaches the SmsStore registered in setUp.
     */
    private void sms(String body) {
        ContentValues values = new ContentValues();
        values.put("body", body);
        app.getContentResolver().insert(Uri.parse("content://sms"), values);
    }

    private static String ticket(Train t) {
        // String.join writes a null field as null, which is how unset fields appear in the
        // expected strings.
        return String.join("|", t.getPnr(), t.getTrain(), t.getDateOfJourney(), t.getCoach(), t.getSource(),
                t.getDestination(), t.getDeparture(), t.getName(), t.getSeats(), t.getFare(), t.getServiceCharge());
    }

    private static Intent started(Activity from, Class<?> cls) {
        // Takes the oldest started intent not yet read and fails unless it targets cls.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
