/*
 * The Unity example: what a Unity game does with the ranking SDK, under Robolectric with the
 * stand-in ranking server on this machine. Unity's own player activity is the host's (a plain
 * Activity stands in for it); the game's scripts call LobiBridge.init with the application, then
 * the bridge's static calls named on the command line, each followed by what it led to (see
 * Host). Replies that the bridge sends to a GameObject show as "UnityPlayer: ..." lines.
 *
 *   ./start unity [--png FILE] CALL [ARGS...] ...
 *   e.g. ./start unity signupWithBaseName Lobi OnSignup s1 player sendRanking Lobi OnSent r1 board1 1200
 */
package host;

import android.app.Activity;
import android.content.Intent;

import com.melvodor.lobi.ranking.sdk.model.Configuration;
import com.melvodor.lobi.ranking.sdk.unity.LobiBridge;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Unity {
    public static void main(String[] args) {
        Host.main(Unity.class, args);
    }

    @BeforeClass
    public static void startServer() {
        Game.startServer();
    }

    @Test
    public void run() throws Exception {
        Host host = new Host();
        host.settle();
        host.report();
        System.out.println("> Unity's player activity");
        host.launch(new Intent(host.app(), Activity.class));
        System.out.println("> LobiBridge.init(application)");
        LobiBridge.init(host.app());
        Configuration cfg = Configuration.currentConfiguration();
        System.out.println("  configuration: client_id=" + cfg.getCliendId() + " account_base_name="
                + cfg.getAccountBaseName() + " ad_platform=" + cfg.getAdPlatform());
        host.settle();
        host.report();
        host.runAll(Host.args(), LobiBridge.class);
    }
}
