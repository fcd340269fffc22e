package com.melvodor.lobi.rec.service;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MovieUploadService extends Service {
    public static final String EXTRA_FILE_PATH = "EXTRA_FILE_PATH";
    public static final String EXTRA_UPLOAD_URL = "EXTRA_UPLOAD_URL";
    @Override
    public IBinder onBind(Intent intent) { return null; }
}
