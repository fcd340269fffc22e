package com.melvodor.lobi.ranking.sdk.net;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

final class PendingRequest {
    API.Callback callback;
}
