/*
 * Appends timestamped, level-tagged lines to log files and moves a file to a timestamped backup
 * once it reaches a size limit. Both writeEntry overloads find the target file, either a module
 * folder under the static root or an explicit path. They create any missing folders and the file,
 * then pass it to write, which appends one line and checks the size. One lazily created instance
 * is shared through getInstance, while the root path is static state changed through setRootPath.
 * Failures are printed rather than passed to callers.
 */
package com.galvomex.common.log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EventLog 
{

	static EventLog eventLogObj;
	
	private static String mRootPath;
	
	/**
	 * Rotation threshold in bytes, 1024 * 1024 = 1,048,576 by default. The size is checked only
	 * after a line is appended, so a file can go past it by that last line.
	 */
	private long mLogFileMaxLength = 1024 * 1024;
	
	SimpleDateFormat DF_LogTime = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss,SSS]");
	
	static
	{
		mRootPath = "/mnt/sdcard/MiriDor/log/";
	}
	
	public static EventLog getInstance()
	{
		if (eventLogObj == null)
			eventLogObj = new EventLog();
		return eventLogObj;
	}
	
	public void writeEntry(String module, String entryName, String entryValue, EventLogType logType)
	{
		try 
		{
			// For example, module "net" and entryName "http" resolve to the root followed by
			// net/http.log.
			String t_strDirPath = EventLog.getRootPath() + "/" + module;
			File t_file = new File(t_strDirPath);
			
			if (!t_file.exists())
			{
				t_file.mkdirs();
			}
			t_strDirPath = t_file.getPath();
			
			t_file = new File(t_strDirPath + "/" + entryName + ".log");
			if (!t_file.exists())
			{
				t_file.createNewFile();
			}
			
			this.write(t_file, entryValue, logType);
		}catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	public void writeEntry( String logPath, String entryValue, EventLogType logType )
	{
		try
		{
			File logFile = new File(logPath);
			
			// A bare file name has no parent, so it resolves against the working directory and no
			// folders are made.
			if (logFile.getParentFile() != null)
			{
				if ( !new File(logFile.getParent()).exists() )
				{
					logFile.getParentFile().mkdirs();
				}
			}
			
			if (!logFile.exists())
			{
				logFile.createNewFile();
			}	
			
			this.write(logFile, entryValue, logType);
			
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	private void write(File t_file, String entryValue, EventLogType logType)
	{
		BufferedWriter bwriter = null;
		try 
		{
			FileWriter writer = new FileWriter(t_file, true);
			bwriter = new BufferedWriter(writer);
			
			long fileLength = t_file.length();
			
			// Each line has the form "[yyyy-MM-dd HH:mm:ss,SSS] [TYPE] - value".
			String logMessage =  new StringBuilder()
										.append(getLogTime())
										.append(" ")
										.append(getEventLogType(logType))
										.append(" - ")
										.append(entryValue)
										.toString();
			
			bwriter.append(logMessage);
			bwriter.newLine();

			// The streams are closed before the length check so that the new line is on disk and
			// counted in the size.
			writer.flush();
			bwriter.close();
			writer.close();
			
			// Rotate the log once it reaches the size limit
			if (t_file.length() >= mLogFileMaxLength)
			{
				this.backUpLogFile(t_file);
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		} finally
		{
			if (bwriter != null)
			{
				try { bwriter.close(); } catch (IOException e) { e.printStackTrace(); }
			}
		}
	}
	
	protected void backUpLog(String filePath)
	{
		File logFile = new File(filePath);
		// Only an existing regular file is rotated; a directory or a missing path is ignored.
		if (logFile.isFile() && logFile.exists())
		{
			this.backUpLogFile(logFile);
		}
	}
	
	private String getEventLogType(EventLogType logType)
	{
		return "[" + logType + "]";
	}
	
	private String getLogTime()
	{
		long timestamp = new Date().getTime();
		
		return DF_LogTime.format(timestamp);
	}
	
	private String getBackupLogTimeString()
	{
		long timestamp = new Date().getTime();
		return new SimpleDateFormat("yyyyMMddHHmmss").format(timestamp);
	}
	
	private void backUpLogFile(File logFile)
	{
		// "http.log" becomes "http_" plus a yyyyMMddHHmmss stamp plus ".log.bak" in the same
		// folder. A name that doesn't end in .log gets the stamp appended with no underscore.
		String newLogFilePath = new StringBuilder()
								.append(logFile.getParent())
								.append("/")
								.append(logFile.getName().replaceAll("\\.log$", "_"))
								.append(this.getBackupLogTimeString())
								.append(".log.bak").toString();
		
		// After the rename the next writeEntry call creates a fresh, empty file at the original
		// path.
		if (logFile.renameTo(new File(newLogFilePath)))
		{
			logFile.delete();
		}
	}
	
	public long getLogFileMaxLength() {
		return mLogFileMaxLength;
	}

	public void setLogFileMaxLength(long mLogFileMaxLength) {
		this.mLogFileMaxLength = mLogFileMaxLength;
	}

	public static String getRootPath() {
		return mRootPath;
	}

	public static void setRootPath(String mRootPath) {
		// Null or empty input leaves the root unchanged. Otherwise a trailing slash is ensured, so
		// "/data/logs" becomes "/data/logs/".
		if (mRootPath != null && !mRootPath.equals(""))
		{
			if (mRootPath.lastIndexOf("/") != mRootPath.length() -1 )
			{
				mRootPath += "/";
			}
			EventLog.mRootPath = mRootPath;
		}
		
	}
}
