/*
 * Appends message lines to a log file named after the current date, giving one file per day. The
 * nested MyDate class supplies that date as yyyy-MM-dd.
 */
package com.weldetec.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.util.EncodingUtils;

public class DoLogHelp {

	/**
	 * Rewrites the whole file each call: it reads the old bytes sized by available(), decodes them
	 * as UTF-8, adds msg and a newline, then writes it all back. path must be an existing
	 * directory, because only the file is created. Errors are printed and swallowed.
	 */
	protected static void saveLogInfoToFile(String path, String msg) {
		final StringBuffer sb = new StringBuffer();
		String sName = "log-" + MyDate.getFileName() + ".log";// 每天产生一个文件
		File file = new File(path + File.separator + sName);
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			FileInputStream fis = new FileInputStream(file);
			int size = fis.available();
			if (size > 0) {
				byte[] buffer = new byte[size];
				fis.read(buffer);
				sb.append(EncodingUtils.getString(buffer, "UTF-8"));
			}
			fis.close();
			// 追加本次的Log
			sb.append(msg).append("\n");
			try (FileOutputStream fos = new FileOutputStream(file)) {
				fos.write(sb.toString().getBytes("UTF-8"));
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public static class MyDate {
		/**
		 * 获取当前系统日期
		 * 
		 * @return 日期格式 “yyyy-MM-dd”
		 */
		public static String getFileName() {
			// Uses the default locale's language only, dropping the country.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", new Locale(Locale.getDefault().getLanguage()));
			Date date = new Date(System.currentTimeMillis());
			return format.format(date);
		}

	}
}
