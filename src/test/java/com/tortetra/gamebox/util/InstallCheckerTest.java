/*
 * Ties the apk path the downloader writes to the one InstallChecker looks for, then reads the
 * install status for three combinations of download state, apk file and version.
 */
package com.tortetra.gamebox.util;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.db.DownloadDBHelper;

@RunWith(RobolectricTestRunner.class)
public class InstallCheckerTest {

	@Test
	public void apkWrittenByTheDownloaderIsTheOneTheCheckerFinds() throws Exception {
		GameInfoBean game = new GameInfoBean();
		game.packageName = "com.gamewoo.fruit";
		game.versionCode = 3;
		// With com.gamewoo.fruit and 3, this gives the apk directory plus
		// com.gamewoo.fruit[3].apk.
		String written = String.format(AppConfig.INFO_APK_FILEPATH_FORMAT, game.packageName, game.versionCode);
		// the form the download service builds by hand when a silent download ends
		assertEquals(FileUtil.getApkDir() + game.packageName + "[" + game.versionCode + "].apk", written);

		DownloadDBHelper downloads = new DownloadDBHelper();
		downloads.replaceGameState(game, 3);
		assertEquals(3, InstallChecker.getInstallStatus(game));

		// The parent directories come first, because createNewFile throws an IOException when they
		// are missing.
		new File(written).getParentFile().mkdirs();
		new File(written).createNewFile();
		downloads.replaceGameState(game, 1);
		assertEquals(0, InstallChecker.getInstallStatus(game));

		// Only versionCode changes here; the database row and the [3] file stay as they are, and
		// the expected status becomes 5.
		game.versionCode = 4;
		assertEquals(5, InstallChecker.getInstallStatus(game));
	}
}
