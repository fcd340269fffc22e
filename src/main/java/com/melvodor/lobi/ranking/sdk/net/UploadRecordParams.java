package com.melvodor.lobi.ranking.sdk.net;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import java.util.HashMap;

final class UploadRecordParams extends HashMap<String, String> {
    UploadRecordParams(UploadRecordRequest request) { throw new UnsupportedOperationException("skeleton"); }
}
