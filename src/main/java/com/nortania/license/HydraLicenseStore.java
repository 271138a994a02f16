package com.nortania.license;

import com.license4j.ActivationStatus;
import com.license4j.License;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Utility to store the Hydra license in a local properties file and activate it on a license server
 */
public class HydraLicenseStore {
    /** Public key used to validate licenses */
    public static String HYDRA_PUBLIC_KEY="30819f300d06092a864886f70d010101050003818d003081893032301006072a8648ce3d02002EC311215SHA512withECDSA106052b81040006031e00040b6c7af5999a8fc6e61a382fa6bc4c91fd627af9c60d62a2df967948G02818100976a2f77f6e9b7dc0e8a50e3ef66561eb0821d8b68f6d46b825e75339a6b4290a3664ffbbf8a333a77df9bad32c0bf48db720a5d8292ee82fc2d2db400fe2c7c249cbd344cee89761ec453fca8dd55e2add0f3599a20dd9c8660b5a03bf05a7d03RSA4102413SHA512withRSAe06d1f9d639f4764a3a5533873704c9555bcbde558fe9f153ca260a55f7480bd0203010001";
    /** License object product ID*/
    public static String PRODUCT_ID="hydra";
    /** Internally known string to identify a valid public key */
    public static String INTERNAL_STRING="gesafelstein";

    /** Property name used in local properties file for the max-cores property name */
    public static String MAX_CORES="max-cores";

    /** Property name used in local properties file for the complete activated license */
    public static String ACTIVATED_LICENSE = "activated-license";

    /** Property name used in local properties file for the floating key */
    public static String FLOATING_KEY = "floating-key";

    /** Property name used in local properties file for the license key */
    public static String LICENSE_KEY = "license-key";

    /** Default storage name for license*/
    public static Path DEFAULT_LICENSE_STORE = Paths.get(System.getProperty("user.home"), ".examplevendor", "hydra.license");

    /** Default activation server */
    public static String DEFAULT_ACTIVATION_SERVER = "https://activation.examplevendor.example/algas/";

    private final URL licenseServer;
    private final Path licenseFile;
    private final LicenseActivator licenseActivator;

    /**
     * Hydra license store all license properties in a local properties file
     * (default location is in user HOME directory).
     * @param licenseServer server to activate/deactivate licenses
     * @param licenseFile file to store complete hydra license string (as provided by activation server or support)
     */
    public HydraLicenseStore(URL licenseServer, Path licenseFile) {
	this.licenseServer = licenseServer;
	this.licenseFile = licenseFile;
	this.licenseActivator = new License4jActivator();
    }
    
    /**
     * Hydra license store all license properties in a local properties file
     * (default location is in user HOME directory).
     * @param licenseServer server to activate/deactivate licenses
     * @param licenseFile file to store complete hydra license string (as provided by activation server or support)
     * @param licenseActivator class to perform activation and deactivation
     */
    public HydraLicenseStore(URL licenseServer, Path licenseFile, LicenseActivator licenseActivator) {
	this.licenseServer = licenseServer;
	this.licenseFile = licenseFile;
	this.licenseActivator = licenseActivator;
    }


    /**
     * Check is any activation needs to be performed
     * @return true if there is a key but no activation, otherwise false
     */
    public boolean needsActivation() throws IOException {
	// True only with a stored key and no stored activated license. A missing file loads as empty,
	// so this returns false.
	Properties licenseProperties = loadProperties();
	return licenseProperties.getProperty(HydraLicenseStore.ACTIVATED_LICENSE) == null &&
		licenseProperties.getProperty(HydraLicenseStore.LICENSE_KEY) != null;
    }

    /**
     * Activate a floating license.
     * @param licenseKey license key
     * @return returns a license object with activation status (e.g. activation completed, activation not needed ...)
     */
    public License activate(String licenseKey) throws IOException {
	// verify that key is valid
	License license = LicenseValidator.validate(
		licenseKey,
		HydraLicenseStore.HYDRA_PUBLIC_KEY,
		HydraLicenseStore.INTERNAL_STRING, null, null,
		0);

	// Activation is tried only for a key that passes validation. Otherwise the validator's result
	// is returned as is, and the caller reads its validation status.
	if (license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
	    license = licenseActivator.activate(license, licenseServer);
	    // The file is written only after the server reports completion. A refused or failed
	    // activation leaves the stored properties unchanged.
	    if (license.getActivationStatus() == ActivationStatus.ACTIVATION_COMPLETED) {
		// Existing entries are loaded first because save rewrites the whole file. Loading them
		// keeps other properties while the key and activated license are added together.
		Properties licenseProperties = loadProperties();
		licenseProperties.setProperty(LICENSE_KEY, licenseKey);
		licenseProperties.setProperty(ACTIVATED_LICENSE, license.getLicenseString());
		save(licenseProperties);
	    }
	}

	return license;
    }

    public License activate() throws IOException {
	// Activates again with the key kept in the file by an earlier activate(String).
	return activate(loadProperties().getProperty(HydraLicenseStore.LICENSE_KEY));
    }

    /**
     * Deactivate the license
     * @return returns a license object with deactivation status (e.g. deactivation completed, deactivation  not needed ...)
     * @throws IOException
     */
    public License deactivate() throws IOException {
	Properties licenseProperties = loadProperties();

	// read the activated license to deactivate it
	License license = LicenseValidator.validate(
		licenseProperties.getProperty(HydraLicenseStore.ACTIVATED_LICENSE),
		HydraLicenseStore.HYDRA_PUBLIC_KEY,
		HydraLicenseStore.PRODUCT_ID, null, null,
		null,
		null);

	// Deactivation needs the stored activated license, not the key, and goes to the server only if
	// that license validates.
	if (license.getValidationStatus() == ValidationStatus.LICENSE_VALID)
	{
	    license = licenseActivator.deactivate(license, licenseServer);
	    // Only the activated license entry is removed. The key stays, so needsActivation becomes
	    // true again and activate() can reactivate from the file.
	    if (license.getActivationStatus() == ActivationStatus.DEACTIVATION_COMPLETED) {
		licenseProperties.remove(ACTIVATED_LICENSE);
		save(licenseProperties);
	    }
	}

	return license;
    }


    /**
     * Save the floating key information and floating activation
     * @param licenseProperties properties object with license information
     */
    private void save(Properties licenseProperties) throws IOException {
	// The parent directory may not exist yet, as with the default location under the user's home.
	// The FileWriter would fail without it.
	Files.createDirectories(licenseFile.getParent());
	try (FileWriter fileWriter = new FileWriter(licenseFile.toFile())) {
	    licenseProperties.store(fileWriter, "");
	}
    }


    /**
     * Load default hydra properties
     * @return license properties either from file or empty one if no file exists
     * @throws IOException throw if file exists but property file is corrupt
     */
    public Properties loadProperties() throws IOException {
	Properties licenseProperties = new Properties();
	// A missing file is not an error; it yields empty properties, which every caller treats as
	// "nothing stored".
	if (Files.exists(licenseFile)) {
	    try (FileReader fileReader = new FileReader(licenseFile.toFile())) {
		licenseProperties.load(fileReader);
	    }
	}
	return licenseProperties;
    }
}
