/*
 * Exercises the bridge from the game engine to video capture. It covers recording frames into a
 * movie file, the settings written into that file, the notifications sent back as UnityPlayer
 * lines, the screens it opens, and a chunked upload through MovieUploadService that resumes after
 * a failure. The bridge keeps registrations and settings in static state, so setUp() resets them
 * and binds a fresh capture before each test. The server starts once per class; some tests point
 * the API base at CLOSED for a while and restore it in finally. Messages are read back from Record
 * through sent(), and movie files are summed up by movie().
 */
package com.melvodor.lobi.rec.unity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.melvodor.lobi.ranking.sdk.NakamapRanking;
import com.melvodor.lobi.ranking.sdk.cache.KeyValueStore;
import com.melvodor.lobi.ranking.sdk.net.API;
import com.melvodor.lobi.ranking.sdk.net.UploadTask;
import com.melvodor.lobi.ranking.sdk.unity.LobiBridge;
import com.melvodor.lobi.rec.model.CaptureFileManager;
import com.melvodor.lobi.rec.service.MovieUploadService;
import com.melvodor.lobi.rec.ui.RecPlayActivity;
import com.melvodor.lobi.rec.ui.RecPostVideoActivity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import standin.RankingServer;
import standin.Record;

@RunWith(RobolectricTestRunner.class)
public class LobiRecUnityTest {
    /**
     * API base the tests switch to so that requests fail. initCapture's support check then reports
     * unsupported, and the upload reports an error.
     */
    static final String CLOSED = "http://127.0.0.1:1";
    static RankingServer server;
    Application app = RuntimeEnvironment.getApplication();
    Activity activity;
    File folder;

    @BeforeClass
    public static void startServer() {
        server = RankingServer.start(0);
        System.setProperty(API.BASE_URL_PROPERTY, server.baseUrl());
    }

    @Before
    public void setUp() {
        LobiBridge.init(app);
        folder = CaptureFileManager.getInstance().getFolder();
        // File.delete removes a directory only when it is empty; initCapture below creates the
        // folder again.
        folder.delete();
        // registrations and settings are static: undo the other tests' ones
        LobiBridge.unregisterMovieCreatedNotification();
        LobiBridge.unregisterMovieCreatedErrorNotification();
        LobiBridge.unregisterDryingUpInStorageObserver();
        LobiBridge.unregisterMicEnableErrorObserver();
        LobiBridge.setCapturePerFrame(1);
        LobiBridge.setMicEnable(false);
        LobiBridge.setGameSoundVolume(1);
        // The capture is bound to a new plain activity each time. Record is cleared afterwards so
        // that setup's own lines are not counted.
        LobiBridge.initCapture(activity = Robolectric.setupActivity(Activity.class));
        Record.clear();
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 seconds), running due main-looper tasks before
     * each check. An answer counts once it is neither null nor Boolean.FALSE, so the same helper
     * waits for an object or for a condition.
     */
    static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T answer = value.call();
            if (answer != null && !Boolean.FALSE.equals(answer)) return answer;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /**
     * One frame is these three calls in this order; stopCapturing then ends the movie, after which
     * the created or error message is in the log.
     */
    static void record(int frames) {
        LobiBridge.startCapturing();
        for (int i = 0; i < frames; i++) {
            LobiBridge.cameraPreRender();
            LobiBridge.cameraCaptureAndRender();
            LobiBridge.onEndOfFrame();
        }
        LobiBridge.stopCapturing();
    }

    static List<String> sent() {
        List<String> sent = new ArrayList<String>();
        for (String line : Record.lines()) {
            // 13 is the length of "UnityPlayer: ", leaving lines such as Rec.created(path).
            if (line.startsWith("UnityPlayer: ")) sent.add(line.substring(13));
        }
        return sent;
    }

    // the movie file, summed up: capture per frame, mic, volumes, frames kept, whether audio came
    static String movie(String message) throws Exception {
        // The file path is taken from between the parentheses of a message such as
        // Rec.created(path).
        DataInputStream in = new DataInputStream(new FileInputStream(message.replaceAll(".*\\((.*)\\)", "$1")));
        // Skips a 16-byte header; the fields after it are read in the order the summary prints
        // them.
        in.skipBytes(16);
        String summary = "per " + in.readInt() + " rate " + in.readInt() + " mic " + in.readBoolean() + " "
                + in.readFloat() + " " + in.readFloat() + " frames ";
        List<Integer> frames = new ArrayList<Integer>();
        int samples = 0;
        // The rest is chunks led by one byte. 'F' marks a frame holding its index and one more
        // int. Any other byte marks an audio chunk whose sample count is followed by two bytes per
        // sample.
        for (int chunk; (chunk = in.read()) >= 0; ) {
            if (chunk == 'F') {
                frames.add(in.readInt());
                in.readInt();
            } else {
                int count = in.readInt();
                samples += count;
                in.skipBytes(2 * count);
            }
        }
        return summary + frames + (samples > 0 ? " audio" : " silent");
    }

    @Test
    public void initCapturePreparesFolderAudioAndSupportCheck() throws Exception {
        assertTrue(folder.isDirectory());
        assertTrue(FmodAudio.getInstance() != null);
        // Waits on an empty task so that work initCapture queued on API.sExecutor has had its turn
        // before isSupported is read.
        API.sExecutor.submit(() -> { }).get();
        assertTrue(LobiBridge.isSupported());
        System.setProperty(API.BASE_URL_PROPERTY, CLOSED);
        try {
            LobiBridge.initCapture(activity);
            API.sExecutor.submit(() -> { }).get();
        } finally {
            System.setProperty(API.BASE_URL_PROPERTY, server.baseUrl());
        }
        assertFalse(LobiBridge.isSupported());
    }

    @Test
    public void recordingWritesMovieAndNotifiesUntilUnregistered() throws Exception {
        LobiBridge.registerMovieCreatedNotification("Rec", "created");
        LobiBridge.registerMovieCreatedErrorNotification("Rec", "failed");
        LobiBridge.startCapturing();
        assertTrue(LobiBridge.isCapturing());
        // A capture started and stopped with no frames in between still yields the first of the
        // two messages asserted below.
        LobiBridge.stopCapturing();
        record(4);
        assertFalse(LobiBridge.isCapturing());
        assertTrue(LobiBridge.hasMovie());
        List<String> sent = sent();
        assertEquals(2, sent.size());
        // Capturing every frame over four frames gives indexes 0 to 3. per 1, mic false and game
        // volume 1.0 come from the reset in setUp(), and audio is present even with the mic off.
        assertEquals("per 1 rate 44100 mic false 1.0 1.0 frames [0, 1, 2, 3] audio", movie(sent.get(1)));

        LobiBridge.unregisterMovieCreatedNotification();
        // With the created notification unregistered, this successful recording sends nothing.
        record(1);
        // Moving the folder away and leaving a plain file under its name means the next recording
        // cannot create its folder. The still-registered error notification then fires with the
        // folder path.
        folder.renameTo(new File(folder + ".old"));
        folder.createNewFile();
        record(1);
        assertFalse(LobiBridge.isCapturing());
        sent = sent();
        assertEquals(3, sent.size());
        assertEquals("Rec.failed(cannot create " + folder + ")", sent.get(2));
    }

    @Test
    public void settingsAreKeptAndHandedToRecorder() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LobiBridge.setMicEnable(true);
        LobiBridge.setMicVolume(0.25f);
        LobiBridge.setGameSoundVolume(0.5f);
        // These settings are written into the movie header: per 3, mic true once RECORD_AUDIO is
        // granted, then mic volume 0.25 and game volume 0.5.
        LobiBridge.setCapturePerFrame(3);
        LobiBridge.registerMovieCreatedNotification("Rec", "created");
        record(7);
        assertTrue(movie(sent().get(0)).startsWith("per 3 rate 44100 mic true 0.25 0.5 "));
    }

    @Test
    public void opensPostAndPlayScreens() {
        // The 12 passed here arrives as the EXTRA_DURATION long extra.
        LobiBridge.openPostVideoActivity("/m.lrmv", "T", 12, "tag");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RecPostVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/m.lrmv T 12 tag", intent.getStringExtra(RecPostVideoActivity.EXTRA_MOVIE_URI) + " "
                + intent.getStringExtra(RecPostVideoActivity.EXTRA_TITLE) + " "
                + intent.getLongExtra(RecPostVideoActivity.EXTRA_DURATION, 0) + " "
                + intent.getStringExtra(RecPostVideoActivity.EXTRA_TAG));
        LobiBridge.openLobiPlayActivity();
        assertEquals(RecPlayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storageLowAndMicUnavailable() {
        LobiBridge.registerDryingUpInStorageObserver("Rec", "low");
        LobiBridge.registerMicEnableErrorObserver("Rec", "mic");
        LobiBridge.setMicEnable(true);
        record(1);
        // From here on, the folder's file system reports 100000 blocks, all of them free.
        ShadowStatFs.registerStats(folder, 100000, 100000, 100000);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setMicrophoneMute(true);
        record(1);
        audio.setMicrophoneMute(false);
        record(1);
        LobiBridge.setMicEnable(false);
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        record(1);
        // Across the four recordings, which vary storage, mute, permission and the mic setting,
        // exactly one storage warning and two mic errors are sent, in this order.
        assertEquals(Arrays.asList("Rec.low()", "Rec.mic()", "Rec.mic()"), sent());
    }

    @Test
    public void uploadStaysPendingUntilLastChunkAndRestarts() throws Exception {
        File movie = new File(folder, "capture_1.lrmv");
        // 600000 bytes from a fixed seed, so the upload can be compared byte for byte.
        byte[] bytes = new byte[600000];
        new Random(7).nextBytes(bytes);
        Files.write(movie.toPath(), bytes);
        String path = movie.getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Running the UploadTask ends in a started MovieUploadService intent carrying the URL the
        // chunks go to; await() polls for it.
        API.sExecutor.execute(new UploadTask((code, json) -> { }, path, "t", "d", 5, "c", false, false, false, false, false));
        Intent started = await(() -> shadowOf(app).getNextStartedService());
        String url = started.getStringExtra(MovieUploadService.EXTRA_UPLOAD_URL);
        LobiBridge.registerMovieUploadedNotification("Rec", "up");
        LobiBridge.registerMovieUploadedErrorNotification("Rec", "failed");

        System.setProperty(API.BASE_URL_PROPERTY, CLOSED);
        try {
            // The service is built by hand from the captured intent. With the API pointed at
            // CLOSED its upload fails, and the error notification names the path.
            Robolectric.buildService(MovieUploadService.class, started).create().startCommand(0, 1);
            await(() -> sent().contains("Rec.failed(" + path + ")"));
        } finally {
            System.setProperty(API.BASE_URL_PROPERTY, server.baseUrl());
        }
        // Setting the context again restarts the unfinished upload with the same file path and
        // upload URL, read from the new service intent.
        NakamapRanking.sharedInstance().setContext(app);
        Intent again = shadowOf(app).getNextStartedService();
        assertEquals(path + " " + url, again.getStringExtra(MovieUploadService.EXTRA_FILE_PATH) + " "
                + again.getStringExtra(MovieUploadService.EXTRA_UPLOAD_URL));

        Record.clear();
        Robolectric.buildService(MovieUploadService.class, again).create().startCommand(0, 1);
        await(() -> sent().contains("Rec.up(" + path + ")"));
        // The server keeps the bytes under the last path segment of the upload URL, and they must
        // equal the file.
        assertArrayEquals(bytes, server.recordBytes(url.substring(url.lastIndexOf('/') + 1)));
        // The whole file took exactly three upload requests answered with 200.
        assertEquals(3, Record.lines().stream().filter(l -> l.contains("/rec/upload/") && l.endsWith("-> 200")).count());
        // The pending entry kept for the path is cleared once the upload completes.
        assertEquals("", KeyValueStore.getValueByKeys("UPLOAD_MOVIES_KEY1", path));
    }
}
