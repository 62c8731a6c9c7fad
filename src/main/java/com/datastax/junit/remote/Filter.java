package com.datastax.junit.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.junit.runner.Description;

/**
 * Being Remote, every call through a stub crosses the connection and may throw RemoteException.
 */
public interface Filter extends Remote {
    /**
     * Returns {@code true} if the test with the specified description
     * should run.
     */
    boolean shouldRun(Description description) throws RemoteException;
    /**
     * Returns a textual description of this Filter
     */
    String describe() throws RemoteException;
}
