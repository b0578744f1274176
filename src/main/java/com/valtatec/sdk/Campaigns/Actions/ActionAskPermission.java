/*
 * Holds only a class-name log tag; it declares no behavior or state.
 */
package com.valtatec.sdk.Campaigns.Actions;

public class ActionAskPermission {

    private static final String TAG = ActionAskPermission.class.getName();
}
