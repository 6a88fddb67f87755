// Stand-in for the MSA (Mobile Security Alliance) OAID SDK, which is not available here: the
// listener MdidSdkHelper.InitSdk answers through. Only the member OAIDHelper implements.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void onSupport(IdSupplier idSupplier);
}
