/*
 * Joins the command-line actions with newlines into the app.actions system property, then runs
 * AppLauncher as a JUnit test class. Each failure's stack trace goes to standard error, and the
 * process exits with 0 when every test passed and 1 otherwise.
 */
package com.veldarel.pdfreaderpro;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the app outside Maven: a plain main that boots Robolectric (through JUnitCore and
 * AppLauncher). Arguments are actions (click:&lt;id-name&gt; type:&lt;id-name&gt;=&lt;text&gt; back wait:&lt;ms&gt;);
 * -Dapp.activity=&lt;class&gt; or -Dapp.intent=view:&lt;file&gt; choose what to launch instead of the
 * launcher activity. scripts/run-app.sh builds and calls it.
 */
public final class RunApp {
    public static void main(String[] args) {
        // Robolectric's preinstrumented jars default to off, but a value already given with -D is
        // kept.
        System.setProperty("robolectric.usePreinstrumentedJars",
                System.getProperty("robolectric.usePreinstrumentedJars", "false"));
        System.setProperty("java.awt.headless", "true");
        if (args.length > 0) System.setProperty("app.actions", String.join("\n", args));
        Result r = new JUnitCore().run(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
