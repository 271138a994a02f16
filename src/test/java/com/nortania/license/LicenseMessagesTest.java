/*
 * Checks LicenseMessages.activationMessage. Statuses that need support must mention SUPPORT_EMAIL,
 * and statuses the user can act on must not. Each listed status must get its own text, and an
 * unlisted status falls back to a message naming the enum constant.
 */
package com.nortania.license;

import com.license4j.ActivationStatus;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LicenseMessagesTest {
    private static final List<ActivationStatus> NEED_SUPPORT = Arrays.asList(
	    ActivationStatus.LICENSE_NOT_FOUND_ON_ACTIVATION_SERVER,
	    ActivationStatus.MULTIPLE_ACTIVATION_LIMIT_REACHED,
	    ActivationStatus.ACTIVATION_HARDWAREID_ERROR,
	    ActivationStatus.ACTIVATION_NOT_FOUND_ON_SERVER);

    private static final List<ActivationStatus> USER_RESOLVES = Arrays.asList(
	    ActivationStatus.ACTIVATION_COMPLETED,
	    ActivationStatus.DEACTIVATION_COMPLETED,
	    ActivationStatus.ACTIVATION_SERVER_CONNECTION_ERROR,
	    ActivationStatus.ALREADY_ACTIVATED_ON_ANOTHER_COMPUTER);

    @Test
    public void eachListedStatusHasItsOwnMessageAndSupportOnesNameTheAddress() {
	Set<String> messages = new HashSet<>();
	for (ActivationStatus status : NEED_SUPPORT) {
	    String message = LicenseMessages.activationMessage(status);
	    assertTrue(message, message.contains(LicenseMessages.SUPPORT_EMAIL));
	    messages.add(message);
	}
	for (ActivationStatus status : USER_RESOLVES) {
	    String message = LicenseMessages.activationMessage(status);
	    // The prefix check makes sure these statuses have their own wording instead of the
	    // fallback used for unlisted statuses.
	    assertFalse(message, message.contains(LicenseMessages.SUPPORT_EMAIL) || message.startsWith("Activation returned"));
	    messages.add(message);
	}
	// Eight is four plus four, so two listed statuses sharing a message would shrink the set and
	// fail the test.
	assertEquals(8, messages.size());
    }

    @Test
    public void unlistedStatusNamesTheStatus() {
	// The fallback is the fixed prefix followed by the enum name, here ACTIVATION_REQUIRED.
	assertEquals("Activation returned: ACTIVATION_REQUIRED",
		LicenseMessages.activationMessage(ActivationStatus.ACTIVATION_REQUIRED));
    }
}
