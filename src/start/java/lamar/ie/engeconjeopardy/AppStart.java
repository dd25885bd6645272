package lamar.ie.engeconjeopardy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would, under Robolectric (its host here): resolves the launcher
 * activity from the manifest, creates it and prints what its screen shows. Not a test.
 */
public class AppStart {

	public static void main(String[] args) {
		boolean ok = new JUnitCore().run(Request.method(Launch.class, "launch")).wasSuccessful();
		System.exit(ok ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Launch {
		@Test
		public void launch() throws Exception {
			Context context = RuntimeEnvironment.getApplication();
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
			System.out.println("Started " + launcher.getName() + ": " + activity.getTitle());
			print(activity.getWindow().getDecorView());
		}

		/** Each visible view with an id of the app's, and its text or label. */
		private static void print(View view) {
			if (view.getVisibility() != View.VISIBLE) {
				return;
			}
			if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
				CharSequence shown = view instanceof TextView ? ((TextView) view).getText()
						: view.getContentDescription();
				System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + ": " + shown);
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					print(((ViewGroup) view).getChildAt(i));
				}
			}
		}
	}
}
