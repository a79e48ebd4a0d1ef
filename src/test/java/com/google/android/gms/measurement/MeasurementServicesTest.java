/*
 * Runs AnalyticsJobService and AppMeasurementService under Robolectric against a local HTTP
 * collector, which HitDispatcher is pointed to through a system property. Hits reach the
 * measurement service as a bound client would send them, through a raw binder transaction. await
 * then idles the main looper while background work runs, and each test checks the service's
 * finish, reschedule or stop-self state through its shadow.
 */
package com.google.android.gms.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.PersistableBundle;
import android.os.RemoteException;

import com.google.android.gms.analytics.AnalyticsJobService;
import com.google.android.gms.internal.measurement.HitDispatcher;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The analytics job service and the measurement service, started as the system starts them. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementServicesTest {
    /**
     * Copy-on-write, since the server's handler thread adds while the test thread reads.
     */
    private final List<String> collected = new CopyOnWriteArrayList<>();
    private HttpServer collector;

    @Before
    public void startCollector() throws IOException {
        // Port 0 picks a free port on the loopback address; backlog 0 leaves the queue size to the
        // system default.
        collector = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        collector.createContext("/collect", exchange -> {
            collected.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        collector.start();
        // Set before any service is built and cleared afterwards, so each test posts to its own
        // collector.
        System.setProperty(HitDispatcher.URL_SETTING,
                "http://localhost:" + collector.getAddress().getPort() + "/collect");
    }

    @After
    public void stopCollector() {
        collector.stop(0);
        System.clearProperty(HitDispatcher.URL_SETTING);
    }

    @Test
    public void analyticsJobRunsAndReportsItFinished() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(context, AnalyticsJobService.class);
        // The manifest must guard the job service with the bind-job permission, as the job
        // scheduler requires.
        assertEquals(JobService.PERMISSION_BIND, context.getPackageManager().getServiceInfo(component, 0).permission);

        AnalyticsJobService service = Robolectric.buildService(AnalyticsJobService.class).create().get();
        // True means the job goes on in the background; its end is reported through jobFinished,
        // which the shadow records.
        assertTrue(service.onStartJob(job()));
        await(() -> shadowOf(service).getIsJobFinished());

        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }

    @Test
    public void analyticsJobAsksToRunAgainWhenItsHitsCannotBeSent() throws Exception {
        AppMeasurementService measurement = Robolectric.buildService(AppMeasurementService.class).create().get();
        hand(measurement.onBind(new Intent()), "event=level_up");
        // Stopping the collector leaves the handed hit unsendable, so the job must ask to be
        // rescheduled.
        collector.stop(0);

        AnalyticsJobService service = Robolectric.buildService(AnalyticsJobService.class).create().get();
        service.onStartJob(job());
        await(() -> shadowOf(service).getIsJobFinished());

        assertTrue(shadowOf(service).getIsRescheduleNeeded());
    }

    @Test
    public void measurementServiceSendsWhatABoundClientHandsItAndStops() throws Exception {
        ServiceController<AppMeasurementService> controller = Robolectric.buildService(AppMeasurementService.class);
        AppMeasurementService service = controller.create().get();
        hand(service.onBind(new Intent()), "event=level_up");

        // Each start command's id should come back through stopSelfResult once its work ends; two
        // commands in turn check both ids.
        controller.startCommand(0, 1);
        await(() -> shadowOf(service).getStopSelfResultId() == 1);
        controller.startCommand(0, 2);
        await(() -> shadowOf(service).getStopSelfResultId() == 2);

        assertEquals(2, shadowOf(service).getStopSelfResultId());
        // The one hit is sent once, with a newline appended, although two start commands ran.
        assertEquals(List.of("event=level_up\n"), collected);
    }

    private static JobParameters job() {
        return new JobParameters(null, null, 1, new PersistableBundle(), null, null, 0, false, false, false, null,
                null, null);
    }

    /** What a bound measurement client does: one hit a transaction. */
    private static void hand(IBinder binder, String hit) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeString(hit);
        // Rewinds so that the service reads the string from the start.
        data.setDataPosition(0);
        // No reply parcel is passed, and flags 0 make the call a normal, not one-way, transaction.
        binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, 0);
        data.recycle();
    }

    /** Runs the main looper until the service's background work has called it back. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s; it returns without failing and leaves the check to
        // the caller.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
