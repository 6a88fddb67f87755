// Stand-in for the MSA (Mobile Security Alliance) OAID SDK, which is not available here: the
// identifier supplier handed to IIdentifierListener.onSupport. Only the members OAIDHelper calls.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    /**
     * Whether the device can give identifiers at all.
     */
    boolean isSupported();

    /**
     * The device OAID, or "" when the device gives none.
     */
    String getOAID();
}
