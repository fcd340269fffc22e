package com.melvodor.lobi.rec.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvodor.lobi.ranking.sdk.cache.KeyValueStore;
import com.melvodor.lobi.ranking.sdk.net.API;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.RankingServer;

/** The stand-in server the app signs up with, and a wait for the requests and the UI tasks they lead to. */
@RunWith(RobolectricTestRunner.class)
public abstract class RecUiTest {
    @BeforeClass
    public static void startServer() {
        System.setProperty("lobi.api.base", RankingServer.start(0).baseUrl());
    }

    static void settle() throws Exception {
        for (int i = 0; i < 4; i++) {
            API.sExecutor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void dropAccount() {
        KeyValueStore.deleteValueByKeys("kKLRDBAccountKey1", "uid");
    }
}
