package com.valtatec.sdk.Base;

public enum VerifiedCapability {
    CAP_OK,
    CAP_BLUETOOTH_DISABLED,
    CAP_BLUETOOTH_LE_NOT_AVAILABLE,
    CAP_SDK_TOO_OLD
}
