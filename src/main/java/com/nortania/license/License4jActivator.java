/*
 * Implements LicenseActivator by handing each license straight to the matching LicenseValidator
 * auto-activation or auto-deactivation call and returning the license that call produces.
 */
package com.nortania.license;

import com.license4j.License;
import com.license4j.LicenseValidator;

import java.net.URL;

/**
 * License Activator that uses License4j API
 */
public class License4jActivator implements LicenseActivator{
    @Override
    public License activate(License license, URL licenseServer) {
	// The server URL is passed to License4j as a string via toExternalForm.
	return LicenseValidator.autoActivate(license, licenseServer.toExternalForm());
    }

    @Override
    public License deactivate(License license, URL licenseServer) {
	return LicenseValidator.autoDeactivate(license, licenseServer.toExternalForm());
    }
}
