package com.pelnodor.nephrologydoctor.handler;

import com.pelnodor.nephrologydoctor.ExitApplication;
import com.pelnodor.nephrologydoctor.utils.MyLogUtil;

public class CrashHandler implements Thread.UncaughtExceptionHandler{
    public static CrashHandler INSTANCE;
    public ExitApplication app;

    public static CrashHandler getInstance(){
        if (INSTANCE == null) {
            INSTANCE = new CrashHandler();
        }
        return INSTANCE;
    }

    public void init(ExitApplication app) {
        this.app = app;
        // Becomes the default handler for every thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Only prints and logs; the throwable is not rethrown or passed to any earlier handler.
        Throwable cause = ex.getCause();
        String message = cause != null ? cause.getMessage() : null;
        String localizedMessage = ex.getLocalizedMessage();

        System.out.println(message+"-"+localizedMessage);
        MyLogUtil.e("error",localizedMessage);

        System.out.println("system wrong....");
    }
}
