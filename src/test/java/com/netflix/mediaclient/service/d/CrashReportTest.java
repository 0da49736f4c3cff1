package com.netflix.mediaclient.service.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.netflix.cl.Logger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An uncaught exception is kept as the crash report (service.d.a.NetworkError) and handed on to the
 * previous handler; the next logger start logs it once as LastAppCrashed.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    @Test
    public void aCrashIsKeptPassedOnAndLoggedOnceAtTheNextStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<Throwable> passedOn = new CopyOnWriteArrayList<>();
        List<JSONObject> records = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        try {
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> passedOn.add(error));
            NoConnectionError.AuthFailureError(new com.netflix.mediaclient.service.d.a.NetworkError(context));
            RuntimeException crash = new RuntimeException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, passedOn.get(0));

            Logger.INSTANCE.setEventSender(new Logger.EventSender() {
                public void send(JSONObject record) {
                    if (record.optJSONObject("item").has("crash")) records.add(record);
                }
                public void flush() { }
            });
            records.clear();
            LoggerBootstrap.startLogger(context);
            LoggerBootstrap.startLogger(context);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
            Logger.INSTANCE.setEventSender(null);
        }
        assertEquals(1, records.size());
        String crashed = records.get(0).getJSONObject("item").getString("crash");
        assertTrue(crashed, crashed.startsWith("LastCrashError{{\"clv2\":{\"type\":\"unhandledException\",\"message\":\"boom\""));
    }
}
