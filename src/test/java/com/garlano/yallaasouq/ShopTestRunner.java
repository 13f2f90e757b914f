package com.garlano.yallaasouq;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * Runs the tests in Robolectric with httpclient 4.5 instead of android-all's legacy org.apache.http
 * classes, and starts the shop service stand-in (stubs/server.py) once per JVM when port 80 is closed.
 */
public class ShopTestRunner extends RobolectricTestRunner {

    private static Process server;

    public ShopTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        resolveHosts();
        startServer();
    }

    /**
     * Looks up the stand-in's host names on this thread; with -Dsun.net.inetaddr.ttl=-1 they stay
     * cached. The JDK reads stubs/hosts through an interruptible channel, so a lookup made by an
     * AsyncTask that cancel(true) interrupts fails and the name is taken as unknown for 10 s.
     */
    private static void resolveHosts() throws InitializationError {
        try {
            for (String line : Files.readAllLines(new File("stubs/hosts").toPath())) {
                InetAddress.getAllByName(line.split(" ")[1]);
            }
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.").build();
    }

    /**
     * Idles the main looper until the condition holds, so that AsyncTasks finishing on their own
     * threads deliver onPostExecute; fails after 20 s.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting");
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A finger's tap on the list's row at position, as RecyclerItemClickListener sees it.
     */
    public static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static synchronized void startServer() {
        if (server != null || portOpen()) {
            return;
        }
        try {
            server = new ProcessBuilder("python3", new File("stubs/server.py").getAbsolutePath()).inheritIO().start();
            final Process started = server;
            Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
            for (int i = 0; i < 100 && !portOpen(); i++) {
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("could not start stubs/server.py", e);
        }
    }

    private static boolean portOpen() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 80), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
