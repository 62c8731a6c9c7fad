/*
 * Binds a factory in a new RMI registry on port 1099, looks it up, and creates runners for the
 * nested Sample class. It runs all of Sample's tests through a dynamic-proxy notifier that records
 * each event name. It then checks the event order, the final result counts and the captured output
 * and error text. Last, it exports this object as a remote filter and checks that one test
 * remains.
 */
package com.datastax.junit.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import com.healthmarketscience.rmiio.SimpleRemoteOutputStream;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.Result;

public class ExampleTest implements Filter {
    /**
     * Holds one test per outcome: passing with output, failing, ignored and assumption failure.
     */
    public static class Sample {
        @Test
        public void passes() {
            System.out.print("out");
            System.err.print("err");
        }

        @Test
        public void fails() {
            assertEquals(1, 2);
        }

        @Test
        @Ignore
        public void ignored() {
        }

        @Test
        public void assumes() {
            assumeTrue(false);
        }
    }

    @Test
    public void runsThroughRegistry() throws Exception {
        LocateRegistry.createRegistry(1099).rebind("runners", new RunnerFactoryImpl());
        RunnerFactory factory = (RunnerFactory) LocateRegistry.getRegistry().lookup("runners");
        String sample = Sample.class.getName();
        // Naming a single method gives a runner holding just that test, so the count is 1.
        assertEquals(1, factory.create(sample, "fails").testCount());
        Runner runner = factory.create(sample, null);
        assertEquals(sample, runner.getDescription().getDisplayName());

        StringBuilder events = new StringBuilder();
        RunNotifier notifier = (RunNotifier) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {RunNotifier.class}, (p, m, a) -> {
            Result r = a[0] instanceof Result ? (Result) a[0] : null;
            // substring(8) strips the fireTest prefix, so fireTestRunStarted is recorded as
            // RunStarted. For a Result argument the four counts are appended as digits: 3 run, 1
            // failure, 1 ignored and 1 assumption failure give 3111.
            events.append(" " + m.getName().substring(8) + (r == null ? ""
                    : " " + r.getRunCount() + r.getFailureCount() + r.getIgnoreCount() + r.getAssumptionFailureCount()));
            return null;
        });
        // Exported so the runner receives a stub and its callbacks travel over RMI back to this
        // proxy.
        UnicastRemoteObject.exportObject(notifier, 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
        runner.run(notifier, new SimpleRemoteOutputStream(out).export(), new SimpleRemoteOutputStream(err).export());
        assertEquals(" RunStarted Started Finished Started AssumptionFailed Finished Started Failure Finished Ignored RunFinished 3111", events.toString());
        // passes printed without newlines, and its text reached the byte buffers through the
        // redirected System.out and System.err.
        assertEquals("out err", out + " " + err);

        UnicastRemoteObject.exportObject(this, 0);
        // shouldRun keeps only the method named passes, so the count drops from four tests to 1.
        runner.filter(this);
        assertEquals(1, runner.testCount());
    }

    public boolean shouldRun(Description d) {
        return "passes".equals(d.getMethodName());
    }

    public String describe() {
        return "passes";
    }
}
