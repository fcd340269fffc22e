package com.melvodor.lobi.rec.ui;

import com.melvodor.lobi.ranking.sdk.cache.KeyValueStore;
import com.melvodor.lobi.ranking.sdk.activity.RankingActivityTest;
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
        System.setProperty(API.BASE_URL_PROPERTY, RankingServer.start(0).baseUrl());
    }

    static void settle() throws Exception {
        RankingActivityTest.settle();
    }

    static void dropAccount() {
        KeyValueStore.deleteValueByKeys("kKLRDBAccountKey1", "uid");
    }
}
