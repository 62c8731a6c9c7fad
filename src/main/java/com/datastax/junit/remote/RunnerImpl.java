/*
 * Runs a JUnit runner on the server side and passes each run event to a remote notifier. While the
 * run lasts, this JVM's System.out and System.err are redirected into remote streams. The runner
 * field is built from a request at construction, read by getDescription and testCount, and
 * replaced by filter with a filtered runner. Calls after filter therefore see only the tests the
 * remote filter accepted.
 */
package com.datastax.junit.remote;

import com.healthmarketscience.rmiio.RemoteOutputStream;
import com.healthmarketscience.rmiio.RemoteOutputStreamClient;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.junit.runner.Description;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

public class RunnerImpl extends UnicastRemoteObject implements Runner {
    /**
     * Not final, because filter swaps in a filtered runner that later description, count and run
     * calls use.
     */
    private org.junit.runner.Runner runner;

    RunnerImpl(Request request) throws RemoteException {
        runner = request.getRunner();
    }

    public Description getDescription() {
        return runner.getDescription();
    }

    public void run(RunNotifier notifier, RemoteOutputStream stdout, RemoteOutputStream stderr) throws RemoteException {
        JUnitCore core = new JUnitCore();
        core.addListener(new RunListener() {
            public void testRunStarted(Description d) throws Exception {
                notifier.fireTestRunStarted(d);
            }

            public void testRunFinished(Result r) throws Exception {
                notifier.fireTestRunFinished(r);
            }

            public void testStarted(Description d) throws Exception {
                notifier.fireTestStarted(d);
            }

            public void testFailure(Failure f) throws Exception {
                notifier.fireTestFailure(f);
            }

            // Unlike the other listener methods here, this one declares no checked exception, so
            // the RemoteException is rethrown unchecked.
            public void testAssumptionFailure(Failure f) {
                try {
                    notifier.fireTestAssumptionFailed(f);
                } catch (RemoteException x) {
                    throw new RuntimeException(x);
                }
            }

            public void testIgnored(Description d) throws Exception {
                notifier.fireTestIgnored(d);
            }

            public void testFinished(Description d) throws Exception {
                notifier.fireTestFinished(d);
            }
        });
        // Saved so the finally block restores the JVM-wide streams even if stream setup or the run
        // fails. Anything any thread prints in between goes to the remote streams.
        PrintStream out = System.out, err = System.err;
        // Both wrapped streams are closed when the try body ends. An IOException from wrapping,
        // writing or closing surfaces to the caller as a RemoteException.
        try (OutputStream o = RemoteOutputStreamClient.wrap(stdout); OutputStream e = RemoteOutputStreamClient.wrap(stderr)) {
            System.setOut(new PrintStream(o));
            System.setErr(new PrintStream(e));
            core.run(runner);
        } catch (IOException x) {
            throw new RemoteException("Output failed", x);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
    }

    public int testCount() {
        return runner.testCount();
    }

    public void filter(Filter filter) throws RemoteException {
        // The description is fetched once here, so the local filter's describe needs no remote
        // call.
        String description = filter.describe();
        runner = Request.runner(runner).filterWith(new org.junit.runner.manipulation.Filter() {
            public boolean shouldRun(Description d) {
                try {
                    // Each description the JUnit filter checks costs one RMI call back to the
                    // caller. Filter.shouldRun declares no checked exception, so failures are
                    // wrapped unchecked.
                    return filter.shouldRun(d);
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                }
            }

            public String describe() {
                return description;
            }
        }).getRunner();
    }
}
