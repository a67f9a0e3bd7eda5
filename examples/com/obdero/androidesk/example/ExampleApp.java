/*
 * Each BaseApplication init hook overridden here adds its own tag to calls, so after startup the
 * list shows which hooks ran and in what order. That order is set by BaseApplication, not here.
 */
package com.obdero.androidesk.example;

import java.util.ArrayList;
import java.util.List;

import com.obdero.androidesk.core.base.BaseApplication;

/** An app built on the core library: its init hooks note the order they run in. */
public class ExampleApp extends BaseApplication {

    /**
     * Field initializers run when the object is constructed, before onCreate, so the list exists
     * before any hook adds to it.
     */
    public final List<String> calls = new ArrayList<>();

    @Override
    protected void initLogger() {
        calls.add("logger");
    }

    @Override
    protected void initPreferences() {
        calls.add("preferences");
    }

    @Override
    protected void initCrashReporting() {
        calls.add("crash");
    }

    @Override
    protected void initAdSdk() {
        calls.add("adSdk");
    }

    @Override
    protected void initDatabase() {
        calls.add("database");
    }

    @Override
    protected void initServices() {
        calls.add("services");
    }

    @Override
    protected void onAppInitialized() {
        calls.add("initialized");
    }
}
