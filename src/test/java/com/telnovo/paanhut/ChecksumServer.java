/*
 * Replaces ChecksumTask.fetchChecksum in Robolectric tests that list this shadow. By default it
 * returns a fixed text built from the order number and makes no network call. When the static down
 * flag is set, it calls through to the real method on the real object. Because down is static, it
 * keeps its value across tests in the same process.
 */
package com.telnovo.paanhut;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.telnovo.paanhut.paytm.ChecksumTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The merchant's checksum server in tests, which have no network: it answers a checksum so that
 * the payment reaches the Paytm stand-in, which still answers unpaid unless the test sets paid.
 * With {@link #down} the app's own request runs instead and fails. A test that uses it names it in
 * {@code @Config(shadows = ChecksumServer.class, instrumentedPackages = "com.telnovo.paanhut.paytm")}.
 */
@Implements(ChecksumTask.class)
public class ChecksumServer extends ShadowPausedAsyncTask<String, String, String> {

    /** The server is out of reach; a test that sets it sets it back. */
    public static boolean down;

    @RealObject
    private ChecksumTask task;

    @Implementation
    public String fetchChecksum(String orderNo, String userId, String totAmount) {
        if (down) {
            return reflector(Request.class, task).fetchChecksum(orderNo, userId, totAmount);
        }
        // Example: order "A17" gives "checksum-of-A17".
        return "checksum-of-" + orderNo;
    }

    /**
     * Direct marks the call as going to the unshadowed method; without it the reflector would land
     * back in this shadow and call itself again.
     */
    @ForType(ChecksumTask.class)
    interface Request {
        @Direct
        String fetchChecksum(String orderNo, String userId, String totAmount);
    }
}
