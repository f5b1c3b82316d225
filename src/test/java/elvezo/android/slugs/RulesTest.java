package elvezo.android.slugs;

import static elvezo.android.slugs.GameHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import java.lang.reflect.Method;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The rules that play rests on: level scripts and quotas, score bonuses and medals, and how slugs,
 * stones, eyes and the hunter move and hit. The game screen is created (its loop is not started),
 * so that sprites, screen size and sounds are as in play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", shadows = GameHost.class)
public class RulesTest {
	private static final int W = 480;
	private ActivityController<GameActivity> controller;
	private GameView.GameViewThread thread;

	@Before
	public void createGameScreen() {
		GameHost.prepare();
		Robolectric.buildActivity(MenuActivity.class).setup();
		GameActivity.currentlevel = 1;
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		thread = ((GameView) controller.get().findViewById(R.id.gameview)).getThread();
		GameActivity.playinfo.clear();
	}

	@After
	public void closeGameScreen() {
		controller.pause().stop().destroy();
	}

	private int played(int sound) {
		GameHost.idle();
		return shadowOf((SoundPool) field(GameActivity.class, "spsounds")).getResourcePlaybacks(sound).size();
	}

	@Test
	public void everyLevelsQuotaIsTheSmallestSlugsItsScriptSpawns() {
		for (byte level = 1; level <= 30; level++) {
			Processor.setLevel(level);
			int spawned = 0;
			for (int time = 0; time < 1000; time++) {
				Processor.process(time);
				int smallest = 1 << (int) Processor.getArg1();
				if (Processor.getTask() == Processor.ADD_SLUG) spawned += smallest;
				if (Processor.getTask() == Processor.ADD_SLUGS_GROUP) spawned += smallest * (int) Processor.getArg2();
			}
			Processor.setLevel(level);
			assertEquals("level " + level, Processor.getSlugsToKill(), spawned);
		}
		Processor.setLevel((byte) 1);
		for (int kill = 1; kill < 13; kill++) assertFalse(Processor.slugKilled());
		assertTrue(Processor.slugKilled());
	}

	@Test
	public void levelsPlaceHunterGirlAndStones() {
		Processor.setLevel((byte) 10);
		assertEquals(50, Processor.getHunterLocation());
		assertTrue(Processor.isGirlPresent());
		assertEquals(W / 2 - 15, Processor.getGirlLocation());
		Processor.setLevel((byte) 17);
		assertEquals(W - 80, Processor.getGirlLocation());
		assertEquals(W - 10, Processor.getStonesLocations()[0]);
		Processor.setLevel(Processor.SURVIVE_MODE);
		assertFalse(Processor.isGirlPresent());
		assertEquals(5, Processor.getStonesCount());
		assertEquals(0, Processor.getStonesLocations()[0]);
	}

	@Test
	public void survivalSendsStrongerSlugsOverTimeThenStops() {
		Processor.setLevel(Processor.SURVIVE_MODE);
		int[][] expected = {{0, 0}, {5, 1}, {33, 1}, {65, 2}, {89, 3}, {94, 1}, {179, 4}};
		for (int[] tick : expected) {
			Processor.process(tick[0]);
			assertEquals(Processor.ADD_SLUG, Processor.getTask());
			assertEquals("time " + tick[0], tick[1], (int) Processor.getArg1());
		}
		Processor.process(1);
		assertEquals(Processor.DO_NOTHING, Processor.getTask());
		Processor.process(4124);
		assertEquals(Processor.DO_NOTHING, Processor.getTask());
	}

	@Test
	public void finalScoreAddsBonusesAndMedalsFollowThePlay() {
		PlayInfo play = new PlayInfo();
		play.setTotalscore(1000);
		play.addThrownStone(0);
		play.addThrownStone(2);
		play.addSlugsKilled(2);
		assertEquals(66f, play.getAccuracy(), 0);
		play.addComboshotsx2();
		play.addComboshotsx3();
		play.addHeroshot();
		assertEquals(1000 + 50 + 200 + 150 + 660, play.getFinalScore());
		assertTrue(play.isMedal_combox3() && play.isMedal_courage());
		assertFalse(play.isMedal_accuracy());
		play.addSlugsKilled(1);
		assertTrue(play.isMedal_accuracy());
		play.clear();
		assertEquals(0, play.getFinalScore());
		assertFalse(play.isMedal_combox3() || play.isMedal_courage());
	}

	@Test
	public void thrownStoneBouncesTwiceThenCountsItsKills() {
		Stone stone = new Stone(0);
		assertFalse(stone.visible);
		float ground = stone.y;
		stone.jump(true, 100, 200, 0);
		stone.push();
		stone.push();
		stone.slugKilled();
		while (stone.inair) stone.push();
		assertEquals(ground, stone.y, 0);
		assertEquals(1, GameActivity.playinfo.getHeroshots());
		assertEquals(100f, GameActivity.playinfo.getAccuracy(), 0);

		stone.jump(true, 100, 200, 0);
		for (int frame = 0; frame < 10; frame++) stone.push();
		stone.slugKilled();
		stone.slugKilled();
		while (stone.inair) stone.push();
		stone.jump(true, 100, 200, 0);
		for (int frame = 0; frame < 10; frame++) stone.push();
		for (int kill = 0; kill < 3; kill++) stone.slugKilled();
		while (stone.inair) stone.push();
		assertEquals(1, GameActivity.playinfo.getComboshotsx2());
		assertEquals(1, GameActivity.playinfo.getComboshotsx3());
		assertEquals(1, GameActivity.playinfo.getHeroshots());

		stone.jump(true, W - 20, 200, 8);
		while (stone.inair) {
			stone.push();
			assertTrue(stone.x > 0 && stone.x < W - Stone.face.getWidth());
		}
		assertEquals(2, played(R.raw.stone_bounce));
		assertEquals(6 * 100 / 7, GameActivity.playinfo.getAccuracy(), 0);
	}

	@Test
	public void slugFallsSitsJumpsAndBouncesOffTheEdges() {
		Slug slug = new Slug(200, GameView.GameViewThread.SLUGS_ADD_LEVEL, (byte) 0, (byte) 0);
		float ground = GameActivity.P_GROUND_LEVEL - Slug.faces_sitting[0].getHeight();
		while (slug.y < ground) slug.push();
		assertEquals(200, slug.x, 0);
		assertEquals(10, slug.getPointsForKill());
		int frame = 0;
		while (slug.getFace() != Slug.faces_flies[0]) {
			slug.push();
			assertTrue(++frame < 100);
		}
		assertTrue(frame > 50);
		slug.push();
		assertEquals(1, Math.abs(slug.x - 200), 0.01);
		slug.y = ground - 40;
		assertEquals(30, slug.getPointsForKill());
		assertTrue(slug.contains(slug.x + 1, slug.y + 8));
		assertFalse(slug.contains(slug.x, slug.y + 8) || slug.contains(slug.x + 1, slug.y + 7));
		assertTrue(played(R.raw.slug_ground) == 1 && played(R.raw.slug_jump) == 1);

		Slug split = new Slug(W - Slug.faces_sitting[2].getWidth() - 1, 100, (byte) 2, (byte) 1);
		float rightmost = split.x;
		for (frame = 0; frame < 50; frame++) {
			split.push();
			rightmost = Math.max(rightmost, split.x);
		}
		assertTrue(rightmost < W - Slug.faces_sitting[2].getWidth() && split.x < rightmost);
	}

	@Test
	public void eyeBouncesLowerUntilItRestsThenLeavesTheScreen() {
		Eye eye = new Eye(W / 2, 100);
		float ground = GameActivity.P_GROUND_LEVEL - Eye.face.getHeight();
		float lastPeak = -Float.MAX_VALUE;
		boolean rising = false;
		int frames = 0;
		while (eye.active) {
			float before = eye.y;
			eye.push();
			if (eye.y < before) rising = true;
			if (rising && eye.y > before) {
				assertTrue(before > lastPeak);
				lastPeak = before;
				rising = false;
			}
			assertTrue(++frames < 5000);
		}
		assertEquals(ground, eye.y, 0);
		assertTrue(eye.x < -Eye.face.getWidth() || eye.x > W);
		assertTrue(played(R.raw.eye_bounce) > 0 && played(R.raw.eye_ground) == 1);
	}

	@Test
	public void hunterMovesInsideTheScreenJumpsAndWalksByItself() {
		Hunter hunter = new Hunter(Hunter.MALE);
		hunter.startNewLife(225, true, 10);
		float ground = hunter.y;
		hunter.moveX(10);
		assertEquals(235, hunter.x, 0);
		hunter.moveX(-235);
		hunter.moveX(W - 40 - 235);
		assertEquals(235, hunter.x, 0);
		assertTrue(hunter.contains(232, ground + 8) && !hunter.contains(231, ground + 8));
		assertFalse(hunter.contains(240, ground + 7));

		hunter.jump();
		float top = ground;
		while (hunter.inair) {
			hunter.moveX(0);
			top = Math.min(top, hunter.y);
		}
		assertEquals(ground, hunter.y, 0);
		assertEquals(77, ground - top, 1);

		Hunter girl = new Hunter(Hunter.FEMALE);
		girl.startNewLife(50, true, 1);
		girl.setAutoSteps(0.5f, 2);
		for (int step = 0; step < 4; step++) girl.getX(false);
		assertEquals(51, girl.x, 0);
		girl.setAutoSteps(-10, -1);
		girl.getX(true);
		assertEquals(51, girl.x, 0);
		for (int step = 0; step < 100; step++) {
			float before = girl.x;
			girl.getX(false);
			assertTrue(girl.x > 0 && girl.x < W - 40);
			assertEquals(10, Math.abs(girl.x - before), 0);
		}
	}

	@Test
	public void tiltOfThePhoneSetsTheHunterSpeed() {
		float[][] pitchToSpeed = {{20, -4.366f}, {115, -12.634f}, {80, -10}, {-60, 10}, {-130, 10.366f}};
		for (float[] pair : pitchToSpeed) {
			GameHost.tilt(pair[0]);
			assertEquals("pitch " + pair[0], pair[1], (Float) field(thread, "hunterTargetX"), 0.001);
		}
	}

	@Test
	public void eyesGiveLivesAndSlugsTakeThemThenSplit() throws Exception {
		Method mechanics = thread.getClass().getDeclaredMethod("mechanics");
		mechanics.setAccessible(true);
		Hunter hunter = field(thread, "hunter");
		List<Eye> eyes = field(thread, "eyes");
		List<Slug> slugs = field(thread, "slugs");

		eyes.add(new Eye(hunter.x + 10, hunter.y + 20));
		mechanics.invoke(thread);
		assertTrue("no life to give at full lives", eyes.get(0).active);
		hunter.lifes = 5;
		mechanics.invoke(thread);
		assertEquals(6, hunter.lifes);
		assertFalse(eyes.get(0).active);

		int quota = Processor.getSlugsToKill();
		slugs.add(new Slug(hunter.x, hunter.y, (byte) 1, (byte) 0));
		mechanics.invoke(thread);
		assertEquals(6 - Hunter.SLUGS_DAMAGE[1], hunter.lifes);
		assertFalse(slugs.get(0).active);
		assertTrue(slugs.get(1).active && slugs.get(2).active && slugs.get(1).size == 0 && slugs.get(2).size == 0);
		assertEquals(quota, Processor.getSlugsToKill());

		slugs.get(1).active = false;
		slugs.get(2).active = false;
		slugs.add(new Slug(hunter.x, hunter.y, (byte) 4, (byte) 0));
		mechanics.invoke(thread);
		assertEquals(0, hunter.lifes);
		assertTrue(thread.isPaused() && !thread.isPausedButtonPressed());
		assertEquals(1, hunter.getTransformation());
	}
}
