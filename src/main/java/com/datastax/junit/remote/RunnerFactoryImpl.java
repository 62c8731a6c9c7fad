/*
 * Loads a test class by name and returns an RMI-exported runner built from a JUnit request for
 * that class.
 */
package com.datastax.junit.remote;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.junit.runner.Request;

public class RunnerFactoryImpl extends UnicastRemoteObject implements RunnerFactory {
    public RunnerFactoryImpl() throws RemoteException {
    }

    public Runner create(String testClass, String testMethod) throws RemoteException {
        try {
            Class<?> c = Class.forName(testClass);
            // A null method name requests every test in the class; otherwise only the named method
            // is requested.
            return new RunnerImpl(testMethod == null ? Request.aClass(c) : Request.method(c, testMethod));
        } catch (ClassNotFoundException e) {
            throw new RemoteException("Cannot load " + testClass, e);
        }
    }
}
