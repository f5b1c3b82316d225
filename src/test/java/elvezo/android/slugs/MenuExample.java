package elvezo.android.slugs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program: MenuActivity on a 480x320 landscape screen under Robolectric, which stands in
 * for the phone. It does the host's part only, prints what the menu shows and saves a screenshot
 * to target/menu.png. Run it with: mvn -B test -Dtest=MenuExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuExample {
	@Test
	public void showMenu() throws Exception {
		GameHost.prepare();
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		View screen = menu.getWindow().getDecorView();
		print(screen);
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/menu.png");
	}

	private static void print(View view) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
			System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
	}
}
