// Stand-in for the MSA (Mobile Security Alliance) OAID SDK, which is not available here: the
// supplier OAIDHelper builds itself when the SDK will not call back. It stands for a device that
// gives no identifiers.
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

public class IdSupplierImpl implements IdSupplier {

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public String getOAID() {
        return "";
    }
}
