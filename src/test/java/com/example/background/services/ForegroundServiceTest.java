/*
 * Drives ForegroundServiceUtil and ForegroundService under Robolectric, where starting a service
 * only records its Intent. The start helper installs a tick counter as the callback, calls the
 * util, takes the recorded Intent and builds the service from it, as Android would. Time passes
 * only by idling the main looper, after which the tests read the tick count and the shadow's stop
 * state. The util's static serviceIntent outlives a single call, so the stop test clears it first
 * to cover the never-started case.
 */
package com.example.background.services;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class ForegroundServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicInteger ticks = new AtomicInteger();

    /** Starts through the util, then does Android's part: the recorded Intent creates the service. */
    private ServiceController<ForegroundService> start() {
        ForegroundServiceUtil.setForegroundServiceCallback(ticks::incrementAndGet);
        ForegroundServiceUtil.StartForegroundService(app);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), intent.getComponent().getClassName());
        // create runs only onCreate, and the assertions right after it expect the foreground
        // notification to be posted already, with no onStartCommand.
        return Robolectric.buildService(ForegroundService.class, intent).create();
    }

    @Test
    public void startRunsSixtyTicksInTheForegroundThenStopsItself() {
        ShadowService service = shadowOf(start().get());
        assertEquals(1001, service.getLastForegroundNotificationId());
        assertEquals("timer_channel", service.getLastForegroundNotification().getChannelId());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        // 31 ticks after 30 seconds fits a first tick at once and then one each second (t = 0 to
        // 30).
        assertEquals(31, ticks.get());
        assertFalse(service.isStoppedBySelf());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(40));
        // After 70 seconds in all the count stays at 60, so the run ends after its sixtieth tick
        // and the service stops itself.
        assertEquals(60, ticks.get());
        assertTrue(service.isStoppedBySelf());
    }

    @Test
    public void stopEndsTheStartedServiceAndNothingWithoutAStart() {
        ForegroundServiceUtil.serviceIntent = null;
        ForegroundServiceUtil.StopForegroundService(app);
        assertNull(shadowOf(app).getNextStoppedService());

        ServiceController<ForegroundService> controller = start();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds give 3 ticks, at t = 0, 1 and 2.
        assertEquals(3, ticks.get());
        ForegroundServiceUtil.StopForegroundService(app);
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(ForegroundService.class.getName(), stopped.getComponent().getClassName());
        // Destroying the service must end the ticking: a further 60 seconds leave the count at 3,
        // and the stop came from the util, not from the service itself.
        controller.destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(3, ticks.get());
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
    }
}
