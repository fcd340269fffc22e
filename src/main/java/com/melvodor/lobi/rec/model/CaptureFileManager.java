package com.melvodor.lobi.rec.model;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import android.content.Context;

import java.io.File;
import java.util.List;

public final class CaptureFileManager {
    public static class CreateFolderFailException extends Exception { }
    public static CaptureFileManager getInstance() { return sInstance; }
    private static final CaptureFileManager sInstance = new CaptureFileManager();
    public void init(Context context) { }
    public void prepareFolder() throws CreateFolderFailException { }
    public List<File> getCaptureFiles() throws CreateFolderFailException { return new java.util.ArrayList<File>(); }
}
