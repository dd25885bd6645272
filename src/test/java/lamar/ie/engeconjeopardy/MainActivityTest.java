package lamar.ie.engeconjeopardy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void mainMenuOpensWithItsButtonsAndData() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(1, main.detaillist.size());
	}
}
