/*
 * Each BaseApplication init hook overridden here adds its own tag to calls, so after startup the
 * list shows which hooks ran and in what order. That order comes from BaseApplication, not from
 * this class.
 */
package tv.vellalio.gi.example;

import java.util.ArrayList;
import java.util.List;

import tv.vellalio.gi.core.base.BaseApplication;

/** An app built on the core library: its init hooks note the order they run in. */
public class ExampleApp extends BaseApplication {

    /**
     * Created at construction, before onCreate, so the list exists before any hook adds to it.
     */
    public final List<String> calls = new ArrayList<>();

    @Override
    protected void initServices() {
        calls.add("services");
    }

    @Override
    protected void initDatabase() {
        calls.add("database");
    }

    @Override
    protected void initThirdParty() {
        calls.add("thirdParty");
    }

    @Override
    protected void initNetwork() {
        calls.add("network");
    }

    @Override
    protected void initAnalytics() {
        calls.add("analytics");
    }

    @Override
    protected void initRouter() {
        calls.add("router");
    }

    @Override
    protected void initExtras() {
        calls.add("extras");
    }
}
