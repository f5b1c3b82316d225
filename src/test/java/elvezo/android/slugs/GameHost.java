package elvezo.android.slugs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part that a device gives the game and Robolectric does not: a surface whose holder
 * locks a Canvas (a new one a frame, so that nothing piles up in it), media info for MediaPlayer,
 * an orientation sensor, touches, and a bounded wait for the game thread.
 */
@Implements(SurfaceView.class)
public class GameHost extends ShadowSurfaceView {
	private final SurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas(Rect dirty) {
			return new Canvas();
		}
	};

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	private static Sensor orientation;

	/** Media info and the orientation sensor; called before MenuActivity starts. */
	static void prepare() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors()).addSensor(orientation);
	}

	private static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/** Tilts the phone: values[1] of the orientation sensor is the pitch in degrees. */
	static void tilt(float pitch) {
		shadowOf(sensors()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] {0, pitch, 0}).build());
	}

	/** Creates the surface, as a device does once the view is shown: the game thread starts. */
	static GameView.GameViewThread startSurface(GameActivity game) {
		GameView view = (GameView) game.findViewById(R.id.gameview);
		view.surfaceCreated(view.getHolder());
		return view.getThread();
	}

	/** Destroys the surface: the game thread stops and is joined. */
	static void stopSurface(GameActivity game) {
		GameView view = (GameView) game.findViewById(R.id.gameview);
		if (view.getThread().isAlive()) view.surfaceDestroyed(view.getHolder());
	}

	static void tap(GameActivity game, float x, float y) {
		long now = SystemClock.uptimeMillis();
		game.findViewById(R.id.gameview).onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper until the condition holds; the bound is generous, for a shared and
	 * noisy machine.
	 */
	static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 90000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.getAsBoolean()) return;
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner instanceof Class ? null : owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
