/*
 * The game's start: runs the app under Robolectric the way Android does (GhostRushApplication, then
 * the launcher SplashActivity, then GhostRush after the splash delay) with the stand-in ranking
 * server on this machine, then plays the native game's part: the static calls the C++ game makes
 * into GhostRush, Cocos2dxHandler and AdsViewHandler, as named on the command line, each followed
 * by what it led to (see Host).
 *
 *   ./start [--png FILE] CALL [ARGS...] ...      e.g. ./start lobiSendScore 1200 lobiGetRankingList
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.melvodor.lobi.ranking.sdk.net.API;

import java.util.Arrays;

import jp.co.cyvabex.Jyubakurei.GhostRush;
import jp.co.cyvabex.Jyubakurei.SplashActivity;
import jp.co.cyvabex.Jyubakurei.cocos2dxInterface.AdsViewHandler;
import jp.co.cyvabex.Jyubakurei.cocos2dxInterface.Cocos2dxHandler;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.RankingServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Game {
    public static void main(String[] args) {
        Host.main(Game.class, args);
    }

    // Started before the application, whose onCreate signs up; unless lobi.api.base names a server already.
    @BeforeClass
    public static void startServer() {
        if (System.getProperty(API.BASE_URL_PROPERTY) == null) {
            System.setProperty(API.BASE_URL_PROPERTY, RankingServer.start(0).baseUrl());
        }
        System.out.println("ranking server: " + System.getProperty(API.BASE_URL_PROPERTY));
    }

    @Test
    public void run() throws Exception {
        Host host = new Host();
        // a phone with the Play store, whose billing service the game uses
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(host.app().getPackageManager()).installPackage(store);
        System.out.println("> GhostRushApplication created");
        host.settle();
        host.report();
        System.out.println("> launcher: SplashActivity");
        host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(host.app(), SplashActivity.class));
        host.report();
        host.runAll(Arrays.asList("wait", "3000"));
        host.runAll(Host.args(), GhostRush.class, Cocos2dxHandler.class, AdsViewHandler.class);
    }
}
