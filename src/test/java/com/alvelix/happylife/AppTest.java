package com.alvelix.happylife;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvelix.happylife.api.Api;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import shopserver.ShopServer;

/** Base of the app's tests: a fresh local shop server per test, reached through the happylife.server setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** One port for the whole run: UploadUtils reads the setting once. */
    private static int port;
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer().start(port);
        port = server.port();
        System.setProperty("happylife.server", server.url());
        Api.setNull();
        // ButterKnife's click debouncer is re-enabled by a posted task that an ended test may never run.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper's posted work until the condition holds (server replies arrive on the main thread). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    /** Requests handed to the HTTP pool, and those whose reply has been posted to the main thread. */
    private static final AtomicLong sent = new AtomicLong();
    private static final AtomicLong answered = new AtomicLong();

    static {
        try {
            java.lang.reflect.Field f = net.tsz.afinal.FinalHttp.class.getDeclaredField("EXECUTOR");
            f.setAccessible(true);
            final ExecutorService pool = (ExecutorService) f.get(null);
            f.set(null, new AbstractExecutorService() {
                public void execute(final Runnable task) {
                    sent.incrementAndGet();
                    pool.execute(() -> {
                        try {
                            task.run();
                        } finally {
                            answered.incrementAndGet();
                        }
                    });
                }
                public void shutdown() { }
                public List<Runnable> shutdownNow() { return new ArrayList<>(); }
                public boolean isShutdown() { return false; }
                public boolean isTerminated() { return false; }
                public boolean awaitTermination(long t, TimeUnit u) { return false; }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until every request sent so far has been answered and its reply handled on the main thread. */
    protected static void settle() throws Exception {
        waitFor(() -> {
            if (answered.get() != sent.get()) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            return answered.get() == sent.get();
        });
    }

    /** The next activity the given one started, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Whether a shown TextView anywhere under the view holds the text. */
    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
