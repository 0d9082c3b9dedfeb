/*
 * Robolectric tests of three rules shared across the app: a file's extension is taken from its
 * path, several beans survive a trip through their JSON form, and SystemUtil.getRepeatTimes places
 * repeat alarms on coming weekdays at a fixed clock time. The JSON checks write each bean with
 * toJsonStr, read the text into a fresh instance with initWithJsonStr, and cast that result back
 * to the bean type.
 */
package com.renlafen.officeassistant.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dropbox.client2.SystemUtil;
import com.renlafen.officeassistant.activity.recorder.LableBean;
import com.renlafen.officeassistant.activity.recorder.ListMusicBean;
import com.renlafen.officeassistant.activity.recorder.MusicBean;
import com.renlafen.officeassistant.bean.ListShareBean;
import com.renlafen.officeassistant.bean.MemoryTipBean;
import com.renlafen.officeassistant.bean.WinShareBean;
import com.renlafen.officeassistant.util.FileExtensionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

	@Test
	public void extensionIsTheTextAfterTheLastDot() {
		// Only the last dot counts, so a double suffix such as .tar.gz yields gz.
		assertEquals("gz", FileExtensionUtil.getExtension("/sdcard/a.tar.gz"));
		// A dot in a folder name does not count: readme has no dot of its own, so it gets no
		// extension even though my.docs does.
		assertEquals("", FileExtensionUtil.getExtension("/sdcard/my.docs/readme"));
	}

	@Test
	public void beansComeBackFromTheirJson() {
		MemoryTipBean tip = new MemoryTipBean();
		tip.isopen = true;
		tip.isReClock = new int[] { 0, 4 };
		tip.tiptime = 123L;
		// The int array, the boolean and the long must all come back unchanged, e.g. isReClock
		// must print as [0, 4].
		MemoryTipBean tipBack = (MemoryTipBean) new MemoryTipBean().initWithJsonStr(tip.toJsonStr());
		assertTrue(tipBack.isopen);
		assertEquals("[0, 4]", Arrays.toString(tipBack.isReClock));
		assertEquals(123L, tipBack.tiptime);

		WinShareBean server = new WinShareBean();
		server.serverip = "host";
		server.anonymous = true;
		ListShareBean shares = new ListShareBean();
		shares.getListBean().add(server);
		// Checks that a bean held inside a list bean keeps its fields through the round trip.
		ListShareBean sharesBack = (ListShareBean) new ListShareBean().initWithJsonStr(shares.toJsonStr());
		assertEquals("host", sharesBack.getListBean().get(0).serverip);
		assertTrue(sharesBack.getListBean().get(0).anonymous);

		LableBean mark = new LableBean();
		mark.setAddTime("0:5");
		MusicBean music = new MusicBean();
		music.setPath("/sdcard/r.amr");
		music.getLableBean().add(mark);
		ListMusicBean list = new ListMusicBean();
		list.getListBean().add(music);
		// Three levels are nested here: the list, the music bean with its label list, and the
		// label's time string.
		ListMusicBean listBack = (ListMusicBean) new ListMusicBean().initWithJsonStr(list.toJsonStr());
		assertEquals("/sdcard/r.amr", listBack.getListBean().get(0).getPath());
		assertEquals("0:5", listBack.getListBean().get(0).listBean.get(0).getAddTime());
	}

	@Test
	public void repeatTimesFallOnTheNextOfEachWeekdayAtTheSameClockTime() {
		// Seconds and milliseconds of at keep their current values; only hour and minute are
		// checked below.
		Calendar at = Calendar.getInstance();
		at.set(Calendar.HOUR_OF_DAY, 18);
		at.set(Calendar.MINUTE, 30);
		// Day indexes count from Monday as 0, so 0, 3 and 6 must map to Monday, Thursday and
		// Sunday.
		int[] days = { 0, 3, 6 };
		long[] times = SystemUtil.getRepeatTimes(days, at.getTimeInMillis());
		int[] calendarDays = { Calendar.MONDAY, Calendar.THURSDAY, Calendar.SUNDAY };
		long now = System.currentTimeMillis();
		for (int i = 0; i < days.length; i++) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(times[i]);
			assertEquals(calendarDays[i], c.get(Calendar.DAY_OF_WEEK));
			assertEquals(18, c.get(Calendar.HOUR_OF_DAY));
			assertEquals(30, c.get(Calendar.MINUTE));
			// Each time must be strictly after now and at most seven days ahead, so a weekday
			// equal to today whose 18:30 has already passed must move to next week.
			assertTrue(times[i] > now && times[i] <= now + 7L * 24 * 60 * 60 * 1000);
		}
	}
}
