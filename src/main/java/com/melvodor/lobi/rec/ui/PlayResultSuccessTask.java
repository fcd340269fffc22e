package com.melvodor.lobi.rec.ui;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

final class PlayResultSuccessTask implements Runnable {
    PlayResultSuccessTask(PlayResultCallback owner) { }
    @Override
    public void run() { throw new UnsupportedOperationException("skeleton"); }
}
