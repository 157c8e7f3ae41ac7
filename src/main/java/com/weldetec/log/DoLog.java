/*
 * A static logger that sends lines to Android logcat under one tag and appends each emitted line
 * to a file on external storage. The public level methods call printLog, which takes the caller's
 * class and method from the current thread's stack. printLog then filters by debug mode, an
 * optional class-name prefix and a package allow-list. Errors and warnings skip the package check,
 * while info, debug and verbose need it unless a marker file enabled fileLogSwitch. The file is
 * rotated into a backup copy once it passes the size limit.
 */
package com.weldetec.log;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class DoLog {
	private static final String LOG_TAG = "WeldeTec";
	/**
	 * Gates every output path; starts true, so logging is on until setDebugMode(false) is called.
	 */
	private static boolean g_IsDebug = true;
	/**
	 * Set on the first checkFolder call whether or not the folder was made, so later writes skip
	 * the check.
	 */
	static boolean initFolder=false;
	/**
	 * Class-name prefixes allowed through the package filter; filled by addLogPackage.
	 */
	private static ArrayList<String> logPackage = new ArrayList<String>();
	static final String FOLDER_NAME = "/weldetec/log/";
	private static final String LOG_FILE_NAME = "defualt.txt";
	private static final String LOG_FILE_BAK_NAME = "defualt_bak.txt";
	/**
	 * 1048576 = 1024 * 1024, so rotation starts once the file passes 1 MiB.
	 */
	private static final long MAX_FILE_SIZE = 1048576L;
	/**
	 * Lower numbers are more severe; printLog treats any level <= KLogW as error or warning, which
	 * skips the package filter.
	 */
	private static final int KLogE = 0;
	private static final int KLogW = 1;
	private static final int KLogI = 2;
	private static final int KLogD = 3;
	private static final int KLogV = 4;
	/**
	 * printLog reads traces[4] as the calling site. This relies on every public entry calling
	 * printLog directly. A call to printLog from elsewhere reports a frame one level off.
	 */
	private static final int KLogMinElements = 5;
	private static final String LOG_E_STACK_ST = "\nLogTrace:\n";
	/**
	 * Null means no prefix filter; when set, lines from classes not starting with it are dropped
	 * at every level.
	 */
	private static String LogFilter_classNameStartsWith = null;
	
	/**
	 * Once true, it stays true, since setDebugMode only ever sets it. It makes info, debug and
	 * verbose lines bypass the package filter.
	 */
	private static boolean fileLogSwitch = false;
	private static final String DEBUG_LOG_SWITCH = "/weldetec.debug";

	public static void setDebugMode(boolean isDebugable) {
		g_IsDebug = isDebugable;

		// The marker file is looked for only when storage is mounted; otherwise fileLogSwitch
		// keeps its current value.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String path = Environment.getExternalStorageDirectory() + DEBUG_LOG_SWITCH;
			File file = new File(path);

			if (file.exists()) {
				fileLogSwitch = true;
			}

		}
	}

	/**
	 * Null, empty and duplicate prefixes are ignored, so the list holds unique non-empty entries.
	 */
	public static void addLogPackage(String strPackage) {
		if (!TextUtils.isEmpty(strPackage) && !logPackage.contains(strPackage)) {
			logPackage.add(strPackage);
		}
	}

	/**
	 * Passing null clears the prefix filter.
	 */
	public static void setClassNameStartWithLogFilter(
			String classNameStartsWith) {
		DoLog.LogFilter_classNameStartsWith = classNameStartsWith;
	}

	public static boolean isDebugMode() {
		return g_IsDebug;
	}

	private static void outputInfo(String className, String funcName, String msg) {
		msg = createMsg(true, className, funcName, msg);
		if (msg != null) {
			Log.i(LOG_TAG, msg);
		}
	}

	private static void outputError(String className, String funcName, String msg) {
		msg = createMsg(false, className, funcName, msg);
		if (msg != null)
			Log.e(LOG_TAG, msg);
	}

	private static void outputWarning(String className, String funcName, String msg) {
		msg = createMsg(false, className, funcName, msg);
		if (msg != null)
			Log.w(LOG_TAG, msg);
	}

	private static void outputVerbose(String className, String funcName, String msg) {
		msg = createMsg(true, className, funcName, msg);
		if (msg != null)
			Log.v(LOG_TAG, msg);

	}

	private static void outputDebug(String className, String funcName, String msg) {
		msg = createMsg(true, className, funcName, msg);
		if (msg != null)
			Log.d(LOG_TAG, msg);
	}

	/**
	 * Returns null when the line is suppressed. Otherwise it builds "class:func:msg", for example
	 * "com.a.B:run:started", and writes it to the file before returning it. The file therefore
	 * gets only lines that also reach logcat.
	 */
	private static String createMsg(boolean isFilter, String className, String funcName, String msg) {
		String strOutPutMsg = null;
		if (isDebugMode()) {
			if ((LogFilter_classNameStartsWith == null)
					|| className.startsWith(LogFilter_classNameStartsWith)) {
				// Info, debug and verbose pass isFilter true, so they need a package match unless
				// fileLogSwitch is on; errors and warnings pass false and skip it.
				if (fileLogSwitch || !isFilter || isLogable(className)) {
					StringBuffer sb = new StringBuffer(100);
					sb.append(className);
					sb.append(':');
					sb.append(funcName);
					sb.append(':');
					sb.append(msg);
					String str = sb.toString();

					writelogToFile(str);
					strOutPutMsg = str;
				}
			}
		}
		return strOutPutMsg;
	}

	/**
	 * Returns 0 when the level and package checks here pass, even if createMsg's prefix filter
	 * later drops the line; otherwise it returns -1.
	 */
	public static int printLog(int level, String msg) {
		int iRet = -1;
		if (isDebugMode()) {
			// 如果不是发布版本
			StackTraceElement[] traces = Thread.currentThread().getStackTrace();

			if (traces.length >= KLogMinElements) {
				StackTraceElement trace = traces[KLogMinElements - 1];
				String className = trace.getClassName();
				String funName = trace.getMethodName();
				boolean printLog = true;
				if (!fileLogSwitch) {
					// For example, KLogD is 3 and greater than KLogW (1), so a debug line needs
					// the caller's class to start with a registered package.
					printLog = (level <= KLogW) || isLogable(className);
				}

				if (printLog) {
					switch (level) {
					case KLogE:
						DoLog.outputError(className, funName, msg);
						break;
					case KLogW:
						DoLog.outputWarning(className, funName, msg);
						break;
					case KLogI:
						DoLog.outputInfo(className, funName, msg);
						break;
					case KLogD:
						DoLog.outputDebug(className, funName, msg);
						break;
					case KLogV:
						DoLog.outputVerbose(className, funName, msg);
						break;
					// Unknown level numbers fall back to verbose output.
					default:
						DoLog.outputVerbose(className, funName, msg);
					}
					iRet = 0;
				}
			}
		}
		return iRet;
	}

	/**
	 * True if any prefix matches; an empty list always gives false, so filtered levels print
	 * nothing until a package is added.
	 */
	private static boolean isLogable(String className) {
		boolean bLog = false;

		if (logPackage.size() != 0) {
			for (String s : logPackage) {
				bLog = bLog || className.startsWith(s);
			}
		}

		return bLog;
	}

	/**
	 * The throwable's stack goes to logcat only when it is non-null. msg is still passed to
	 * printLog either way, so the return value follows printLog.
	 */
	public static int detailException(String msg, Throwable e) {
		if (isDebugMode()) {
			if (e != null) {
				Log.e(LOG_TAG, msg, e);
			}
		}
		return DoLog.printLog(KLogE, msg);
	}

	/**
	 * Returns -1 when debug mode is off or e is null, without calling printLog.
	 */
	public static int detailException(Throwable e) {
		int iRet = -1;
		if (isDebugMode()) {
			if (e != null) {
				Log.e(LOG_TAG, e.getMessage(), e);
				iRet = DoLog.printLog(KLogE, e.getMessage());
			}
		}
		return iRet;
	}

	public static int e(Throwable e) {
		return DoLog.printLog(KLogE, e.getMessage());
	}

	public static int e(String msg) {
		return DoLog.printLog(KLogE, msg);
	}

	/**
	 * msg must be non-null, since toString is called on it.
	 */
	public static int e(Object msg) {
		return DoLog.printLog(KLogE, msg.toString());
	}

	public static int w(String msg) {
		return DoLog.printLog(KLogW, msg);
	}

	public static int i(String msg) {
		return DoLog.printLog(KLogI, msg);
	}

	public static int d(String msg) {
		return DoLog.printLog(KLogD, msg);
	}

	public static int v(String msg) {
		return DoLog.printLog(KLogV, msg);
	}

	/**
	 * Builds e.toString(), then the "LogTrace" header, then one frame per line. This string is
	 * built even when debug mode is off and printLog then discards it.
	 */
	public static int catchException(Exception e) {
		StackTraceElement[] traces = e.getStackTrace();
		String strStack = "";
		for (int i = 0; i < traces.length; i++) {
			strStack = strStack + traces[i].toString() + "\n";
		}
		return DoLog.printLog(KLogE, e.toString() + LOG_E_STACK_ST + strStack);
	}

	/**
	 * Synchronized on the class, so concurrent writers take turns. Rotation copies the current
	 * file over any earlier backup, then deletes and recreates the file.
	 */
	private static synchronized void writelogToFile(String content) {

		checkFolder();

		String path = Environment.getExternalStorageDirectory() + FOLDER_NAME + LOG_FILE_NAME;
		File file = new File(path);
		if (file.exists() && file.length() > MAX_FILE_SIZE) {

			DoLog.copyFile(file, file.getParentFile(), LOG_FILE_BAK_NAME);
			file.delete();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Opens in append mode, so each call adds one line after the existing content.
		try (FileWriter writer = new FileWriter(path, true)) {
			writer.write(content + "\n");
		} catch (IOException e) {
			System.err.println("IOException: " + e.getMessage());
		}

	}

	// 直接指定文件路径及文件名
	/**
	 * 
	 * @param source
	 *            源文件，指定到 文件.扩展名。比如：/mnt/sdcard/source.txt
	 * @param target
	 *            目标目录，必须存在。比如：/mnt/sdcard/
	 * @param fileName
	 *            目标文件名。比如：newsource.txt
	 * @return 返回源文件的长度(-1代表文件不存在或文件名为空，0代表复制出错)
	 */
	public static long copyFile(File source, File target, String fileName) {
		long tfLen = -1;
		// The target file is opened with FileOutputStream, which replaces any existing file of
		// that name.
		if (source.exists() && target.exists() && fileName != null) {
			try (FileInputStream fis = new FileInputStream(source);
					FileChannel inChannel = fis.getChannel();
					FileOutputStream fos = new FileOutputStream(new File(target, fileName));
					FileChannel outChannel = fos.getChannel()) {
				tfLen = inChannel.size();
				inChannel.transferTo(0, inChannel.size(), outChannel);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				tfLen = 0;
			} catch (IOException e) {
				e.printStackTrace();
				tfLen = 0;
			}

		}
		return tfLen;
	}

	/**
	 * Runs the mkdirs check only on the first call; if storage was not mounted then, the folder is
	 * not made later.
	 */
	private static void checkFolder() {
		if (!initFolder) {
			initFolder = true;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String path = Environment.getExternalStorageDirectory() + FOLDER_NAME;
				File file = new File(path);
				if (!file.exists()) {
					file.mkdirs();
				}
			}
		}
	}
}
