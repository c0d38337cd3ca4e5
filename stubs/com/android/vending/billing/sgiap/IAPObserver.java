// Stand-in for the sgiap billing library's observer (outside code, not rebuilt).
package com.android.vending.billing.sgiap;

public interface IAPObserver
{
    void IAPMessageReceived(String product, String status);

    void IAPCommandReceived(String product, String status);
}
