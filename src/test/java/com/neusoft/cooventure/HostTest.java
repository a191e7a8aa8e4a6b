package com.neusoft.cooventure;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What each test of the app has around it: a clean host before (Host.reset), and after it the
 * app's work still on the way ended (Host.settle), so that none of it reaches the next test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

	@Before
	public void resetHost() throws Exception {
		Host.reset();
	}

	@After
	public void settleHost() throws Exception {
		Host.settle();
	}
}
