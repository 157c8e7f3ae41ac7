/*
 * Installs itself as the JVM-wide default handler for uncaught exceptions. On a crash it formats
 * the stack with a timestamp and the thread name, saves the text through DoLogHelp under the log
 * folder, then hands the crash to the earlier handler.
 */
package com.weldetec.log;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception, with its stack, to the day's file in the log folder on
 * external storage, then hands it on to the handler that was in place before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler INSTANCE = new CrashHandler();
	private Thread.UncaughtExceptionHandler previousHandler;

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	/**
	 * Becomes the default handler. Called again, it keeps the handler it first replaced.
	 */
	public void init(Context context) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping when this handler is already installed keeps previousHandler from pointing at
		// this instance, which would make uncaughtException call itself without end.
		if (current != this) {
			previousHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter stack = new StringWriter();
		ex.printStackTrace(new PrintWriter(stack));
		// A new formatter is made for each crash, since SimpleDateFormat is not thread-safe and
		// crashes can come from any thread.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
		File folder = new File(Environment.getExternalStorageDirectory() + DoLog.FOLDER_NAME);
		folder.mkdirs();
		DoLogHelp.saveLogInfoToFile(folder.getPath(), time + " " + thread.getName() + "\n" + stack);
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}
}
