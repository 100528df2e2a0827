package com.quarania.kscecs;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stub backend server: the server starts (once per JVM) before any
 * sandbox, so the app's RequestHelper reads its address from the "kscecs.server" property, and its classes stay
 * outside the sandbox (with Gson, whose types they pass) so that every test class talks to the same running server.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        StubServer.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver.")
                .doNotAcquirePackage("com.google.gson.") // the server's rows (JsonObject) reach the tests as they are
                .build();
    }
}
