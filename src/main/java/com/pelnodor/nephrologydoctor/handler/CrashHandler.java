package com.pelnodor.nephrologydoctor.handler;

import com.pelnodor.nephrologydoctor.ExitApplication;
import com.pelnodor.nephrologydoctor.utils.MyLogUtil;

public class CrashHandler implements Thread.UncaughtExceptionHandler{
    public static CrashHandler INSTANCE;
    public ExitApplication app;
    /** The default handler before this one (on a device, the one that ends the app). */
    Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance(){
        if (INSTANCE == null) {
            INSTANCE = new CrashHandler();
        }
        return INSTANCE;
    }

    public void init(ExitApplication app) {
        this.app = app;
        // Becomes the default handler for every thread that has no handler of its own, and keeps
        // the one it replaces.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Prints and logs, then passes the throwable on to the handler that was there before.
        Throwable cause = ex.getCause();
        String message = cause != null ? cause.getMessage() : null;
        String localizedMessage = ex.getLocalizedMessage();

        System.out.println(message+"-"+localizedMessage);
        MyLogUtil.e("error",localizedMessage);

        System.out.println("system wrong....");
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
