package com.nortania.license;

import com.license4j.License;

import java.net.URL;

/**
 * Interface to abstract activation process that is provided by the License4j API
 */
public interface LicenseActivator {
    /**
     * Activate the license
     * @param license License object to be activate
     * @param licenseServer URL used to activate the license
     * @return Updated license object with correct activation status.
     */
    License activate(License license, URL licenseServer);

    /**
     * Deactivate the license if there is an activation
     * @param license License object to be deactivated
     * @param licenseServer URL used to deactivate the license
     * @return Updated license object with correct activation status.
     */
    License deactivate(License license, URL licenseServer);
}
