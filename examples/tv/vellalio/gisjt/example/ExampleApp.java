package tv.vellalio.gisjt.example;

import java.util.ArrayList;
import java.util.List;

import tv.vellalio.gisjt.core.base.BaseApplication;

/** An app built on the core library: its init hooks note the order they run in. */
public class ExampleApp extends BaseApplication {

  public final List<String> calls = new ArrayList<>();

  @Override
  protected void initCrashReporting() {
    calls.add("crash");
  }

  @Override
  protected void initPush() {
    calls.add("push");
  }

  @Override
  protected void initNetwork() {
    calls.add("network");
  }

  @Override
  protected void initStatistics() {
    calls.add("statistics");
  }

  @Override
  protected void initAdSdk() {
    calls.add("adSdk");
  }

  @Override
  protected void initServices() {
    calls.add("services");
  }

  @Override
  protected void onAppInit() {
    calls.add("appInit");
  }
}
