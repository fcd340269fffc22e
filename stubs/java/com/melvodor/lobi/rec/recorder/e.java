package com.melvodor.lobi.rec.recorder;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

public class e {
    public interface a {
        int getBufferSizeInByte();
        void setAudioOutputTrack(b track);
    }
    public interface b {
        void a(short[] samples, int length);
    }
}
