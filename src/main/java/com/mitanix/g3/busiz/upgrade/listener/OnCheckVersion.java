/*
 * Exposes an rx Observable that emits UpgradeInfo values to subscribers.
 */
package com.mitanix.g3.busiz.upgrade.listener;

import com.mitanix.g3.busiz.upgrade.UpgradeInfo;

import rx.Observable;

public interface OnCheckVersion {

    Observable<UpgradeInfo> getObservable();
}
