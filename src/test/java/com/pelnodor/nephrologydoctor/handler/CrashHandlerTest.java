/*
 * Checks the app's uncaught-exception handler. The first test confirms that the application
 * installs it as the default handler, bound to the application itself, and then checks what it
 * prints and logs for a crash with a cause. The second test shows that init chains on to whichever
 * default handler was present before. Because it swaps the JVM-wide default, it restores both that
 * default and the handler's saved link in finally, so later tests still find CrashHandler
 * installed.
 */
package com.pelnodor.nephrologydoctor.handler;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.ExitApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class CrashHandlerTest extends AppTest {

    @Test
    public void theAppInstallsItAndItPrintsAndLogsACrash() {
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertSame(RuntimeEnvironment.getApplication(), CrashHandler.getInstance().app);

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured for the expected print and put back in finally, so a
        // throwing handler cannot leave later output swallowed.
        System.setOut(new PrintStream(printed));
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new RuntimeException("页面出错", new IllegalStateException("列表为空")));
        } finally {
            System.setOut(out);
        }
        // The expected print is the cause's message, a dash, the outer message, then a fixed line;
        // stripping \r lets the comparison hold with either line ending.
        assertEquals("列表为空-页面出错\nsystem wrong....\n", printed.toString().replace("\r", ""));
        assertEquals("页面出错", ShadowLog.getLogsForTag("error").get(0).msg);
    }

    @Test
    public void aCrashGoesOnToTheHandlerThatWasThereBefore() {
        CrashHandler handler = CrashHandler.getInstance();
        Thread.UncaughtExceptionHandler earlier = handler.defaultHandler;
        List<Throwable> passed = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passed.add(ex));
        try {
            // init runs again while the lambda is the current default, and the assertion expects
            // that the crash reaches the lambda exactly once.
            handler.init((ExitApplication) RuntimeEnvironment.getApplication());
            RuntimeException crash = new RuntimeException("页面出错");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(Collections.singletonList(crash), passed);
        } finally {
            handler.defaultHandler = earlier;
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }
}
