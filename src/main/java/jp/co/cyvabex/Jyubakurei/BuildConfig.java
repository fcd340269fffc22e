package jp.co.cyvabex.Jyubakurei;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
