package com.datastax.junit.remote;

import com.healthmarketscience.rmiio.RemoteOutputStream;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.junit.runner.Description;

/**
 * Events come back through the notifier and output through the two streams given to run.
 * getDescription returns a serialized copy, so changing it does not affect the runner.
 */
public interface Runner extends Remote {
    /**
     * @return a {@link Description} showing the tests to be run by the receiver
     */
    Description getDescription() throws RemoteException;

    /**
     * Run the tests for this runner.
     * @param notifier will be notified of events while tests are being run--tests being started, finishing, and failing
     */
    void run(RunNotifier notifier, RemoteOutputStream stdout, RemoteOutputStream stderr) throws RemoteException;

    /**
     * @return the number of tests to be run by the receiver
     */
    public int testCount() throws RemoteException;

    /**
     * Invoke to ask the Runner to run only the tests filtered according to
     * {@code filter}.
     *
     * @param filter
     */
    void filter(Filter filter) throws RemoteException;
}
