// Stand-in for the MSA device identifier service (not available here): told whether the device
// supports OAID and, if so, given the supplier.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
