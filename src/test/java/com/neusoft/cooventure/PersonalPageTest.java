/*
 * Tests the 我的 tab of the home screen for a student (zhangsan) and a community user (lisi): the
 * fields shown, the unread count, the head picture and the screen each row opens. It also checks
 * that repeated tab clicks keep one personal page, and that when unread counts fail, exactly two
 * toasts appear and no more follow. personalPage and headColour are also called from the message
 * tests.
 */
package com.neusoft.cooventure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.neusoft.cooventure.activity.personal.MessageActivity;
import com.neusoft.cooventure.activity.personal.MyExerciseActivity;
import com.neusoft.cooventure.activity.personal.NoticeActivity;
import com.neusoft.cooventure.activity.personal.SettingActivity;
import com.neusoft.cooventure.activity.personal.UserInfoActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PersonalPageTest extends HostTest {

	/** Logs in and opens the 我的 tab of the home screen. */
	static Activity personalPage(String name) throws Exception {
		// Every test user shares the password 123456.
		Host.login(name, "123456");
		Activity index = Host.start(new Intent(Host.app(), IndexActivity.class));
		Host.click(index, R.id.index_bottom_personal);
		return index;
	}

	/** The colour in the middle of the picture a view shows, once Volley's batched reply is in. */
	static int headColour(final ImageView head) throws Exception {
		Host.waitFor(() -> {
			// Advancing the main looper inside the condition lets delayed deliveries run; checking
			// the drawable alone would never see it change.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return head.getDrawable() != null;
		});
		// Assumes the drawable is a BitmapDrawable at least 11 pixels on each side, since pixel
		// (10, 10) is sampled.
		return ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(10, 10);
	}

	@Test
	public void showsTheStudentWithUnreadCountAndOpensEachRow() throws Exception {
		Activity index = personalPage("zhangsan");
		View page = index.getWindow().getDecorView();
		// The unread badge becomes visible only once the count arrives, so the wait comes before
		// reading 12.
		Host.waitFor(() -> page.findViewById(R.id.message_systemUnread).getVisibility() == View.VISIBLE);
		assertEquals("12", Host.text(page, R.id.message_systemUnread));
		assertEquals("zhangsan", Host.text(page, R.id.indexPage2_userName));
		assertEquals("20150001", Host.text(page, R.id.indexPage2_StudentNumber));
		assertEquals("滨海大学 计算机学院", Host.text(page, R.id.indexPage2_school));
		assertEquals(0xff4a90d9, headColour((ImageView) page.findViewById(R.id.index_page2_userHeadValue)));

		// rows and opens are parallel: clicking rows[i] must start opens[i]; both the message row
		// and the system-message row open MessageActivity.
		int[] rows = { R.id.index_page2_userHead, R.id.index_page2_message, R.id.message_system, R.id.index_page2_exercise,
				R.id.message_notice, R.id.index_page2_setting };
		Class<?>[] opens = { UserInfoActivity.class, MessageActivity.class, MessageActivity.class, MyExerciseActivity.class,
				NoticeActivity.class, SettingActivity.class };
		for (int i = 0; i < rows.length; i++) {
			Host.click(index, rows[i]);
			assertEquals(opens[i].getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void communityUserHasSchoolAloneNoNumberNoNoticeRowAndTheDefaultHead() throws Exception {
		Activity index = personalPage("lisi");
		View page = index.getWindow().getDecorView();
		assertEquals("lisi", Host.text(page, R.id.indexPage2_userName));
		assertEquals(View.GONE, page.findViewById(R.id.indexPage2_StudentNumber).getVisibility());
		assertEquals("社会用户", Host.text(page, R.id.indexPage2_school));
		assertEquals(View.GONE, page.findViewById(R.id.message_notice).getVisibility());
		// With no picture set, the head keeps the userhead_bg background, identified by the
		// resource it was created from.
		assertEquals(R.drawable.userhead_bg, shadowOf(page.findViewById(R.id.index_page2_userHeadValue).getBackground()).getCreatedFromResId());
	}

	@Test
	public void theTabsShowOnePersonalPageAtATime() throws Exception {
		Activity index = personalPage("zhangsan");
		// After the personal tab is clicked again and then home is clicked, id_content holds
		// exactly two children: the visible home page and the one hidden personal page.
		Host.click(index, R.id.index_bottom_personal);
		Host.click(index, R.id.index_bottom_home);
		ViewGroup content = (ViewGroup) index.findViewById(R.id.id_content);
		assertEquals(2, content.getChildCount());
		assertEquals(View.VISIBLE, content.getChildAt(0).getVisibility());
		assertEquals(View.GONE, content.getChildAt(1).getVisibility());
	}

	@Test
	public void anUnreadCountFailingAfterItsPageWasLeftIsShownByTheNewPageAlone() throws Exception {
		Host.login("zhangsan", "123456");
		// the server forgets the session, so each unread count fails
		Host.SERVER.reset();
		ShadowToast.reset();
		FragmentActivity index = Host.start(new Intent(Host.app(), IndexActivity.class));
		// The tab is clicked twice before pending fragment transactions run, so both clicks are
		// handled back to back.
		index.findViewById(R.id.index_bottom_personal).performClick();
		index.findViewById(R.id.index_bottom_personal).performClick();
		index.getSupportFragmentManager().executePendingTransactions();
		Host.waitFor(() -> ShadowToast.shownToastCount() == 2);
		// Once two toasts have appeared, a further second of waiting must add none, so a count
		// failing late shows no third toast.
		long end = System.currentTimeMillis() + 1000;
		Host.waitFor(() -> System.currentTimeMillis() > end);
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
	}
}
