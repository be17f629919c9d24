// Stand-in for the MSA device identifier service (not available here): gives the device OAID.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();
}
