/*
 * Runs a database backup or restore off the main thread and reports the outcome as a toast.
 * doInBackground picks the operation from the first command string. Backup exports the data to CSV
 * through DataManager. Restore clears the matter table, imports the chosen CSV file, re-registers
 * date listeners and starts a thread that writes date rows. The returned message goes to
 * onPostExecute, which shows it, reloads the event list and posts a sticky refresh event.
 */
package com.miridor.laohuangli.commonutils;

import android.content.Context;
import android.os.AsyncTask;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.db.MatterDB;
import com.miridor.laohuangli.db.MatterDbHelper;
import com.miridor.laohuangli.model.EventList;
import com.miridor.laohuangli.model.Matter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Asynchronous task to back up or restore the database.
 */
public class BackupTask extends AsyncTask<String, Void, String> {

	private static final String COMMAND_BACKUP = "backupDatabase";
	public static final String COMMAND_RESTORE = "restroeDatabase";

	Context context;
	/**
	 * Must be set before a restore command runs, otherwise getAbsoluteFile throws and the restore
	 * error text is returned.
	 */
	public File restorefile;

	public BackupTask(Context context) {
		this.context = context;
	}
	public BackupTask(Context context, File file) {
		this.context = context;
		this.restorefile = file;
	}
	@Override
	protected String doInBackground(String... params) {
		// Only the first parameter is read; a string matching neither command falls through and
		// returns null.
		String command = params[0];
		if (command.equals(COMMAND_BACKUP)) {
			try {
				String name = DataManager.getInstance(context).exportDataCSV();
				if (name == null) {
					return context.getResources().getString(R.string.batabase_backup_error);
				}
				String finish = context.getResources().getString(
						R.string.batabase_backup_success)
						+ name;
				return finish;
			} catch (Exception e) {
				e.printStackTrace();
				String error = context.getResources().getString(R.string.batabase_backup_error);
				return error;
			}
		}
		if (command.equals(COMMAND_RESTORE)) {
			try {
				
			// The table is emptied before the import so that imported rows replace the existing
			// ones; if the import then fails, the deletion is not undone.
			MatterDB.deleteTable(MatterDbHelper.getDbHelper(context));
			DataManager.getInstance(context).importDataCSV(restorefile.getAbsoluteFile().toString());
			DateUtil.setDateChangedListenerAll(context);
				getOldDate();
				String finish = context.getResources().getString(
						R.string.batabase_store_success);
				return finish;
			} catch (Exception e) {
				e.printStackTrace();
				String error = context.getResources().getString(R.string.batabase_store_error);
				return error;
			}
		}
		return null;
	}
	/**
	 * 更新老版本的数据库
	 */
	public void getOldDate() {
		// Runs on its own thread and is not awaited, so it may still be writing when onPostExecute
		// refreshes the event list. Each matter's millisecond date is stored alongside its
		// yyyy-MM-dd form.
		new Thread() {
			@Override
			public void run() {
				super.run();
				MatterDbHelper dbHelper = MatterDbHelper.getDbHelper(context);
				List<Matter> matters = MatterDB.queryAll(dbHelper);
				for (int i = 0; i < matters.size(); i++) {
					Matter matter = matters.get(i);
					String eventDate = DateUtil.long2str(matter.getDate(),
					"yyyy-MM-dd");
					MatterDB.insertDate(dbHelper, String.valueOf(matter.getDate()),eventDate);
				}
			}
		}.start();
	}
	@Override
	protected void onPostExecute(String result) {
		Utils.Toast(context, result);
		updateRemind();
	}
	private void updateRemind() {
		EventList.getInstance().getEventList(context);
		EventBus.getDefault().postSticky("calendar_event");
	}
	/**
	 * An error during the transfer is only printed, and both channels are closed in the finally
	 * block either way.
	 */
	private void FileCopy(File src, File dst) throws IOException {
		FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = new FileOutputStream(dst).getChannel();
        try
        {
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
        catch(Exception e){
        	e.printStackTrace();
        } finally
        {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
	}

}
