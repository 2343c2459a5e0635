package com.elvavio.ad;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps strings in named files under a folder of the app's files folder.
 */
public class SDKUtils {
    private final Context context;

    public SDKUtils(Context context) {
        this.context = context;
    }

    /**
     * Returns the text of the named file in the folder, or "" when there is none.
     */
    public String loadStringFromLocal(String name, String dir) {
        File file = new File(new File(context.getFilesDir(), dir), name);
        if (!file.exists()) {
            return "";
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            return new String(data, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Writes the text to the named file in the folder, replacing what it held when overwrite is
     * set, else adding to its end.
     */
    public void saveDataToLocal(String data, String name, String dir, boolean overwrite) {
        File folder = new File(context.getFilesDir(), dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name), !overwrite)) {
            out.write(data.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public void deleteLocalFiles(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteLocalFiles(child);
            }
        }
        file.delete();
    }
}
