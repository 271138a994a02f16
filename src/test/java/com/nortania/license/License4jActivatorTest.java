/*
 * Checks that License4jActivator does not report success for a licence that failed validation,
 * calling both activate and deactivate against a local server URL.
 */
package com.nortania.license;

import com.license4j.ActivationStatus;
import com.license4j.License;
import com.license4j.LicenseValidator;
import org.junit.Test;

import java.net.URL;

import static org.junit.Assert.assertNotEquals;

public class License4jActivatorTest {
    @Test
    public void licenseThatDidNotValidateIsNeitherActivatedNorDeactivated() throws Exception {
	License license = LicenseValidator.validate("MADE-UP-KEY-12345", HydraLicenseStore.HYDRA_PUBLIC_KEY,
		HydraLicenseStore.INTERNAL_STRING, null, null, 0);
	URL server = new URL("http://localhost:9/");
	License4jActivator activator = new License4jActivator();
	// assertNotEquals accepts any other status, so the test requires only that neither call
	// reports completion.
	assertNotEquals(ActivationStatus.ACTIVATION_COMPLETED, activator.activate(license, server).getActivationStatus());
	assertNotEquals(ActivationStatus.DEACTIVATION_COMPLETED, activator.deactivate(license, server).getActivationStatus());
    }
}
