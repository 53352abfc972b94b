/*
 * Lets the user browse external storage and pick a backup file to restore. onCreate opens the
 * app's backup folder. listDirectory rebuilds two parallel lists for the directory on screen: the
 * display rows in entries and the absolute paths in itemPaths, which onListItemClick indexes by
 * row position. Tapping a readable directory records the clicked row in scrollPositions and moves
 * into it, while Back walks up through parentPath until ROOT_PATH. Tapping a .csv file starts a
 * BackupTask on it and closes the activity; any other file only shows an error toast.
 */
package com.miridor.laohuangli.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.App;
import com.miridor.laohuangli.commonutils.BackupTask;
import com.miridor.laohuangli.commonutils.HuangLiToast;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class FileManagerActivity extends ListActivity {

    /**
     * Root of external storage: listing falls back here when a directory can't be listed, and Back
     * at this path leaves the activity.
     */
    private static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath();
    private static final String KEY_NAME = "key";
    private static final String KEY_IMAGE = "image";

    private TextView pathText;
    /**
     * Parent of the directory on screen, set by listDirectory only when that directory isn't
     * ROOT_PATH; Back navigates to it and navigateTo uses it to find a saved scroll row.
     */
    private String parentPath;
    private String currentPath = ROOT_PATH;

    /**
     * Absolute path for each row, kept index-for-index with entries so a clicked position maps
     * straight to its file.
     */
    private List<String> itemPaths = null;
    private ArrayList<HashMap<String, Object>> entries;

    /**
     * File-name suffixes from the starting intent; null means every file is listed.
     */
    private String[] formatFilters = null;
    /**
     * Row index last clicked in each directory, keyed by that directory's path.
     */
    private HashMap<String, Integer> scrollPositions = new HashMap<String, Integer>();

    public static final String EXTRA_START_PATH = "START_PATH";
    public static final String EXTRA_FORMAT_FILTER = "FORMAT_FILTER";
    public static final String EXTRA_RESULT_PATH = "RESULT_PATH";
    public static final String EXTRA_SELECTION_MODE = "SELECTION_MODE";
    public static final String EXTRA_CAN_SELECT_DIR = "CAN_SELECT_DIR";

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // No other setResult call is made, so the caller receives RESULT_CANCELED however the
        // activity ends.
        setResult(RESULT_CANCELED, getIntent());

        setContentView(R.layout.activity_file_dialog);
        pathText = (TextView) findViewById(R.id.path);

        formatFilters = getIntent().getStringArrayExtra(EXTRA_FORMAT_FILTER);

        // Starts in the app's backup folder; if it can't be listed, listDirectory shows ROOT_PATH
        // instead.
        navigateTo(Environment.getExternalStorageDirectory().getPath().toString()+"/FYlaohuangli/Backup");
    }
    
    @Override
  	protected void onPause() {
  		super.onPause();
  		if (App.ENABLE_UMENG_TONGJI) {
  			MobclickAgent.onPause(this);
  		}
  	}

  	@Override
  	protected void onResume() {
  		super.onResume();
  		if (App.ENABLE_UMENG_TONGJI) {
  			MobclickAgent.onResume(this);
  		}
  	}


    private void navigateTo(String path) {
	    // A shorter target path counts as a move up, e.g. from /x/a/b to /x/a.
	    boolean isUp = path.length() < currentPath.length();
	    // Read before listDirectory replaces parentPath; when going up from a child, parentPath is
	    // the directory the user came from, where onListItemClick stored the clicked row.
	    Integer lastPosition = scrollPositions.get(parentPath);
        listDirectory(path);
	    if (lastPosition != null && isUp) {
	        getListView().setSelection(lastPosition);
	    }
    }

    private void listDirectory(String path) {

		// Setup current path
        currentPath = path;
        List<String> item = new ArrayList<String>();
        itemPaths = new ArrayList<String>();
        entries = new ArrayList<HashMap<String, Object>>();

        // List all files in a directory
        File f = new File(currentPath);
        File[] files = f.listFiles();

        // listFiles returns null for a missing, unreadable or non-directory path; the root is
        // tried next, and if that also fails the list is empty.
        if (files == null) {
            // Fall back to the root path
            currentPath = ROOT_PATH;
            f = new File(currentPath);
            files = f.listFiles();
            if (files == null) {
                files = new File[0];
            }
        }

        // Display the current path
        pathText.setText(getText(R.string.settings_restore_location) + ": " + currentPath);

        // Add the ROOT_PATH shortcut if not in ROOT_PATH
        if (!currentPath.equals(ROOT_PATH)) {
            item.add(ROOT_PATH);
            addEntry(ROOT_PATH, R.drawable.folder);
            itemPaths.add(ROOT_PATH);

        	// Add .. folder
	        item.add("../");
	        addEntry("../", R.drawable.folder);
	        itemPaths.add(f.getParent());
	  		parentPath = f.getParent();
      	}

    	// Separate the files into directories and files then
    	// add to the list
        TreeMap<String, String> dirsMap = new TreeMap<String, String>();
        TreeMap<String, String> dirsPathMap = new TreeMap<String, String>();
        TreeMap<String, String> filesMap = new TreeMap<String, String>();
        TreeMap<String, String> filesPathMap = new TreeMap<String, String>();
        for (File file : files) {
        	if (file.isDirectory()) {
                String dirName = file.getName();
                dirsMap.put(dirName, dirName);
                dirsPathMap.put(dirName, file.getPath());
        	} else {
                String fileName = file.getName();
                String fileNameLwr = fileName.toLowerCase();
                // If there is no filter add file
                // If there is a filter, check and add
                if (formatFilters != null) {
	                boolean contains = false;
	                for (int i = 0; i < formatFilters.length; i++) {
	                    String formatLwr = formatFilters[i].toLowerCase();
	                    if (fileNameLwr.endsWith(formatLwr)) {
	                        contains = true;
	                        break;
	                    }
	                }
	                if (contains) {
	                    filesMap.put(fileName, fileName);
                        filesPathMap.put(fileName, file.getPath());
	                }
                } else {
                    filesMap.put(fileName, fileName);
                    filesPathMap.put(fileName, file.getPath());
                }
        	}
        }
        item.addAll(dirsMap.tailMap("").values());
        item.addAll(filesMap.tailMap("").values());
        // Directories are appended before files, in the same order as the rows added below,
        // keeping itemPaths aligned with entries.
        itemPaths.addAll(dirsPathMap.tailMap("").values());
        itemPaths.addAll(filesPathMap.tailMap("").values());
        SimpleAdapter fileList = new SimpleAdapter(this, entries,
                R.layout.file_dialog_row,
                new String[] { KEY_NAME, KEY_IMAGE },
                new int[] { R.id.fdrowtext, R.id.fdrowimage });

        for (String dir : dirsMap.tailMap("").values())
        {
        	addEntry(dir, R.drawable.folder);
        }

        for (String file : filesMap.tailMap("").values())
        {
        	addEntry(file, R.drawable.file);
        }

        fileList.notifyDataSetChanged();

        setListAdapter(fileList);

    }


    /**
     * Appends one row to entries; every call is paired with one itemPaths addition so positions
     * stay aligned.
     */
    private void addEntry(String displayName, int imageId) {
    	HashMap<String, Object> entry = new HashMap<String, Object>();

    	entry.put(KEY_NAME, displayName);
    	entry.put(KEY_IMAGE, imageId);

    	entries.add(entry);

    }


    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

        File file = new File(itemPaths.get(position));

    	if (file.isDirectory())
    	{
    		// Unreadable directories are ignored without feedback.
    		if (file.canRead()) {
                // Saved under the directory being left, so navigateTo can restore it when coming
                // back up.
                scrollPositions.put(currentPath, position);
    			navigateTo(itemPaths.get(position));
    		}
    	}
    	else
    	{
            // Only a path ending in lowercase .csv starts a restore; the task is started and the
            // activity closes right away.
            if (itemPaths.get(position).endsWith(".csv")) {
             	new BackupTask(this, file).execute("restroeDatabase");
         		finish();
            } else {
            	HuangLiToast.shows(this, getResources().getString(R.string.settings_restorefile_error), Toast.LENGTH_LONG);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
    	// Back away from the root moves to parentPath and is consumed by returning true; Back at
    	// ROOT_PATH and all other keys get the default handling.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	if (currentPath.equals(ROOT_PATH)) {
	    		result = super.onKeyDown(keyCode, event);
	    	} else {
                navigateTo(parentPath);
	    	}
    	} else {
    		result = super.onKeyDown(keyCode, event);
    	}

    	return result;
    }
}
