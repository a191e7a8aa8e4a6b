/*
 * Tests that a GPS fix set on the Robolectric LocationManager shadow, together with an address set
 * on the geocoder shadow of the model's location client, ends up in the LocationBean of the
 * application's LocationModel. hostAt only seeds the shadows, so it must run before a location is
 * started or requested; the model then reads them. The model is shared through BaseApplication, so
 * a bean stored by one request stays readable until a later request replaces it, which the
 * switch-off test relies on.
 */
package com.neusoft.cooventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import com.android.base.BaseApplication;
import com.android.location.LocationBean;
import com.android.location.LocationModel;
import com.android.location.LocationSharePreference;
import com.android.location.example.LocationTest;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Location: the host's location, set with ShadowLocationManager and its Geocoder, reaches the
 * app through the location stand-in, LocationCore and LocationModel.
 */
public class LocationModelTest extends HostTest {
	private LocationModel model;

	@Before
	public void setUp() throws Exception {
		// The model comes from the application object rather than being built here, so a bean
		// stored while the example activity runs is read back through this same reference.
		model = BaseApplication.getBaseApplication().getLocationModel();
	}

	private void hostAt(double latitude, double longitude, String city) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		shadowOf((LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		Address address = new Address(Locale.CHINA);
		address.setAdminArea("天津市");
		address.setLocality(city);
		address.setSubLocality("滨海新区");
		// The address line is province + city + district: 天津市 + 天津 + 滨海新区 gives the 天津市天津滨海新区 that
		// the first test expects from getAddress.
		address.setAddressLine(0, "天津市" + city + "滨海新区");
		shadowOf(model.getLocationClient().getGeocoder()).setFromLocation(Arrays.asList(address));
	}

	@Test
	public void theExampleStartsLocationAndLogsTheHostsCity() throws Exception {
		// Starting with no bean proves that every value checked below comes from this run.
		assertEquals(null, model.getLocationBean());
		hostAt(39.0, 117.7, "天津");
		Robolectric.buildActivity(LocationTest.class).setup();
		assertTrue(LocationModel.locationDone);
		assertEquals("城市天津", ShadowLog.getLogsForTag(LocationTest.class.getName()).get(0).msg);
		LocationBean bean = model.getLocationBean();
		assertEquals(39.0, bean.getLatitude(), 1e-9);
		assertEquals(117.7, bean.getLongitude(), 1e-9);
		assertEquals("天津市", bean.getProvince());
		assertEquals("滨海新区", bean.getDistrict());
		assertEquals("天津市天津滨海新区", bean.getAddress());
	}

	@Test
	public void theExampleOpensBeforeAnyLocationIsStored() throws Exception {
		Robolectric.buildActivity(LocationTest.class).setup();
		assertNull(model.getLocationBean());
		// Without hostAt no fix is seeded, so the example logs nothing and no bean is stored.
		assertTrue(ShadowLog.getLogsForTag(LocationTest.class.getName()).isEmpty());
	}

	@Test
	public void switchedOffLocationAsksNothing() throws Exception {
		hostAt(39.0, 117.7, "天津");
		model.requestLocation();
		// The host moves to 上海 only after the 天津 bean is stored, so a later city of 上海 can only
		// come from a fresh request.
		hostAt(31.2, 121.5, "上海");
		// While switched off, neither startLocation nor requestLocation may replace the 天津 bean;
		// the finally block switches it back on so a failing assertion cannot leave this static
		// flag off for later tests.
		LocationModel.setCanLocation(false);
		try {
			model.startLocation();
			model.requestLocation();
			assertEquals("天津", model.getLocationBean().getCity());
		} finally {
			LocationModel.setCanLocation(true);
		}
		model.requestLocation();
		assertEquals("上海", model.getLocationBean().getCity());

		// The preference reads as allowed at first and reads back false once it is set to false.
		assertTrue(LocationSharePreference.canLocation(Host.app()));
		LocationSharePreference.setLocation(Host.app(), false);
		assertFalse(LocationSharePreference.canLocation(Host.app()));
	}
}
