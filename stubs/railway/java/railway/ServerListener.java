package railway;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Starts the railway API replacement in the test JVM before any test runs (surefire listener). */
public class ServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        RailwayServer.start();
    }
}
