package com.qf365.JujinShip00111;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qf365.JujinShip00111.activity.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would: the backend and time stand-ins, then MainActivity under
 * Robolectric. Once the home's data has come it prints what the home screen shows and writes it
 * to target/home.png. Run it with: mvn -q test -Dtest=AppLauncher
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class AppLauncher extends AppTest {

	@Test
	public void start() throws Exception {
		// setupActivity takes MainActivity through create, start and resume.
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		TextView clock = (TextView) activity.findViewById(R.id.count_ll_clock);
		ImageView promotion = (ImageView) activity.findViewById(R.id.home_promote_img);
		// Both the countdown and the promotion picture arrive through background network work, so
		// the test waits until both are set.
		waitFor(() -> clock.getText().length() > 0 && promotion.getDrawable() != null);
		print(activity.findViewById(R.id.realtabcontent));
		View screen = activity.getWindow().getDecorView();
		// Sized from the decor view, which the qualifiers make 360 by 1000 dp.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must already exist, as a Maven build makes it.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/home.png");
	}

	/** Prints the text and pictures of each shown view, in order. */
	private static void print(View view) {
		// Skips hidden and gone views along with all of their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// An empty text view prints nothing, and an image view prints only once it has a drawable.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			System.out.println("[picture]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
