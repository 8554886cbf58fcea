package com.veldarel.pdfreaderpro;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import accountserver.AccountServer;

/**
 * Each test starts as a new process of the app would. Robolectric keeps a sandbox's statics from test
 * to test and loads the app once per sandbox (one per graphics mode); before each test's application:
 * - the base-URL properties, which the app's Api reads once per sandbox, are the JVM's: they name this
 *   sandbox's account server, whose users the test makes;
 * - the event bus is a new one: its main-thread poster waits for its own message on the main looper,
 *   and a message that the last test left there, cleared with that looper, never comes.
 */
public final class NewProcessPerTest implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        String url = AccountServer.shared().baseUrl();
        System.setProperty("pdfreaderpro.userBaseUrl", url);
        System.setProperty("pdfreaderpro.apiBaseUrl", url);
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
