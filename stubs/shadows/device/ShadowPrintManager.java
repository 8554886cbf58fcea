package device;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the device's print service (Robolectric has no shadow of it): each document handed
 * to the print framework is kept, with its adapter, for the print dialog a device would show.
 */
@Implements(PrintManager.class)
public class ShadowPrintManager {
    /** One document handed to {@link PrintManager#print}. */
    public static final class Job {
        public final String name;
        public final PrintDocumentAdapter adapter;
        public final PrintAttributes attributes;

        Job(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            this.name = name;
            this.adapter = adapter;
            this.attributes = attributes;
        }
    }

    private static final List<Job> JOBS = new ArrayList<>();

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
        synchronized (JOBS) {
            JOBS.add(new Job(printJobName, documentAdapter, attributes));
        }
        return null;
    }

    public static List<Job> jobs() {
        synchronized (JOBS) {
            return new ArrayList<>(JOBS);
        }
    }

    @Resetter
    public static void reset() {
        synchronized (JOBS) {
            JOBS.clear();
        }
    }
}
