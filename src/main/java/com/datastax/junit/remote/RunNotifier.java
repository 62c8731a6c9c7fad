package com.datastax.junit.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Extends Remote so the runner can report events back across RMI. Description, Result and Failure
 * arguments are serialized and arrive as copies. A thrown RemoteException means the event may not
 * have reached the listeners.
 */
public interface RunNotifier extends Remote {
    /**
     * Invoke to tell listeners that an entire test run has begun.
     */
    void fireTestRunStarted(Description description) throws RemoteException;

    /**
     * Invoke to tell listeners that an entire test run has ended.
     */
    void fireTestRunFinished(Result result) throws RemoteException;

    /**
     * Invoke to tell listeners that an atom of a test in the suite is about to start.
     */
    void fireTestStarted(Description description) throws RemoteException;

    /**
     * Invoke to tell listeners that an atom of a test in the suite has failed.
     */
    void fireTestFailure(Failure failure) throws RemoteException;

    /**
     * Invoke to tell listeners that an atom of a test in the suite has failed assumption.
     */
    void fireTestAssumptionFailed(Failure failure) throws RemoteException;

    /**
     * Invoke to tell listeners that an atom of a test in the suite has been ignored.
     */
    void fireTestIgnored(Description description) throws RemoteException;

    /**
     * Invoke to tell listeners that an atom of a test in the suite has finished,
     * regardless of the outcome.
     */
    void fireTestFinished(Description description) throws RemoteException;
}
