/*
 * Turns an ActivationStatus from activation or deactivation into a user-facing message; statuses
 * that need support intervention append the shared support contact constant.
 */
package com.nortania.license;

import com.license4j.ActivationStatus;

/**
 * Contains all License messages in one place
 */
public class LicenseMessages {

    /**
     * Appended to four of the messages below so users know whom to contact.
     */
    public static final String SUPPORT_EMAIL = "support@examplevendor.example";

    public static String activationMessage(ActivationStatus activationStatus) {
	String statusMessage;
	// A null status throws NullPointerException here, because a switch on an enum dereferences its
	// value.
	switch (activationStatus) {
	    case ACTIVATION_COMPLETED:
		statusMessage = "License successfully activated";
		break;
	    case DEACTIVATION_COMPLETED:
		statusMessage = "License successfully deactivated";
		break;
	    case ACTIVATION_SERVER_CONNECTION_ERROR:
		statusMessage = "Error connecting to activation server.";
		break;
	    case LICENSE_NOT_FOUND_ON_ACTIVATION_SERVER:
		statusMessage = "License not found on server. Please contact " +
			SUPPORT_EMAIL;
		break;
	    case ALREADY_ACTIVATED_ON_ANOTHER_COMPUTER:
		statusMessage = "License already activated on another computer.";
		break;
	    case MULTIPLE_ACTIVATION_LIMIT_REACHED:
		statusMessage = "License is above the number of valid activations. Please contact " +
			SUPPORT_EMAIL;
		break;
	    case ACTIVATION_HARDWAREID_ERROR:
		statusMessage = "Error retrieving hardware ID. Please contact "+
			SUPPORT_EMAIL;
		break;
	    case ACTIVATION_NOT_FOUND_ON_SERVER:
		statusMessage = "Activation not found on server. Please contact "+
			SUPPORT_EMAIL;
		break;
	    // Statuses without their own case still yield a message, built from the status's toString.
	    default:
		statusMessage = "Activation returned: "+activationStatus;
	}

	return statusMessage;
    }
}
