/*
 * Remote RMI interface that yields a Runner for a given test class and method.
 */
package com.datastax.junit.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RunnerFactory extends Remote {
    /**
     * As a remote call, this may fail with RemoteException.
     */
    Runner create(String testClass, String testMethod) throws RemoteException;
}
