/*
 * Part of a small replacement for the OAID library, which no registry here serves; written from
 * JavaUtilWrapper's calls. Told the OAID that DeviceIdentifier.register obtained, or the error.
 */
package com.github.gzuliyujiang.oaid;

public interface IRegisterCallback {
    void onComplete(String oaid, Exception error);
}
