/*
 * Tests HydraLicenseStore against a licence file in a fresh temporary folder, using an activator
 * that throws if called, so each case shows the store deciding without activating or deactivating.
 * Helpers build the file path, construct stores and write raw content. Where a call must leave the
 * file alone, the test compares its bytes before and after.
 */
package com.nortania.license;

import com.license4j.License;
import com.license4j.ValidationStatus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HydraLicenseStoreTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An activator that fails the test when the store hands it a licence. */
    private static final LicenseActivator NOT_CALLED = new LicenseActivator() {
	@Override
	public License activate(License license, URL licenseServer) {
	    // Throwing AssertionError makes any call fail the test and names the status the store
	    // passed in.
	    throw new AssertionError("activator called for " + license.getValidationStatus());
	}

	@Override
	public License deactivate(License license, URL licenseServer) {
	    throw new AssertionError("activator called for " + license.getValidationStatus());
	}
    };

    private Path licenseFile() {
	// TemporaryFolder does not create the store subdirectory, so the file's parent is absent until
	// writeFile creates it.
	return folder.getRoot().toPath().resolve("store").resolve("hydra.license");
    }

    private HydraLicenseStore store(LicenseActivator activator) throws IOException {
	return new HydraLicenseStore(new URL("http://localhost:9/"), licenseFile(), activator);
    }

    private byte[] writeFile(String content) throws IOException {
	// The written bytes are returned so a test can check byte for byte that a later call left the
	// file unchanged.
	byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
	Files.createDirectories(licenseFile().getParent());
	Files.write(licenseFile(), bytes);
	return bytes;
    }

    @Test
    public void needsActivationOnlyWithKeyAndNoActivatedLicense() throws IOException {
	HydraLicenseStore store = new HydraLicenseStore(new URL("http://localhost:9/"), licenseFile());
	assertFalse(store.needsActivation());
	writeFile("license-key=MADE-UP-KEY\n");
	// A key with no activated licence makes activation needed, and adding activated-license below
	// turns it off again.
	assertTrue(store.needsActivation());
	writeFile("license-key=MADE-UP-KEY\nactivated-license=MADE-UP-LICENSE\n");
	assertFalse(store.needsActivation());
    }

    @Test
    public void activateRefusesKeyThatDoesNotValidate() throws IOException {
	License license = store(NOT_CALLED).activate("MADE-UP-KEY-12345");
	assertEquals(ValidationStatus.LICENSE_INVALID, license.getValidationStatus());
	// The key fails validation, so the activator is never called and the file is never written;
	// its folder does not exist here.
	assertFalse(Files.exists(licenseFile()));
    }

    @Test
    public void activateAgainValidatesStoredKeyAndKeepsFile() throws IOException {
	byte[] content = writeFile("license-key=MADE-UP-KEY-12345\nmax-cores=4\n");
	// The no-argument activate reads the key from the file, and an invalid stored key must leave
	// every byte as written, including max-cores.
	License license = store(NOT_CALLED).activate();
	assertEquals(ValidationStatus.LICENSE_INVALID, license.getValidationStatus());
	assertArrayEquals(content, Files.readAllBytes(licenseFile()));
    }

    @Test
    public void deactivateRefusesActivatedLicenseThatDoesNotValidate() throws IOException {
	byte[] content = writeFile("license-key=MADE-UP-KEY\nactivated-license=MADE-UP-LICENSE\n");
	// The stored activated licence is validated first, and when it is invalid the activator is
	// skipped and the file kept.
	License license = store(NOT_CALLED).deactivate();
	assertEquals(ValidationStatus.LICENSE_INVALID, license.getValidationStatus());
	assertArrayEquals(content, Files.readAllBytes(licenseFile()));
    }

    @Test
    public void loadPropertiesGivesWhatTheFileHolds() throws IOException {
	HydraLicenseStore store = store(NOT_CALLED);
	// A missing file gives empty properties rather than an error.
	assertTrue(store.loadProperties().isEmpty());
	writeFile("license-key=MADE-UP-KEY\nmax-cores=4\n");
	Properties properties = store.loadProperties();
	assertEquals(2, properties.size());
	assertEquals("MADE-UP-KEY", properties.getProperty(HydraLicenseStore.LICENSE_KEY));
	assertEquals("4", properties.getProperty(HydraLicenseStore.MAX_CORES));
    }
}
