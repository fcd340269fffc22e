/*
 * File map for a chunk upload. It puts the task's file under key "data"; the byte range to send is
 * given separately.
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.io.File;
import java.util.HashMap;

final class ChunkUploadFiles extends HashMap<String, File> {

    final ChunkUploadTask parent;

    ChunkUploadFiles(final ChunkUploadTask task)
    {
        this.parent = task;
        super.put("data", this.parent.file);
    }

}
