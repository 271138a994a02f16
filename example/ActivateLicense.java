import com.license4j.License;
import com.license4j.ValidationStatus;
import com.nortania.license.HydraLicenseStore;
import com.nortania.license.LicenseMessages;

import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Example: activates a licence key and prints the outcome.
 * Arguments: licence key, then optionally the activation server URL and the licence file.
 */
public class ActivateLicense {
    public static void main(String[] args) throws Exception {
	URL server = new URL(args.length > 1 ? args[1] : HydraLicenseStore.DEFAULT_ACTIVATION_SERVER);
	Path file = args.length > 2 ? Paths.get(args[2]) : HydraLicenseStore.DEFAULT_LICENSE_STORE;
	License license = new HydraLicenseStore(server, file).activate(args[0]);
	if (license.getValidationStatus() != ValidationStatus.LICENSE_VALID) {
	    System.out.println("License key is not valid: " + license.getValidationStatus());
	} else {
	    System.out.println(LicenseMessages.activationMessage(license.getActivationStatus()));
	}
    }
}
