package railway;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toast;

import com.vellemex.irctcquicktatkalbooking.Activity.CancelledTrainsActivity;
import com.vellemex.irctcquicktatkalbooking.Activity.DataVals;
import com.vellemex.irctcquicktatkalbooking.Activity.GetCancelledTrains;
import com.vellemex.irctcquicktatkalbooking.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TmpRailwayCheckTest {
    @org.junit.BeforeClass public static void up() throws Exception { ClassLoader.getSystemClassLoader().loadClass("railway.RailwayServer").getMethod("start").invoke(null); }


    Intent run(boolean resched, String date) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GetCancelledTrains.class);
        if (resched) i.putExtra("test", "test");
        GetCancelledTrains a = Robolectric.buildActivity(GetCancelledTrains.class, i).setup().get();
        System.out.println("default date: " + ((EditText) a.findViewById(R.id.dateValGCT)).getText());
        ((EditText) a.findViewById(R.id.dateValGCT)).setText(date);
        a.findViewById(R.id.getCancelledTrains).performClick();
        Intent next = null;
        for (int k = 0; k < 100 && next == null && ShadowToast.getLatestToast() == null; k++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(a).getNextStartedActivity();
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast() + " next: " + next);
        return next;
    }

    @Test public void cancelled() throws Exception {
        Intent n = run(false, "19-12-2026");
        assertEquals(CancelledTrainsActivity.class.getName(), n.getComponent().getClassName());
        assertNull(n.getExtras());
        assertEquals("12002", DataVals.cancelledTrainsBeanArrayList.get(0).getTrainNo());
        CancelledTrainsActivity c = Robolectric.buildActivity(CancelledTrainsActivity.class, n).setup().get();
    }

    @Test public void rescheduled() throws Exception {
        Intent n = run(true, "20-12-2026");
        assertNotNull(n.getExtras());
        assertEquals(2, DataVals.rescheduledTrainsBeanArrayList.size());
        Robolectric.buildActivity(CancelledTrainsActivity.class, n).setup().get();
    }

    @Test public void direct() throws Exception {
        for (String u : new String[]{"http://api.railwayapi.com/route/train/12002/apikey/K/", "https://api.railwayapi.com/cancelled/date/19-12-2026/apikey/K/"}) {
            try {
                System.out.println("DIRECT " + com.goebl.david.Webb.create().get(u).ensureSuccess().asJsonObject().getBody().toString().substring(0, 60));
            } catch (Throwable e) { System.out.println("DIRECT FAIL " + u); e.printStackTrace(System.out); }
        }
    }

    @Test public void none() throws Exception {
        assertNull(run(false, "17-12-2026"));
        assertEquals("No Trains Found, Try Another Date", ShadowToast.getTextOfLatestToast());
    }
}
