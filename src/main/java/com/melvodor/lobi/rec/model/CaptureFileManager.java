package com.melvodor.lobi.rec.model;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 録画した動画ファイルを置くフォルダ (アプリの files/lobirec) を管理する。
 */
public final class CaptureFileManager {

    /** The capture folder is missing and cannot be made (for example a plain file holds its name). */
    public static class CreateFolderFailException extends Exception {
        CreateFolderFailException(File folder) {
            super("cannot create " + folder);
        }
    }

    private static final CaptureFileManager sInstance = new CaptureFileManager();

    private File mFolder;

    private CaptureFileManager() {
    }

    public static CaptureFileManager getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mFolder = new File(context.getFilesDir(), "lobirec");
    }

    public File getFolder() {
        return mFolder;
    }

    public void prepareFolder() throws CreateFolderFailException {
        if (!mFolder.isDirectory() && !mFolder.mkdirs()) {
            throw new CreateFolderFailException(mFolder);
        }
    }

    /** Every movie file in the folder, oldest name first. */
    public List<File> getCaptureFiles() throws CreateFolderFailException {
        prepareFolder();
        final List<File> files = new ArrayList<File>();
        final File[] list = mFolder.listFiles();
        if (list != null) {
            Arrays.sort(list);
            for (File file : list) {
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /** A new movie file's name in the folder, from the time it is asked. */
    public File newCaptureFile() throws CreateFolderFailException {
        prepareFolder();
        return new File(mFolder, "capture_" + System.currentTimeMillis() + ".lrmv");
    }
}
