/*
 * Form fields for one chunk: the token, a fixed "app" value of "0", and the total size, chunk
 * length and chunk offset as decimal strings.
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.util.HashMap;

import com.melvodor.lobi.ranking.sdk.model.Account;

final class ChunkUploadParams extends HashMap<String, String> {

    final ChunkUploadTask parent;
    final Account session;

    ChunkUploadParams(final ChunkUploadTask task, final Account account)
    {
        this.parent = task;
        this.session = account;
        super.put("token", this.session.token);
        super.put("app", "0");
        // For example, a 5,000,000-byte file sent in 1,048,576-byte pieces gives, for the third
        // piece, total_length "5000000", byte_length "1048576" and byte_offset "2097152".
        super.put("total_length", String.valueOf(this.parent.totalLength));
        super.put("byte_length", String.valueOf(this.parent.byteLength));
        super.put("byte_offset", String.valueOf(this.parent.byteOffset));
    }

}
